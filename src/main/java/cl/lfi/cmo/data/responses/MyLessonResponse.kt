/*
 * Holds the percentaje value, total and approved lesson counts, and a LessonCategory list under
 * lessions.
 */
package cl.lfi.cmo.data.responses

import cl.lfi.cmo.data.models.LessonCategory

import java.util.ArrayList

data class MyLessonResponse(
    val percentaje: Double,
    val total_lesson: Int,
    val total_lesson_approval: Int,
    val lessions: ArrayList<LessonCategory>
)
