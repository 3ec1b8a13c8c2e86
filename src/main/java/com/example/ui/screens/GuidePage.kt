/*
 * Bundles one guide page's Int image value, title and description.
 */
package com.example.ui.screens

internal data class GuidePage(val image: Int, val title: String, val description: String)
