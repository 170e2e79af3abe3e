/*
 * Groups several content sections into one response: highlight, scientist, collection and news
 * lists, plus a nullable welcome, event and astronomical event.
 */
package cl.lfi.cmo.data.responses

import cl.lfi.cmo.data.models.AstronomicalEvent
import cl.lfi.cmo.data.models.Collection
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.data.models.New
import cl.lfi.cmo.data.models.Scientist
import cl.lfi.cmo.data.models.Welcome

import java.util.ArrayList

/**
 * Only events has a default of null, so every other field must be passed explicitly to the
 * constructor.
 */
data class HomeResponse(
    val highlight: ArrayList<Content>,
    val scientists: ArrayList<Scientist>,
    val collections: ArrayList<Collection>,
    val welcome: Welcome?,
    val events: Event? = null,
    val news: ArrayList<New>,
    val astronomicalevent: AstronomicalEvent?
)
