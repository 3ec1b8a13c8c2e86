/*
 * File-private holder pairing a title and role, with rules defaulting to empty text and the FAQ
 * absent.
 */
package com.example.ui.screens

private data class InfoContent(
    val title: String,
    val role: String,
    val rules: String = "",
    val faq: String? = null
)
