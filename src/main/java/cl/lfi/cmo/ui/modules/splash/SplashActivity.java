package cl.lfi.cmo.ui.modules.splash;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import cl.lfi.cmo.AnimatorPath;
import cl.lfi.cmo.PathEvaluator;
import cl.lfi.cmo.PathPoint;
import cl.lfi.cmo.R;
import cl.lfi.cmo.di.App;
import cl.lfi.cmo.ui.modules.home.HomeActivity;
import cl.lfi.cmo.ui.modules.tour.TourActivity;
import cl.lfi.cmo.utils.Preferences;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Splash screen that moves the glow image along a curve and, after the delay, opens the tour on a
 * first run, else the home screen.
 */
public class SplashActivity extends Activity {

	@Inject
	Preferences preferences;

	private ImageView brillo;
	private Timer timer;

	// Splash screen timer
	private long splashDelay = 4000; // 4 segundos
	PathEvaluator mEvaluator = new PathEvaluator();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		((App) getApplication()).getApplicationComponent().inject(this);
		
		// The layout must be set before any findViewById below, or those calls return null.
		setContentView(R.layout.splash_screen);
		// The font file must exist under assets/fonts; createFromAsset throws if it is missing.
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Quicksand_Bold.otf");// load font

		TextView titulo = findViewById(R.id.titulo_about);
		titulo.setTypeface(tf);

		brillo = findViewById(R.id.light);

		final AnimatorPath path = new AnimatorPath();
		// The path starts at (150, 500). setButtonLoc applies the points as translations, so they
		// are offsets from the view's layout position and negative values move it left or up.
		path.moveTo(150, 500);
		path.curveTo(10, 490, -80, 10, 250, 40);

		// ObjectAnimator finds setButtonLoc by reflection from the name "buttonLoc", so renaming
		// that method breaks the animation without any compile error.
		ObjectAnimator anim = ObjectAnimator.ofObject(this, "buttonLoc",new PathEvaluator(), path.getPoints().toArray());
		// Timing: fade in over 0–500 ms, fully visible from 500 to 2500 ms, fade out over
		// 2500–3000 ms. This ends with the 3000 ms path, and the 4000 ms timer leaves about one
		// second of splash without the glow.
		anim.setDuration(3000);

		//PARA APARECER CON TRANSPARENCIA
		AlphaAnimation animation1 = new AlphaAnimation(0, 1);
		animation1.setDuration(500);
		animation1.setStartOffset(0);

		//PARA DESAPARECER CON TRANSPARENCIA
		AlphaAnimation animation2 = new AlphaAnimation(1, 0);
		animation2.setDuration(500);
		animation2.setStartOffset(2500);

		// The glow fades in, follows the path and fades out, staying hidden once done.
		AnimationSet glow = new AnimationSet(false);
		glow.addAnimation(animation1);
		glow.addAnimation(animation2);
		glow.setFillAfter(true);
		// Both start together so that the fade offsets line up with the path.
		brillo.startAnimation(glow);
		anim.start();

		// Timer runs this task on a background thread. startActivity and finish still work from
		// there.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Start the next activity
				Intent mainIntent = new Intent().setClass(SplashActivity.this,
						preferences.isFirst() ? TourActivity.class : HomeActivity.class);
				startActivity(mainIntent);

				// Close the activity so the user won't able to go back this
				// activity pressing Back button
				finish();
			}
		};

		// Start the main activity after the splash delay
		timer = new Timer();
		timer.schedule(task, splashDelay);
	}

	/** Leaving or recreating the splash cancels the pending start. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is always set in onCreate. cancel drops a task that has not run yet but does not
		// stop one that is already running.
		timer.cancel();
	}

	/**
	 * Target of the "buttonLoc" animation. The path coordinates become view translations in
	 * pixels.
	 */
	public void setButtonLoc(PathPoint newLoc) {
		// The point's coordinates become pixel offsets from the image's layout position.
		brillo.setTranslationX(newLoc.mX);
		brillo.setTranslationY(newLoc.mY);
	}
}
