/*
 * Holds the data of one map marker as an item for the Mapbox clustering plugin. Either constructor
 * fills the private fields, and the getters hand those fields to the clusterer. After
 * construction, only the title and snippet can be changed.
 */
package cl.lfi.cmo.data.models

import com.mapbox.mapboxsdk.annotations.Icon
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.plugins.cluster.clustering.ClusterItem

class MyMarker : ClusterItem {

    private var mPosition: LatLng? = null
    private var mTitle: String? = null
    private var mSnippet: String? = null
    private var mIcon: Icon? = null

    /**
     * Takes the position, title, snippet and icon from the options once, at construction.
     */
    constructor(markerOptions: MarkerOptions) {
        mPosition = markerOptions.position
        mTitle = markerOptions.title
        mSnippet = markerOptions.snippet
        mIcon = markerOptions.icon
    }

    /**
     * Builds the position from a raw latitude and longitude pair.
     */
    constructor(lat: Double, lng: Double, title: String, snippet: String) {
        mPosition = LatLng(lat, lng)
        mTitle = title
        mSnippet = snippet
    }

    override fun getIcon(): Icon = mIcon!!
    override fun getPosition(): LatLng? = mPosition
    override fun getTitle(): String? = mTitle
    override fun getSnippet(): String? = mSnippet

    /**
     * There is no setter for the position, so it stays fixed after construction.
     */
    fun setTitle(title: String) { mTitle = title }

    fun setSnippet(snippet: String) { mSnippet = snippet }
}
