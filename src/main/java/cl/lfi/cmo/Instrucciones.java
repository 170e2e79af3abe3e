/*
 * Shows the instructions layout as a screen that the user closes by tapping its image.
 */
package cl.lfi.cmo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Instrucciones extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instrucciones);
		
		// The layout must contain a view with this id, or the listener call below fails on null.
		ImageView imagen = findViewById(R.id.instrucciones);
		
		imagen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the image ends this activity and removes it from the back stack.
				finish();
			}
		});
	}
}
