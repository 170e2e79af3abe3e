/*
 * Mutable card with zero or null defaults, so it can be filled field by field.
 */
package cl.lfi.cmo.data.models

class LessonCard {
    var id:Int = 0
    var image:String? = null
    var title:String? = null
    var text:String? = null
    var order:Int = 0
    var lesson:Int = 0
    var media:Attached? = null
    /**
     * Null until assigned, not an empty list.
     */
    var questions: ArrayList<LessonQuestion>? = null
}
