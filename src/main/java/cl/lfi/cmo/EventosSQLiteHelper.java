/*
 * SQLiteOpenHelper for the Eventos table: creates it on first open, and on upgrade drops and
 * recreates it, discarding all stored rows. id is a plain INTEGER column with no key or uniqueness
 * constraint, so callers must check for an existing id before inserting.
 */
package cl.lfi.cmo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class EventosSQLiteHelper extends SQLiteOpenHelper {
     
    /**
     * DetalleDia reads columns by position, so its getString indexes depend on this column order.
     */
    String sqlCreate = "CREATE TABLE Eventos (id INTEGER, fecha TEXT, nombre TEXT, descripcion TEXT, imagen TEXT, imagenData BLOB)";
     
    public EventosSQLiteHelper(Context contexto, String nombre,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(contexto, nombre, factory, version);
    }
     
    @Override
    public void onCreate(SQLiteDatabase db) {
    	Log.d("Eventos BD Y2D","onCreate");
        db.execSQL(sqlCreate);
    }
     
    @Override
    public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
    	Log.d("Eventos BD Y2D","onUpgrade");
        db.execSQL("DROP TABLE IF EXISTS Eventos");
        db.execSQL(sqlCreate);
    }
}
