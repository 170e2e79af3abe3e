package cl.lfi.cmo.ui.base

/**
 * Marker interface with no members that presenters are typed against.
 */
interface MvpView
