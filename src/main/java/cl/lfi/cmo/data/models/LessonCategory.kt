/*
 * Immutable category record with its cards, progress, approval and ordering fields.
 */
package cl.lfi.cmo.data.models

/**
 * Generated equality compares cards, whose LessonCard items match only by reference.
 */
data class LessonCategory (

    val id: Int,
    val cards: ArrayList<LessonCard>,
    val percentage: Int,
    val is_approval: Boolean,
    val title: String,
    val time: String,
    val imagen: String,
    val active: Boolean,
    val order: Int,
    val approval: Int,
    val category : Int

)
