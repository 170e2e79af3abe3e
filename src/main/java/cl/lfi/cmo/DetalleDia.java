/*
 * Shows one calendar day. It reads the "fecha" extra, displays it as day-month-year, loads the
 * matching Eventos rows into the title and description, then downloads the event image off the
 * main thread. It opens the same "DBCMO2" database, version 1, that EventosData writes. Tapping
 * the date button or the title bar closes the screen.
 */
package cl.lfi.cmo;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DetalleDia extends Activity {

	/**
	 * onPostExecute of the background task writes to this field, so it must be assigned before any
	 * download starts.
	 */
	private ImageView imagen_dia;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle extras = getIntent().getExtras();
		
		setContentView(R.layout.vista_dia);

		String fechaDia = extras.getString("fecha");
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Bold.otf");
		Typeface qbook = Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Book.otf");
		Button titulo = findViewById(R.id.fecha);

		TextView tituloDia = findViewById(R.id.tituloDia);
		TextView descripcionDia = findViewById(R.id.descDia);
		
		imagen_dia = findViewById(R.id.imagen_dia_cal);
		
		LinearLayout barraTitulo = findViewById(R.id.barraDetalleDia);
        titulo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        barraTitulo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titulo.setTypeface(tf);
		tituloDia.setTypeface(tf);
		descripcionDia.setTypeface(qbook);

		
		// fecha is expected as eight characters in yyyyMMdd order; a shorter string throws
		// StringIndexOutOfBoundsException here.
		String dia = fechaDia.substring(6, 8);
		String mes = fechaDia.substring(4, 6);
		String ano = fechaDia.substring(0, 4);
		titulo.setText(dia+"-"+mes+"-"+ano);
        EventosSQLiteHelper eventosDB = new EventosSQLiteHelper(this, "DBCMO2", null, 1);
        SQLiteDatabase db = eventosDB.getWritableDatabase();
        String nombre = null;
        String descripcion = null;
        String imagenUrl = null;
        
        if (db != null) {
        	Log.d("FECHA EVENTO TAG",fechaDia);
        	Cursor c = db.rawQuery("SELECT * FROM Eventos WHERE fecha = ?", new String[]{fechaDia});
            if (c.moveToFirst()) {
                do {
                	// Column indexes follow the CREATE TABLE order id, fecha, nombre, descripcion,
                	// imagen, imagenData.
                	nombre = c.getString(2);
                	descripcion = c.getString(3);
                	imagenUrl = c.getString(4);
                	Log.d("FECHA EVENTO",nombre);
                	// When several events share a date, each row overwrites the texts, so the last
                	// row wins. One download starts per row, and whichever finishes last sets the
                	// image.
                	tituloDia.setText(nombre);
                	descripcionDia.setText(descripcion);
                	new DownloadImagesTask().execute(imagenUrl);
                } while(c.moveToNext());
            }
            c.close();
            db.close();
            
        }
	}
	/**
	 * An inner class so onPostExecute can reach imagen_dia. It calls loadBitmap without caching
	 * (null id and db) and at the default 640 width.
	 */
	public class DownloadImagesTask extends AsyncTask<Object, Void, Bitmap> {
    	 
    	 String url = null;
		@Override
    	protected Bitmap doInBackground(Object... params) {
					url = (String)params[0];
					Log.d("URL CAL",url);
					return BitmapUtils.loadBitmap(url, null, null, 0);
       	     }
 
		@Override
    	protected void onPostExecute(Bitmap result) {
    		// result is null when loading failed, which clears the ImageView.
    		imagen_dia.setImageBitmap(result);
       	     }
   	 }
}
