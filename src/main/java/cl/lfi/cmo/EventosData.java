/*
 * Writes and queries event rows in the Eventos table of the "DBCMO2" database, opening and closing
 * a writable connection inside each method. The constructor calls onUpgrade directly, which drops
 * and recreates the table. As a result, every new instance starts from an empty Eventos table
 * before rows are added through setEventoSql.
 */
package cl.lfi.cmo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class EventosData {

	Context context;

	EventosData(Context context) {
		this.context = context;
		eventosDB = new EventosSQLiteHelper(context, "DBCMO2", null, 1);
		SQLiteDatabase eventosBD = eventosDB.getWritableDatabase();
		eventosDB.onUpgrade(eventosBD, 1,1);
		eventosBD.close();
	}

	private EventosSQLiteHelper eventosDB;
	
	 /**
	  * Updates or inserts by id: adds a new row if no row has this id, otherwise overwrites fecha,
	  * nombre, descripcion and imagen. imagenData is never written here.
	  */
	 public void setEventoSql(String codigo,String fecha, String nombre, String descripcion, String urlImagen) {
	            
        SQLiteDatabase eventosBD = eventosDB.getWritableDatabase();
           
		// The cursor only tests whether any row exists.
		Cursor c = eventosBD.rawQuery("SELECT * FROM Eventos WHERE id=?", new String[]{String.valueOf(codigo)});
            
            int encontrado = 0;

            if (c.moveToFirst())
                encontrado = 1;

            while (c.moveToNext()) {
                	
            }
            c.close();
            
            if (encontrado==0) {
            	ContentValues insertValues = new ContentValues();
            	insertValues.put("id", codigo);
            	insertValues.put("fecha", fecha);
            	insertValues.put("nombre", nombre);
            	insertValues.put("descripcion", descripcion);
            	insertValues.put("imagen", urlImagen);
            	eventosBD.insert("Eventos", null, insertValues);
            } else {
            	ContentValues newValues = new ContentValues();
        		newValues.put("fecha", fecha);
        		newValues.put("nombre", nombre);
        		newValues.put("descripcion", descripcion);
        		newValues.put("imagen", urlImagen);
        		eventosBD.update("Eventos", newValues, "id=?", new String[]{String.valueOf(codigo)});
            }
            
            eventosBD.close();
	 }	
	 
	 /**
	  * Returns true when at least one row has exactly this fecha string, and false when the query
	  * returns no rows.
	  */
	 public boolean getFecha(String fecha) {
		boolean exists = false;
        SQLiteDatabase eventosBD = eventosDB.getWritableDatabase();
        Cursor c = eventosBD.rawQuery("SELECT * FROM Eventos WHERE fecha = ?", new String[]{String.valueOf(fecha)});
        if (c.moveToFirst()) {
            do {
            	exists = true;
            } while(c.moveToNext());
        }
        c.close();
        eventosBD.close();
        return exists;
	 }
	
}
