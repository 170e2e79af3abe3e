/*
 * Mutable module holder; porcentaje starts at 0F and cards stays null until set.
 */
package cl.lfi.cmo.data.models

class LessonModule {
    var id:Int = 0
    var titulo:String? = null
    var descripcion:String? = null
    var aprobado:Boolean = false
    var porcentaje:Float = 0F
    var cards:ArrayList<LessonCard>? = null
}
