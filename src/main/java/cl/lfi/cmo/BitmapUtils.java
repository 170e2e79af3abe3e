/*
 * Fetches image bytes from a URL, optionally caching them through an ImagenSql store keyed by an
 * image id, and decodes them into a Bitmap scaled down toward a target width. loadBitmap first
 * gets a byte array from the database or the network, then decodes twice: once for bounds only,
 * then for pixels with a sample size derived from the width. copy and closeStream serve the
 * download path. calculateInSampleSize is a separate sample-size calculation that uses both
 * dimensions.
 */
package cl.lfi.cmo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;

public class BitmapUtils {
  private static final String TAG = "Panoramio";

  private static final int IO_BUFFER_SIZE = 4 * 1024;

  /**
   * Returns null when any IOException occurs, such as a bad URL or a network failure; the finally
   * block closes the streams in every case. A non-null idImagen requires a non-null db.
   */
  public static Bitmap loadBitmap(String url, String idImagen, ImagenSql db, int ancho) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    Bitmap bitmap = null;
    InputStream in = null;
    BufferedOutputStream out = null;
    byte[] foto = null;
    try {
      if (idImagen!=null) {
        
        Log.d("ID SQL <> NULL",idImagen);
        boolean check = db.checkImageByte(idImagen);
        
        if (!check) {
          Log.d("IMAGEN NO EXISTE EN BD",idImagen);

          // url arrives percent-encoded and is decoded before the URL is built.
          String urlnueva = URLDecoder.decode(url, "UTF-8");
          Log.d("Foto URL PARDED A",urlnueva);
          URL imageUrl = new URL(urlnueva);

          in = new BufferedInputStream(imageUrl.openStream(), IO_BUFFER_SIZE);
          Log.d("Foto URL PARDED A 2",urlnueva);
          final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
          Log.d("Foto URL PARDED A 3",urlnueva);
          out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);

          Log.d("Foto URL PARDED A 4",urlnueva);
          copy(in, out);
          Log.d("Foto URL PARDED A 5",urlnueva);
          out.flush();
          Log.d("Foto URL PARDED A 6",urlnueva);
          
          foto = dataStream.toByteArray();
          
          Log.d("FOTO ONLINE",Integer.toString(foto.length));
          if (idImagen!=null) {
            // Only payloads over 1000 bytes are cached, so a tiny response is downloaded again on
            // the next call.
            if (foto.length>1000) db.setImageByte(foto, idImagen);
          }
          
        } else {
          Log.d("IMAGEN EXISTE EN BD",idImagen);
          foto = db.getImagenByte(idImagen);
        }
        
      } else {
        String urlnueva = URLDecoder.decode(url, "UTF-8");
        Log.d("Foto URL PARDED A",urlnueva);
        final URL imageUrl = new URL(urlnueva);
    
        in = new BufferedInputStream(imageUrl.openStream(), IO_BUFFER_SIZE);
        Log.d("Foto URL PARDED A 2",urlnueva);
        final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
        Log.d("Foto URL PARDED A 3",urlnueva);
        out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);

        Log.d("Foto URL PARDED A 4",urlnueva);
        copy(in, out);
        Log.d("Foto URL PARDED A 5",urlnueva);
        out.flush();
        Log.d("Foto URL PARDED A 6",urlnueva);
        
        foto = dataStream.toByteArray();
        
        Log.d("FOTO ONLINE",Integer.toString(foto.length));  
      }
      
      
      // A non-positive width falls back to 640.
      if (ancho<= 0) ancho = 640;
      // The bounds-only pass fills outWidth and outHeight without allocating pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(foto, 0, foto.length, options);
      Log.d(TAG, "Bitmap is " + options.outWidth + "x" + options.outHeight);

      // The division is between ints before the float conversion. 1600 / 640 gives 2, so the
      // bitmap decodes at 800 wide. An image narrower than ancho gives 0, which BitmapFactory
      // treats as 1.
      float scalefactor = options.outWidth / ancho;

      options.inJustDecodeBounds = false;

      options.inSampleSize = (int) scalefactor;
      Log.d(TAG, "Sample size = " + options.inSampleSize);
      bitmap = BitmapFactory.decodeByteArray(foto, 0, foto.length, options);

    } catch (IOException e) {
      Log.e(TAG, "Could not load Bitmap from: " + url);
    } finally {
      closeStream(in);
      closeStream(out);
    }

    return bitmap;
  }

  /**
   * Picks the smaller of the rounded height and width ratios. For example, 2000x1000 against
   * 500x500 gives ratios 4 and 2 and returns 2. Returns 1 when the image already fits in both
   * dimensions.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
          int reqHeight) {
      final int h = options.outHeight;
      final int w = options.outWidth;
      int inSampleSize = 1;

      if (h > reqHeight || w > reqWidth) {

          final int heightRatio = Math.round((float) h / reqHeight);
          final int widthRatio = Math.round((float) w / reqWidth);

          inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

      }

      return inSampleSize;
  }

  /**
   * Accepts null and logs close failures instead of rethrowing them, so cleanup in finally cannot
   * replace the method's result with an exception.
   */
  private static void closeStream(Closeable stream) {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        Log.e(TAG, "Could not close stream", e);
      }
    }
  }

  /**
   * Copies to end of stream in IO_BUFFER_SIZE chunks; it neither flushes nor closes either stream,
   * which the caller handles.
   */
  private static void copy(InputStream in, OutputStream out) throws IOException {
    byte[] b = new byte[IO_BUFFER_SIZE];
    int read;
    while ((read = in.read(b)) != -1) {
      out.write(b, 0, read);
    }
  }
}
