/*
 * Mutable answer option; option defaults to null and correct to false.
 */
package cl.lfi.cmo.data.models

class LessonOption {
    var id:Int = 0
    var option:String? = null
    var correct:Boolean = false
}
