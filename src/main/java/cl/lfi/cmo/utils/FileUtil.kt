package cl.lfi.cmo.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat

object FileUtil {

    /**
     * Writes a JPEG at quality 90 into app-private storage; returns the gallery URI string when
     * saveGallery is set, else the file path, and an empty string on a file error or a failed
     * gallery insert.
     */
    fun storeImage(context: Context,filename: String, image: Bitmap, saveGallery: Boolean): String {
        val pictureFile = File(context.filesDir.toString() + File.separator + filename+".jpg" )
        try {
            val fos = FileOutputStream(pictureFile)
            image.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            fos.flush()
            fos.close()
            return if (saveGallery){
                Log.d("-->entre","entre")
                // A failed gallery insert gives null, which is returned as an empty string.
                val imgSaved = MediaStore.Images.Media.insertImage(
                    context.contentResolver, image, "$filename.jpg", null
                ) ?: ""
                Log.d("-->media",imgSaved)
                imgSaved
            }else{
                pictureFile.absolutePath
            }
        } catch (e: FileNotFoundException) {
            return ""
        } catch (e: IOException) {
            return ""
        }
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(System.currentTimeMillis())
        val path = File (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera/")
        if (!path.exists()){
            path.mkdirs()
        }
        // createTempFile appends a random part, so two calls in the same second still get distinct
        // files.
        return File.createTempFile(timeStamp, ".jpeg", path)
    }

    /**
     * Returns null only when the directory is missing and cannot be created.
     */
    private fun getOutputMediaFile(filename: String): File? {
        val mediaStorageDir = File(Environment.getExternalStorageDirectory().toString() + "/")

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null
            }
        }

        return File(
            mediaStorageDir.path + File.separator + "$filename.jpg"
        )
    }

}
