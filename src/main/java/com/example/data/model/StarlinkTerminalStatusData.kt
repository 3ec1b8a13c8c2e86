/*
 * Holds one terminal's status as Moshi reads it from JSON, with every field optional, and turns it
 * into display strings. Each getter tries a ready-made server string first, then formats a raw
 * measurement, and returns "--" when neither is usable.
 */
package com.example.data.model

import com.squareup.moshi.Json
import java.util.Locale

data class StarlinkTerminalStatusData(
    @Json(name = "userTerminalId") val userTerminalId: String? = null,
    @Json(name = "deviceId") val deviceId: String? = null,
    @Json(name = "terminalId") val terminalId: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "signalQuality") val signalQuality: String? = null,
    @Json(name = "signal") val signal: String? = null,
    @Json(name = "downlinkThroughputBps") val downlinkThroughputBps: Double? = null, // raw bps
    @Json(name = "uplinkThroughputBps") val uplinkThroughputBps: Double? = null, // raw bps
    @Json(name = "pingLatencyMs") val pingLatencyMs: Double? = null, // latency ms
    @Json(name = "obstructionFraction") val obstructionFraction: Double? = null, // fraction, shown as percent
    @Json(name = "softwareVersion") val softwareVersion: String? = null,
    @Json(name = "alerts") val alerts: List<String> = emptyList(),
    @Json(name = "capacity") val capacity: String? = null,
    @Json(name = "downloadSpeed") val downloadSpeed: String? = null,
    @Json(name = "uploadSpeed") val uploadSpeed: String? = null,
    @Json(name = "ipAddress") val ipAddress: String? = null,
    @Json(name = "uptimeSeconds") val uptimeSeconds: Long? = null
) {
    // Helpers for UI display

    /**
     * Retourne le statut d'affichage principal : le statut reçu, sinon "CONNECTÉ" si des mesures existent, sinon "--".
     */
    fun getDisplayStatus(): String {
        // Only a null status triggers the fallback, so an empty string is returned as is;
        // "CONNECTÉ" needs only a non-null downlink or ping, even zero.
        return status ?: if (downlinkThroughputBps != null || pingLatencyMs != null) "CONNECTÉ" else "--"
    }

    /**
     * Retourne le niveau de signal, ou "Bon" si le statut contient "ONLINE".
     */
    fun getDisplaySignalQuality(): String {
        // Order is signalQuality, then signal, then "Bon" when status contains "ONLINE" in any
        // case, such as "online"; the "ONLINE" literal itself is never returned.
        return signalQuality ?: signal ?: ("ONLINE".takeIf { !status.isNullOrEmpty() && status.contains("ONLINE", ignoreCase = true) }?.let { "Bon" } ?: "--")
    }

    /**
     * Formate proprement la vitesse descendante au format "XX.x Mbps"
     */
    fun getFormattedDownloadMbps(): String {
        // A server-formatted string is returned verbatim and skips the Mbps formatting below.
        if (!downloadSpeed.isNullOrBlank()) return downloadSpeed
        if (downlinkThroughputBps != null && downlinkThroughputBps > 0) {
            val mbps = downlinkThroughputBps / 1_000_000.0
            // Example: 152340000 bps gives 152.34 and shows as "152.3 Mbps"; Locale.US keeps a dot
            // decimal separator on any device locale.
            return String.format(Locale.US, "%.1f Mbps", mbps)
        }
        // Download alone falls back to capacity; upload has no such field.
        if (!capacity.isNullOrBlank()) return capacity
        return "--"
    }

    /**
     * Formate proprement la vitesse montante au format "XX.x Mbps"
     */
    fun getFormattedUploadMbps(): String {
        if (!uploadSpeed.isNullOrBlank()) return uploadSpeed
        // Zero or negative throughput counts as missing.
        if (uplinkThroughputBps != null && uplinkThroughputBps > 0) {
            val mbps = uplinkThroughputBps / 1_000_000.0
            return String.format(Locale.US, "%.1f Mbps", mbps)
        }
        return "--"
    }

    /**
     * Formate proprement la latence au format "XX ms"
     */
    fun getFormattedLatency(): String {
        if (pingLatencyMs != null && pingLatencyMs > 0) {
            // toInt truncates, so 38.9 shows as "38 ms" and 0.5 as "0 ms".
            val ms = pingLatencyMs.toInt()
            return "$ms ms"
        }
        return "--"
    }

    /**
     * Formate proprement le pourcentage d'obstruction
     */
    fun getFormattedObstruction(): String {
        // Unlike the other getters, zero is a real reading here, so only null gives "--".
        if (obstructionFraction != null) {
            // Example: 0.0349 gives 3.49, truncated to 3, so "3% obstruction"; anything under 0.01
            // reads as clear.
            val pct = (obstructionFraction * 100.0).toInt()
            return if (pct == 0) "0% (Dégagé)" else "$pct% obstruction"
        }
        return "--"
    }
}
