package cl.lfi.cmo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local image cache over the Imagenes table. Every public method opens its own database handle and
 * closes it before returning, so no connection outlives a call.
 */
public class ImagenSql {

	Context context;
	private ImagenesSQLiteHelper imagenesDB;
	
	ImagenSql(Context context){
		Log.d("FOTO SQLITE CLASE", "ImagenSql");
		this.context = context;
		int version = 1;
		String NOMBRE_DB = "DBCMO2";
		imagenesDB = new ImagenesSQLiteHelper(context, NOMBRE_DB, null, version);
	    SQLiteDatabase db = imagenesDB.getWritableDatabase();
	    //SE LLAMA SIEMPRE A ONUPGRADE PARA REVISAR SI CORRESPONDE RESETEAR LA TABLA DE IMAGENES
	    imagenesDB.onUpgrade(db, 1, 1);
	    db.close();
			
	}
	
	/**
	 * Writes the blob onto every row whose id matches, so duplicate rows for one id all get the
	 * same image. If no row exists nothing is written, so setImageSql has to run first.
	 */
	public void setImageByte(byte[] imagen, String idSql){
		Log.d("FOTO SQLITE CLASE", "setImageByte");
		SQLiteDatabase db = imagenesDB.getWritableDatabase();
	    String sql = "SELECT * FROM Imagenes WHERE id = ?";
	    Cursor c = db.rawQuery(sql, new String[]{String.valueOf(idSql)});
	    if(c.moveToFirst()){
	    	do{
	    		
	    		ContentValues newValues = new ContentValues();
	    		newValues.put("imagen", imagen);
	    		// The update already hits every matching row, so each pass of the loop repeats the
	    		// same write once per matching row.
	    		db.update("Imagenes", newValues, "id=?", new String[]{String.valueOf(idSql)});
	    		Log.d("Update Byte", Integer.toString(imagen.length));
	    	} while (c.moveToNext());
	    }
	    c.close();
	    db.close();
	    Log.d("ID Foto", idSql);
	}
	
	/**
	 * Returns true only when a row exists with a non-null image, so a row inserted by setImageSql
	 * without a blob still counts as missing.
	 */
	public boolean checkImageByte(String idSql){
		Log.d("FOTO SQLITE CLASE", "checkImageByte");
		Log.d("Checkeando si la imagen existe", idSql);
		SQLiteDatabase db = imagenesDB.getWritableDatabase();
	    String sql = "SELECT * FROM Imagenes WHERE id = ? AND imagen IS NOT NULL";
	    boolean Existe=false;
	    Cursor c = db.rawQuery(sql, new String[]{String.valueOf(idSql)});
	    if(c.moveToFirst()){
	    	do{
	    		Existe=true;
	    		Log.d("Imagen encontrada", idSql);
	    	} while (c.moveToNext());
	    }
	    c.close();
	    db.close();
	    return Existe;
		
	}
	
