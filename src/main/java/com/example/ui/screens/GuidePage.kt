/*
 * Bundles one guide page's Int image value, title and description.
 */
package com.example.ui.screens

private data class GuidePage(val image: Int, val title: String, val description: String)
