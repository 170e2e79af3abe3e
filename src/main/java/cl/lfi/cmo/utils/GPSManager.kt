/*
 * Checks whether the GPS provider is on. When it is off, it shows a dialog that cannot be
 * dismissed by back or outside taps and that either opens the system location settings or closes.
 */
package cl.lfi.cmo.utils

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

import cl.lfi.cmo.R

object GPSManager {
    fun showDialogGps(ctx: Context){
        // Nothing is shown while GPS is enabled, so repeated calls prompt only while it is off.
        if (!isGPSEnable(ctx)){
            val builder = AlertDialog.Builder(ctx)
            builder.setMessage(R.string.gps_disabled_message)
                .setCancelable(false)
                .setPositiveButton(
                    ctx.getString(R.string.active)
                ) { _, _ ->
                    ctx.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .setNegativeButton(ctx.getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            val alert = builder.create()
            alert.show()
        }

    }

    fun isGPSEnable(ctx: Context): Boolean {
        val locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
