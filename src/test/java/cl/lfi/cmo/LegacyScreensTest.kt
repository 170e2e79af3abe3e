/*
 * Checks the older screens and their SQLite stores under Robolectric: two detail screens show what
 * their extras select and finish on a tap, and the event and image stores update a row when its id
 * comes again instead of adding one.
 */
package cl.lfi.cmo

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.text.Html
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cl.lfi.cmo.data.contants.ApiContants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegacyScreensTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun day(fecha: String) = start<DetalleDia>(Intent(app, DetalleDia::class.java).putExtra("fecha", fecha))

    /**
     * Reads date, title and description in that order, so a day without an event shows two empty
     * strings after the date.
     */
    private fun shown(day: DetalleDia) = listOf(R.id.fecha, R.id.tituloDia, R.id.descDia).map { find<TextView>(day, it).text.toString() }

    @Test
    fun detalleAstronomiaShowsTheObservatoryAndClosesOnItsTitle() {
        // Ids 0 and 9 each pick an observatory title and HTML body string; the body is compared as
        // Html.fromHtml renders it.
        for ((id, title, body) in listOf(Triple(0, "ALMA", R.string.almaContent), Triple(9, "Las Campanas", R.string.oblcContent))) {
            val screen = start<DetalleAstronomia>(Intent(app, DetalleAstronomia::class.java).putExtra("id", id))
            val titulo = find<TextView>(screen, R.id.tituloImagen)
            assertEquals(title, titulo.text.toString())
            assertEquals(Html.fromHtml(app.getString(body)).toString(), find<TextView>(screen, R.id.textoImagen).text.toString())
            titulo.performClick()
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun detalleDiaShowsTheStoredEventWithItsDownloadedImage() {
        // The image url swaps /api/ in the base url for a media path, so the download goes to the
        // same server.
        EventosData(app).setEventoSql("7", "20240315", "Total eclipse", "The Moon covers the Sun.",
                ApiContants.getURL().replace("/api/", "/media/eclipse.png"))
        val screen = day("20240315")
        // The stored 20240315 is shown day first, as 15-03-2024.
        assertEquals(listOf("15-03-2024", "Total eclipse", "The Moon covers the Sun."), shown(screen))
        val image = find<ImageView>(screen, R.id.imagen_dia_cal)
        // The bitmap is set only after a background download, so the main looper is run until it
        // appears.
        waitFor("the downloaded image") { (image.drawable as? BitmapDrawable)?.bitmap != null }
        find<Button>(screen, R.id.fecha).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun detalleDiaWithoutAnEventShowsOnlyTheDate() {
        val screen = day("20231201")
        assertEquals(listOf("01-12-2023", "", ""), shown(screen))
        find<android.view.View>(screen, R.id.barraDetalleDia).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun setEventoSqlInsertsANewIdAndUpdatesAKnownOne() {
        val data = EventosData(app)
        data.setEventoSql("1", "20240101", "Perihelion", "Closest to the Sun.", "a.png")
        data.setEventoSql("2", "20240102", "Quadrantids", "Meteor shower.", "b.png")
        // Reusing id 1 rewrites that row instead of adding one, so its first date, 20240101, is no
        // longer found.
        data.setEventoSql("1", "20240103", "Conjunction", "Moon and Venus.", "c.png")
        assertFalse(data.getFecha("20240101"))
        assertTrue(data.getFecha("20240102") && data.getFecha("20240103"))
        // Reads the table straight through the helper, under the same database name and version,
        // to see the stored columns.
        val rows = EventosSQLiteHelper(app, "DBCMO2", null, 1).readableDatabase
                .rawQuery("SELECT id, nombre, imagen FROM Eventos ORDER BY id", null).use { c ->
                    generateSequence { if (c.moveToNext()) "${c.getInt(0)} ${c.getString(1)} ${c.getString(2)}" else null }.toList()
                }
        assertEquals(listOf("1 Conjunction c.png", "2 Quadrantids b.png"), rows)
    }

    @Test
    fun setImageSqlUpdatesTheDetailsOfAStoredImage() {
        val images = ImagenSql(app)
        images.setImageSql("3", "2", "Nebula", "Old text.", "nebulas")
        // The same id and collection again update rating, name and description, leaving one row.
        images.setImageSql("3", "5", "Orion Nebula", "New text.", "nebulas")
        val rows = images.getImagenesTodas("nebulas")
        assertEquals(1, rows.length())
        assertEquals(listOf("5", "Orion Nebula", "New text."), rows.getJSONObject(0).let { o -> listOf("valoracion", "nombre", "descripcion").map { o.getString(it) } })
    }

    @Test
    fun instruccionesShowsItsImageAndClosesOnATap() {
        val screen = start<Instrucciones>(Intent(app, Instrucciones::class.java))
        val image = find<ImageView>(screen, R.id.instrucciones)
        // The shadow records the resource the drawable was created from, so the image is checked
        // by id, not by pixels.
        assertEquals(R.drawable.img_instructions, shadowOf(image.drawable).createdFromResId)
        image.performClick()
        assertTrue(screen.isFinishing)
    }
}
