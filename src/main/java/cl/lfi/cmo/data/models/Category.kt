/*
 * Names a group of contents held in a java.util.ArrayList, which stays mutable despite val.
 */
package cl.lfi.cmo.data.models

import java.util.ArrayList

data class Category (
        val name: String,
        val contents: ArrayList<Content>
)
