package cl.lfi.cmo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;
import android.util.Log;

/**
 * Owns the Imagenes schema plus a one-row ResetTable that keeps the date of the last wipe of the
 * cache.
 */
public class ImagenesSQLiteHelper extends SQLiteOpenHelper {

		//TABLA DE IMAGENES, LA IMAGEN SE GUARDA COMO BLOB
		String sqlCreate = "CREATE TABLE Imagenes (id INTEGER, valoracion TEXT, nombre TEXT, descripcion TEXT, imagen BLOB, categoria TEXT)";

		public ImagenesSQLiteHelper(Context contexto, String nombre, SQLiteDatabase.CursorFactory factory, int version){
			//LA VERSION SE PUEDE USAR PARA RESETEAR LA BASE DE DATOS EN ONUPGRADE
			super(contexto, nombre, factory, version);
		}
		
		/**
		 * onCreate only runs when the file is new. ResetTable is created later by onUpgrade, which
		 * ImagenSql always calls right after opening.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.d("Imagenes BD Y2D", "onCreate");
			//EJECUTAR LA CREACION DE LA TABLA
			db.execSQL(sqlCreate);
		}

		/**
		 * Ignores both version arguments. The table is dropped by date, not by schema version.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
			Log.d("Imagenes BD Y2D", "onUpgrade");
			//LA TABLA DE IMAGENES SE BORRA CUANDO PASARON 5 DIAS O MAS DESDE EL ULTIMO RESETEO
			String sqlCreateReset = "CREATE TABLE IF NOT EXISTS ResetTable (id INTEGER, ultima_fecha TEXT)";
			//EJECUTAR LA CREACION DE LA TABLA DE RESETEO DE LA BASE DE DATOS LOCAL
			db.execSQL(sqlCreateReset);
			Cursor c = db.rawQuery("SELECT * FROM ResetTable WHERE ID = 1", null);
			boolean Existe = false;
			if(c.moveToFirst()){
		        do{
		        	Existe=true;
		        	c.getString(0);
		        	Log.d("Registro Encontrado Y2D","Datos: " + c.getString(0) + " " + c.getString(1));
	
		        } while (c.moveToNext());
			}
			c.close();
			Time now = new Time();
			now.setToNow();
			Log.d("Fecha Hora Y2D", now.format("%Y-%m-%d %H:%M:%S.000"));
			// The first run stores the current time as the start of the five-day window.
			if(!Existe){
				try{ 
				Log.d("Insertar Fecha Inicial Y2D", now.format("%Y-%m-%d %H:%M:%S.000"));
				String sqlInsert = "INSERT INTO ResetTable (id,ultima_fecha) VALUES (1,'" + now.format("%Y-%m-%d %H:%M:%S.000") + "')";
				db.execSQL(sqlInsert);
				}catch(Exception e){
					Log.d("Error Insertar Fecha Inicial Y2D", e.getMessage());
				}
			}
			boolean Borrar = false;
			Log.d("Error Insertar Fecha Inicial Y2D","before");
			// Compares the stored date plus 5 days against the end of today, so a reset stored on
			// the 1st qualifies any time on the 6th. Columns uno and dos are only for the log.
			c = db.rawQuery("SELECT *,datetime(ultima_fecha,'+6 day') as uno,datetime('"+ now.format("%Y-%m-%d 23:59:59") +"') as dos  FROM ResetTable WHERE datetime(ultima_fecha,'+5 day') <= datetime('" + now.format("%Y-%m-%d 23:59:59") + "')", null);
			Log.d("Error Insertar Fecha Inicial Y2D","after");
			if(c.moveToFirst()){
		        do{
		        	Borrar=true;
		        	c.getString(0);
		        	Log.d("Registro Encontrado ya pasaron X días Y2D","Datos: " + c.getString(2) + " " + c.getString(3));
	
		        } while (c.moveToNext());
			}
			c.close();
			if(Borrar){
				Log.d("BORRAR Imagenes BD Y2D", "BORRAR");
				// Dropping removes cached images and metadata alike. The CREATE at the end
				// rebuilds the table empty.
				db.execSQL("DROP TABLE IF EXISTS Imagenes");
				try{ 
					Log.d("ACTUALIZAR ResetTable Y2D", "BORRAR");
					// This date has no .000 suffix, unlike the first insert. datetime() parses
					// both forms.
					String sqlUpdate = "UPDATE ResetTable SET ultima_fecha ='" + now.format("%Y-%m-%d %H:%M:%S") + "' WHERE id = 1";
					db.execSQL(sqlUpdate);
					}catch(Exception e){
						Log.d("Error Actualizar Fecha Y2D", e.getMessage());
					}
			}
			// Runs on every call, so the table exists after a drop and also on a database whose
			// Imagenes table was never created.
			String sqlCreate = "CREATE TABLE IF NOT EXISTS Imagenes (id INTEGER, valoracion TEXT, nombre TEXT, descripcion TEXT, imagen BLOB, categoria TEXT)";
			//EJECUTAR LA CREACION DE LA TABLA
			db.execSQL(sqlCreate);
		}
	
	
}
