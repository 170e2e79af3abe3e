/*
 * Shows the title and HTML-formatted description of one observatory entry, chosen by the integer
 * "id" extra in the launching Intent. The id indexes two parallel string-resource arrays, and
 * tapping the title closes the activity.
 */
package cl.lfi.cmo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class DetalleAstronomia extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getIntent().getExtras();
        setContentView(R.layout.vista_astronomia);
        
		// Both typefaces load the same Book font file.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Book.otf");
		Typeface qbook = Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Book.otf");
		TextView tituloImagen = findViewById(R.id.tituloImagen);
		TextView textoImagen = findViewById(R.id.textoImagen);

		tituloImagen.setTypeface(tf);
		textoImagen.setTypeface(qbook);
		
		Intent detalleAstro = getIntent();
		// A missing extra defaults to 0; an id outside 0..9 throws ArrayIndexOutOfBoundsException
		// at the lookups below.
		int id = detalleAstro.getIntExtra("id", 0);
		Log.d("ID", detalleAstro.getIntExtra("id", 0)+"");
		// titles and content must keep the same order and length, since one id selects from both.
		final int[] titles = {R.string.almaTitle,
				   R.string.vltTitle,
				   R.string.lasillaTitle,
				   R.string.cerroTololoTitle,
				   R.string.ocaTitle,
				   R.string.oanTitle,
				   R.string.ogsTitle,
				   R.string.taoTitle,
				   R.string.soarTitle,
				   R.string.oblcTitle};
		final int[] content = 	{R.string.almaContent,
				   R.string.vltContent,
				   R.string.lasillaContent,
				   R.string.cerroTololoContent,
				   R.string.ocaContent,
				   R.string.oanContent,
				   R.string.ogsContent,
				   R.string.taoContent,
				   R.string.soarContent,
				   R.string.oblcContent};
		tituloImagen.setText(getResources().getString(titles[id]));
		// Content strings hold HTML markup, which Html.fromHtml renders as styled text.
		textoImagen.setText(Html.fromHtml(getResources().getString(content[id])));
	    tituloImagen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

}
