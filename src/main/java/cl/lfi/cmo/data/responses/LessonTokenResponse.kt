/*
 * Carries one non-null token string as its only field.
 */
package cl.lfi.cmo.data.responses

data class LessonTokenResponse(val token: String)
