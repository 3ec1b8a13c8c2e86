/*
 * Imports a CPK key from raw file text, which is either JSON or plain text whose first line is the
 * signature, and stores it as a new active key. JSON fields are read with fallbacks across
 * alternate field names. A signature that already exists is not inserted again; its stored row is
 * returned after a status check. Any exception is wrapped in a failure that carries the original
 * message.
 */
package com.example.data.repository

import com.example.data.local.CpkKeyEntity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

internal suspend fun CashPayRepository.importCpkContent(
    rawContent: String,
    sourceFileName: String?
): Result<CpkKeyEntity> {
    return try {
        val clean = rawContent.trim()
        var sig = ""
        var ref = ""
        var amt = 0.0
        var cur = "USD"
        var sec = "none"
        var created = ""
        
        // JSON is detected only by a leading brace after trimming; any other text takes the
        // plain-text path.
        if (clean.startsWith("{")) {
            val json = JSONObject(clean)
            sig = json.optString("signature", json.optString("keySignature", json.optString("id", "")))
            // When no reference is given, signature abc12345xyz yields the reference CPK-ABC12345.
            ref = json.optString("reference", json.optString("ref", "CPK-${sig.take(8).uppercase()}"))
            amt = json.optDouble("amount", 0.0)
            cur = json.optString("currency", "USD")
            sec = json.optString("securityLevel", json.optString("security_level", "none"))
            created = json.optString("createdAt", json.optString("created_at", ""))
        } else {
            // Fallback: si c'est un format texte simple
            val firstLine = clean.lines().firstOrNull()?.trim() ?: ""
            sig = firstLine
            ref = "CPK-${sig.take(8).uppercase()}"
        }
        
        // Empty text, or an empty first line, leaves the signature blank.
        if (sig.isBlank()) {
            return Result.failure(Exception("Format de clé CPK invalide : signature absente."))
        }
        
        val existing = dao.getCpkKeyBySignature(sig)
        if (existing != null) {
            checkCpkKeyStatus(sig)
            // Returns the stored row as it is, not the freshly parsed values.
            return Result.success(existing)
        }
        
        // A missing creation time is filled with the current local time in yyyy-MM-dd HH:mm:ss
        // format.
        val finalCreated = if (created.isNotBlank()) created else {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        }
        
        val finalName = sourceFileName ?: "Import_${sig.take(8)}.cpk"
        
        // remainingAmount starts equal to the imported amount.
        val key = CpkKeyEntity(
            signature = sig,
            reference = ref,
            amount = amt,
            currency = cur,
            securityLevel = sec,
            status = "active",
            remainingAmount = amt,
            createdAt = finalCreated,
            fileName = finalName,
            rawJsonContent = clean
        )
        dao.insertCpkKey(key)
        checkCpkKeyStatus(sig) // Synchronise le statut de la clé
        Result.success(key)
    } catch (e: Exception) {
        Result.failure(Exception("Impossible d'importer le fichier CPK : ${e.message}"))
    }
}