	/**
	 * Returns the blob of the first matching row, or null when the id is unknown or the image was
	 * never stored.
	 */
	public byte[] getImagenByte(String idFoto){
		Log.d("FOTO SQLITE CLASE", "getImagenByte");
		byte[] data = null;
		SQLiteDatabase db = imagenesDB.getWritableDatabase();
	    String sql = "SELECT * FROM Imagenes WHERE id=?";
	    Cursor c = db.rawQuery(sql, new String[]{String.valueOf(idFoto)});
	    if(c.moveToFirst()){
	    	// Column 4 is imagen in the CREATE TABLE order. Adding or reordering columns shifts
	    	// this index.
	    	data = c.getBlob(4);
	        while (c.moveToNext()){
	        }
	    }
	    c.close();
	    db.close();
	    Log.d("Count data", Integer.toString(data == null ? 0 : data.length));
	    return data;
	}
	
	
	/**
	 * Inserts a metadata row with a null image when the pair (id, categoria) is new, else updates
	 * the metadata of its row. The same id under another categoria becomes a separate row.
	 */
	public void setImageSql(String codigo, String valoracion, String nombre, String descripcion, String categoria){
		Log.d("FOTO SQLITE CLASE", "setImageSql");
		SQLiteDatabase db = imagenesDB.getWritableDatabase();
		Log.d("FOTO SQLITE CLASE", "setImageSql2");
		String sql = "SELECT * FROM Imagenes WHERE id=? and categoria=?";
		Cursor c = db.rawQuery(sql, new String[]{String.valueOf(codigo), String.valueOf(categoria)});
		Log.d("FOTO SQLITE CLASE", "setImageSql3");
	    boolean existe = false;
	    Log.d("FOTO SQLITE CLASE", "setImageSql4");
	    if(c.moveToFirst()){
	    	Log.d("FOTO SQLITE CLASE", "setImageSql5");
	        existe = true;
	        Log.d("FOTO SQLITE CLASE", "setImageSql6");
	        while (c.moveToNext()){ }
	    }
	    Log.d("FOTO SQLITE CLASE", "setImageSql7");
	    if(!existe){
	    	Log.d("FOTO SQLITE CLASE", "setImageSql8");
	    	db.execSQL("INSERT INTO Imagenes (id, valoracion, nombre, descripcion, imagen, categoria) VALUES (?, ?, ?, ?, null, ?)", new Object[]{codigo, valoracion, nombre, descripcion, categoria});
	    }else{
	    	Log.d("FOTO SQLITE CLASE", "setImageSql9");
	    	
	    	// An existing row gets the new valoracion, nombre and descripcion; its image is kept.
	    	ContentValues newValues = new ContentValues();
	    	Log.d("FOTO SQLITE CLASE", "setImageSql10");
	    	newValues.put("valoracion", valoracion);
	    	Log.d("FOTO SQLITE CLASE", "setImageSql11");
	    	newValues.put("nombre", nombre);
	    	Log.d("FOTO SQLITE CLASE", "setImageSql12");
	    	newValues.put("descripcion", descripcion);
	    	Log.d("FOTO SQLITE CLASE", "setImageSql13");
	    	newValues.put("categoria", categoria);
	    	Log.d("FOTO SQLITE CLASE", "setImageSql14");
	    	db.update("Imagenes", newValues, "id=? and categoria=?", new String[]{String.valueOf(codigo), String.valueOf(categoria)});
	    	Log.d("FOTO SQLITE CLASE", "setImageSql15");
	    }
	    Log.d("FOTO SQLITE CLASE", "setImageSql16");
	    c.close();
	    db.close();
	    
	}
	/**
	 * Lists every row of the categoria, with or without a stored image. Blobs are never loaded
	 * here, so the list stays light.
	 */
	public JSONArray getImagenesTodas(String categoria){
		Log.d("FOTO SQLITE CLASE", "getImagenesTodas");
		// ABRIR LA BASE DE DATOS EN MODO ESCRITURA
		int version = 1;
		String NOMBRE_DB = "DBCMO2";
		// Replaces the helper without running the reset check the constructor forces. onUpgrade
		// only runs here if the version number changes.
		imagenesDB = new ImagenesSQLiteHelper(context, NOMBRE_DB, null, version);
	    SQLiteDatabase db = imagenesDB.getWritableDatabase();
	    //CONSULTA SQL
	    String sql = "SELECT * FROM Imagenes WHERE categoria=?";
	    //SE ALMACENA LA RESPUESTA DE LA CONSULTA
	    Cursor c = db.rawQuery(sql, new String[]{String.valueOf(categoria)});
	    //ARRAY QUE RETORNARA TODAS LAS CONSULTAS SI EXISTEN
	    JSONArray data = new JSONArray();
	    //SE RECORREN LOS RESULTADOS DE LA CONSULTA
	    Log.d("SQLITE", "intentado ver error");
	    if(c.moveToFirst()){
	    	//SI EXISTE AGREGAR SI NO NO ENTRA PORQUE NO HAY VALORES
	        do{
	        	c.getString(0);
	            // Column 5 is categoria, read only for the log line below.
	            String cat = c.getString(5);
	            
	            //SE CREA EL JSONOBJECT CON LOS VALORES DE LA FILA
	            JSONObject foto = new JSONObject();
	            try {
	            	foto.put("id", c.getString(0));
	            	foto.put("nombre", c.getString(2));
	            	foto.put("descripcion", c.getString(3));
	            	//CUIDADO AQUI SE ENVIA UN NULL YA QUE LA IMAGEN SE REGISTRA EN OTRA COLUMNA
	            	foto.put("imagen", null);
	            	foto.put("valoracion", c.getString(1));
	            	Log.d("FOTO SQLITE categoria", c.getString(0) + "-" + cat);
	            } 
	            catch (JSONException i) {
	            	Log.d("JSON OFF", "Error al crear objecto");
	            	i.printStackTrace();
	            }
	            //SE AGREGA EL OBJETO AL ARRAYJSON QUE RETORNARA LA FUNCION
	            data.put(foto);
	        	
	        } while (c.moveToNext());
	    }
	    c.close();
	    db.close();
	    Log.d("Count data", Integer.toString(data.length()));
	    return data;
	}
	/**
	 * Like getImagenesTodas, but skips rows without a blob and adds an empty urlsitio to each
	 * object.
	 */
	public JSONArray getImagenes(String categoria){
		Log.d("FOTO SQLITE CLASE", "getImagenes");
		// ABRIR LA BASE DE DATOS EN MODO ESCRITURA
		int version = 1;
		String NOMBRE_DB = "DBCMO2";
		imagenesDB = new ImagenesSQLiteHelper(context, NOMBRE_DB, null, version);
	    SQLiteDatabase db = imagenesDB.getWritableDatabase();
	    //CONSULTA SQL
	    String sql = "SELECT * FROM Imagenes WHERE categoria=? and imagen IS NOT NULL";
	    //SE ALMACENA LA RESPUESTA DE LA CONSULTA
	    Cursor c = db.rawQuery(sql, new String[]{String.valueOf(categoria)});
	    //ARRAY QUE RETORNARA TODAS LAS CONSULTAS SI EXISTEN
	    JSONArray data = new JSONArray();
	    //SE RECORREN LOS RESULTADOS DE LA CONSULTA
	    Log.d("SQLITE", "intentado ver error");
	    if(c.moveToFirst()){
	    	//SI EXISTE AGREGAR SI NO NO ENTRA PORQUE NO HAY VALORES
	        do{
	        	c.getString(0);
	            String cat = c.getString(5);
	            
	            //SE CREA EL JSONOBJECT CON LOS VALORES DE LA FILA
	            JSONObject foto = new JSONObject();
	            try {
	            	foto.put("id", c.getString(0));
	            	foto.put("nombre", c.getString(2));
	            	foto.put("descripcion", c.getString(3));
	            	//CUIDADO AQUI SE ENVIA UN NULL YA QUE LA IMAGEN SE REGISTRA EN OTRA COLUMNA
	            	foto.put("imagen", null);
	            	foto.put("urlsitio", "");
	            	foto.put("valoracion", c.getString(1));
	            	Log.d("FOTO SQLITE categoria", c.getString(0) + "-" + cat);
	            } 
	            catch (JSONException i) {
	            	Log.d("JSON OFF", "Error al crear objecto");
	            	i.printStackTrace();
	            }
	            //SE AGREGA EL OBJETO AL ARRAYJSON QUE RETORNARA LA FUNCION
	            data.put(foto);
	        	
	        } while (c.moveToNext());
	    }
	    c.close();
	    db.close();
	    Log.d("Count data", Integer.toString(data.length()));
	    return data;
	}
	
