/*
 * Holds one lesson question and its options; every field is mutable and starts at zero or null
 * until assigned.
 */
package cl.lfi.cmo.data.models

import java.util.ArrayList

class LessonQuestion {
    var id: Int = 0
    var title: String? = null
    var answer: String? = null
    var card: Int = 0
    var points: Int = 0
    var options: ArrayList<LessonOption>? = null
}
