/*
 * Immutable record of one terminal, with every field, even status and dates, held as plain text.
 */
package com.example.ui.viewmodel

data class StarlinkTerminalDto(
    val id: String,
    val name: String,
    val serialNumber: String,
    val status: String,
    val signalQuality: String,
    val planName: String,
    val expiryDate: String,
    val ipAddress: String,
    val firmwareVersion: String
)
