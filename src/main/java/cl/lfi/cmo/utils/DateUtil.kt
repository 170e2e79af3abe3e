/*
 * Runs a once-per-second countdown to a UTC timestamp and reports zero-padded days, hours, minutes
 * and seconds to the optional listener. It also reformats that timestamp into display strings.
 * countDownStart keeps its Runnable in runnable so that removeHandler can cancel it. A second
 * countDownStart call replaces that reference, so removeHandler then cancels only the latest
 * countdown.
 */
package cl.lfi.cmo.utils

import android.os.Handler

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtil (val dateUtilListener: DateUtilListener? = null) {
    /**
     * The 'Z' is a quoted literal, so each parser's zone is set to UTC, the zone that 'Z' names.
     */
    private val DATE_FORMAT: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    /**
     * Built with no Looper argument, so it binds to the constructing thread's Looper, and every
     * tick runs on that thread.
     */
    private var handler: Handler = Handler()
    private var runnable: Runnable? = null

    fun countDownStart(eventDate: String) {
        val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        runnable = object : Runnable {
            override fun run() {
                try {
                    // Reposted before parsing; a date that does not parse stops the ticking in the
                    // catch below.
                    handler.postDelayed(this, 1000)
                    val eDate : Date = dateFormat.parse(eventDate)
                    val actualDate = Date()
                    // Once the current time is past the event, it reports all zeros and removes
                    // the tick that was just reposted, which ends the countdown.
                    if (actualDate.after(eDate)){
                        dateUtilListener?.onTimeChanged("0","0", "0", "0")
                        handler.removeCallbacks(this)
                    }else {
                        // Example: a diff of 90061000 ms gives days 1, hours 1, minutes 1 and
                        // seconds 1, reported as "01" for each. Days above 99 show more digits,
                        // because %02d only sets a minimum width.
                        val diff = eDate.time - actualDate.time
                        val seconds = diff / 1000 % 60
                        val minutes = diff / (60 * 1000) % 60
                        val hours = diff / (60 * 60 * 1000) % 24
                        val days = diff / (24 * 60 * 60 * 1000)
                        dateUtilListener?.onTimeChanged(String.format("%02d", days), String.format("%02d", hours), String.format("%02d", minutes), String.format("%02d", seconds))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.removeCallbacks(this)
                }

            }
        }
        // A delay of 0 makes the first tick run on the next pass of the Looper.
        handler.postDelayed(runnable!!, 0)
    }

    fun removeHandler(){
        runnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * Throws a ParseException when the input does not match DATE_FORMAT. The output uses the
     * device's default zone, so the printed day can differ from the UTC day.
     */
    fun convertDate(date: String): String {
        val inputFormat = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        return outputFormat.format(inputFormat.parse(date))
    }

    fun getDayFromDate(date: String): String {
        val inputFormat = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val outputFormat = SimpleDateFormat("dd", Locale.getDefault())
        return outputFormat.format(inputFormat.parse(date))
    }

    fun getDayTextFromDate(date: String): String {
        val inputFormat = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val outputFormat = SimpleDateFormat("MMM", Locale.getDefault())
        return outputFormat.format(inputFormat.parse(date))
    }

    interface DateUtilListener {
        fun onTimeChanged(days: String, hours: String, minutes: String, seconds: String)
    }
}
