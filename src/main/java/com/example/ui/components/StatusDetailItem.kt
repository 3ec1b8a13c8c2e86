/*
 * One label/value row of a status card; a highlighted row stands out (the amount of a transfer).
 */
package com.example.ui.components

data class StatusDetailItem(val label: String, val value: String, val highlight: Boolean = false)
