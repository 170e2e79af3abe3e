/*
 * Declares an empty class that has no fields, so instances differ only by type.
 */
package cl.lfi.cmo.data.events

class SwipeLeftCardLessonEvent
