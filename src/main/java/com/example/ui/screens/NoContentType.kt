/*
 * A content-type function that ignores its item and always returns null.
 */
package com.example.ui.screens

/**
 * Utilisé quand le paramètre contentType n'est pas défini explicitement
 */
object NoContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
