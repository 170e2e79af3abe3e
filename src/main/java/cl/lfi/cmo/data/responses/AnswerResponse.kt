/*
 * Carries one non-null date value as a plain, unparsed string.
 */
package cl.lfi.cmo.data.responses

data class AnswerResponse(val date:String)