	/**
	 * Builds the JSON list of every row but returns nothing, so only the log output and database
	 * access remain as effects.
	 */
	public void getImagesSql(){
		Log.d("FOTO SQLITE CLASE", "getImagesSql");
		// ABRIR LA BASE DE DATOS EN MODO ESCRITURA
		int version = 1;
		String NOMBRE_DB = "DBCMO2";
		imagenesDB = new ImagenesSQLiteHelper(context, NOMBRE_DB, null, version);
	    SQLiteDatabase db = imagenesDB.getWritableDatabase();
	    //CONSULTA SQL
	    String sql = "SELECT * FROM Imagenes";
	    //SE ALMACENA LA RESPUESTA DE LA CONSULTA
	    Cursor c = db.rawQuery(sql, null);
	    JSONArray imagenesDB = new JSONArray();
	    //SE RECORREN LOS RESULTADOS DE LA CONSULTA
	    Log.d("SQLITE", "intentado ver error");
	    if(c.moveToFirst()){
	    	//SI EXISTE AGREGAR SI NO NO ENTRA PORQUE NO HAY VALORES
	        do{
	        	c.getString(0);
	            String cat = c.getString(5);
	            
	            //SE CREA EL JSONOBJECT CON LOS VALORES DE LA FILA
	            JSONObject foto = new JSONObject();
	            try {
	            	foto.put("id", c.getString(0));
	            	foto.put("nombre", c.getString(2));
	            	foto.put("descripcion", c.getString(3));
	            	foto.put("urlsitio", "");
	            	foto.put("valoracion", c.getString(1));
	            	Log.d("FOTO SQLITE CLASE", c.getString(0) + "-" + cat);
	            } 
	            catch (JSONException i) {
	            	Log.d("JSON OFF", "Error al crear objecto");
	            	i.printStackTrace();
	            }
	            //SE AGREGA EL OBJETO AL ARRAYJSON
	            imagenesDB.put(foto);
	        	
	        } while (c.moveToNext());
	    }
	    c.close();
	    db.close();
	    
	}
	
}
