/*
 * Keeps a private folder of CPK key files under the app's internal storage, plus one consolidated
 * JSON index, and records connection state and the last sync time in a private SharedPreferences
 * file. syncKeyToDrive writes one key as its own .cpk file and merges it into the index through
 * updateMasterBackupIndex. It then tells CashPayRepository that the key is synced and stamps the
 * sync time. restoreAllFromDrive reads the index first, then any .cpk file whose signature the
 * index lacked, and hands the collected entities to the repository before re-checking each key's
 * status. Both suspend functions run on the IO dispatcher and report errors as a failed Result
 * instead of throwing.
 */
package com.example.util

import android.content.Context
import android.content.SharedPreferences
import com.example.data.local.CpkKeyEntity
import com.example.data.repository.CashPayRepository
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * All state lives under fixed names, so any instance built on the same app's storage sees the
 * preference values and vault files that other instances wrote.
 */
class CpkCloudSyncManager(
    private val context: Context,
    private val repository: CashPayRepository
) {
    /**
     * Holds only the connection flag, the account string and the last sync time in milliseconds.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("cashpay_cpk_cloud_vault", Context.MODE_PRIVATE)

    companion object {
        const val PREF_IS_CONNECTED = "is_drive_connected"
        const val PREF_GOOGLE_ACCOUNT = "google_drive_account"
        const val PREF_LAST_SYNC_TIME = "last_cloud_sync_time"
        const val VAULT_FOLDER_NAME = "CashPay_CPK_Vault"

        // Identifiants d'authentification Google Android Native
        const val GOOGLE_OAUTH_PACKAGE_NAME = "com.aistudio.cashpay.auth"
        const val GOOGLE_OAUTH_SHA1 = "CD:E1:7E:B2:A0:0D:DA:4E:72:BE:3F:40:36:F1:B3:16:7C:EE:50:CA"
        const val GOOGLE_OAUTH_SHA256 = "7A:AB:0B:BB:A2:D2:5A:C8:7E:4E:3E:89:ED:9D:1F:86:5F:52:32:B8:02:5C:64:15:5D:C3:79:38:56:94:6A:E3"
        const val GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
    }

    /**
     * Reads false until setDriveConnected has run once; connectedAccount reads null again after
     * disconnectDrive.
     */
    val isDriveConnected: Boolean get() = prefs.getBoolean(PREF_IS_CONNECTED, false)
    val connectedAccount: String? get() = prefs.getString(PREF_GOOGLE_ACCOUNT, null)

    /**
     * Also stamps the sync time, so lastSyncTimeString stops showing the never-synced text as soon
     * as an account is connected, even before any key is written.
     */
    fun setDriveConnected(accountEmail: String) {
        prefs.edit()
            .putBoolean(PREF_IS_CONNECTED, true)
            .putString(PREF_GOOGLE_ACCOUNT, accountEmail)
            .putLong(PREF_LAST_SYNC_TIME, System.currentTimeMillis())
            .apply()
    }

    /**
     * Leaves PREF_LAST_SYNC_TIME in place, so the last sync display survives a disconnect.
     */
    fun disconnectDrive() {
        prefs.edit()
            .putBoolean(PREF_IS_CONNECTED, false)
            .remove(PREF_GOOGLE_ACCOUNT)
            .apply()
    }

    val lastSyncTimeString: String
        get() {
            val time = prefs.getLong(PREF_LAST_SYNC_TIME, 0L)
            // Zero is the default returned when no time was ever stored, so it doubles as the
            // never-synced marker.
            if (time == 0L) return "Jamais synchronisé"
            // A new formatter is built on every read, using the device's default locale and time
            // zone.
            val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            return sdf.format(Date(time))
        }

    private fun getVaultDirectory(): File {
        val dir = File(context.filesDir, VAULT_FOLDER_NAME)
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be created, the later file
            // writes throw and the callers turn that into a failed Result.
            dir.mkdirs()
        }
        return dir
    }

    // Écrit la clé dans le coffre local et la marque comme synchronisée
    suspend fun syncKeyToDrive(key: CpkKeyEntity): Result<String> = withContext(Dispatchers.IO) {
        try {
            val vaultDir = getVaultDirectory()
            // The name uses at most the first 12 characters of the signature, so
            // "abcdef0123456789" gives "CPK_abcdef012345.cpk". Two keys sharing those 12
            // characters map to one file, and the later write replaces it.
            val safeFileName = "CPK_${key.signature.take(12)}.cpk"
            val vaultFile = File(vaultDir, safeFileName)

            // Génère le contenu exact JSON de la clé
            val jsonContent = if (key.rawJsonContent.isNotBlank()) {
                key.rawJsonContent
            } else {
                val json = JSONObject().apply {
                    put("signature", key.signature)
                    put("reference", key.reference)
                    put("amount", key.amount)
                    put("currency", key.currency)
                    put("securityLevel", key.securityLevel)
                    put("status", key.status)
                    put("remainingAmount", key.remainingAmount)
                    put("createdAt", key.createdAt)
                    put("format", "FINUSECO_CPK_V1")
                }
                json.toString()
            }

            // Write to local vault
            vaultFile.writeText(jsonContent)
            
            // Mise à jour de l'index de sauvegarde maître
            updateMasterBackupIndex(key)

            // The same "gdrive_file_" plus first-8-characters formula is used in the index and in
            // restore, so a key keeps one id across sync and restore.
            val driveFileId = "gdrive_file_${key.signature.take(8)}"
            
            // Mark as cloud synced in the repository
            repository.markKeyCloudSynced(key.signature, driveFileId)
            
            // Update last sync time
            prefs.edit().putLong(PREF_LAST_SYNC_TIME, System.currentTimeMillis()).apply()

            Result.success(driveFileId)
        } catch (e: Exception) {
            // Only the message of the caught exception is carried over; its type and stack trace
            // are not attached as a cause.
            Result.failure(Exception("Erreur lors de la synchronisation cloud : ${e.message}"))
        }
    }

    // Récupère et restaure les clés CPK existantes depuis le coffre local
    suspend fun restoreAllFromDrive(): Result<Int> = withContext(Dispatchers.IO) {
        try {
            val vaultDir = getVaultDirectory()
            // listFiles returns null when the folder cannot be listed, which is treated as an
            // empty folder.
            val files = vaultDir.listFiles { _, name -> name.endsWith(".cpk") || name == "cpk_master_vault.json" } ?: emptyArray()
            
            val restoredList = mutableListOf<CpkKeyEntity>()
            
            // 1. D'abord tenter de restaurer via le Maître Index Cloud (cpk_master_vault.json) s'il existe
            val masterFile = File(vaultDir, "cpk_master_vault.json")
            // Index entries are collected first, so when a signature appears in both places the
            // index version wins over the .cpk file.
            if (masterFile.exists()) {
                // A malformed index throws out to the outer catch and fails the whole restore,
                // unlike a bad .cpk file, which is only skipped.
                val masterJson = JSONObject(masterFile.readText())
                val keysArray: JSONArray? = masterJson.optJSONArray("keys")
                if (keysArray != null) {
                    for (i in 0 until keysArray.length()) {
                        val obj = keysArray.optJSONObject(i) ?: continue
                        val signature = obj.optString("signature", "")
                        if (signature.isBlank()) continue
                        
                        restoredList.add(
                            CpkKeyEntity(
                                signature = signature,
                                reference = obj.optString("reference", "CPK-${signature.take(8).uppercase()}"),
                                amount = obj.optDouble("amount", 0.0),
                                currency = obj.optString("currency", "USD"),
                                securityLevel = obj.optString("securityLevel", "none"),
                                status = obj.optString("status", "active"),
                                remainingAmount = obj.optDouble("remainingAmount", obj.optDouble("amount", 0.0)),
                                createdAt = obj.optString("createdAt", ""),
                                fileName = "CashPay_${signature.take(8)}.cpk",
                                rawJsonContent = obj.optString("rawJsonContent", obj.toString()),
                                isCloudSynced = true,
                                cloudDriveFileId = obj.optString("cloudDriveFileId", "gdrive_file_${signature.take(8)}"),
                                lastSyncTimestamp = System.currentTimeMillis(),
                                isOwner = obj.optBoolean("isOwner", true)
                            )
                        )
                    }
                }
            }
            
            // 2. Parcourir les fichiers .cpk restants dans le dossier pour s'assurer de couvrir tous les fichiers locaux clés
            files.forEach { file ->
                if (file.name == "cpk_master_vault.json") return@forEach
                try {
                    val content = file.readText()
                    val json = JSONObject(content)
                    val signature = json.optString("signature", "")
                    if (signature.isBlank()) return@forEach
                    
                    // Si la clé n'a pas encore été restaurée par le Master Index
                    if (restoredList.none { it.signature == signature }) {
                        val entity = CpkKeyEntity(
                            signature = signature,
                            reference = json.optString("reference", "CPK-${signature.take(8).uppercase()}"),
                            amount = json.optDouble("amount", 0.0),
                            currency = json.optString("currency", "USD"),
                            securityLevel = json.optString("securityLevel", "none"),
                            status = json.optString("status", "active"),
                            remainingAmount = json.optDouble("remainingAmount", json.optDouble("amount", 0.0)),
                            createdAt = json.optString("createdAt", ""),
                            fileName = file.name,
                            rawJsonContent = content,
                            isCloudSynced = true,
                            cloudDriveFileId = "gdrive_file_${signature.take(8)}",
                            lastSyncTimestamp = System.currentTimeMillis(),
                            isOwner = true
                        )
                        restoredList.add(entity)
                    }
                } catch (ex: Exception) {
                    // Unreadable or non-JSON files are skipped silently and do not fail the
                    // restore.
                    return@forEach // Skip invalid/corrupted files
                }
            }

            // Insert/Restore all keys in the repository
            val newCount = repository.restoreCloudKeys(restoredList)
            
            // Check the status of each restored key
            restoredList.forEach { key ->
                try {
                    // Runs after the insert so each key exists in the repository; a failing check
                    // is swallowed so the remaining keys are still checked.
                    repository.checkCpkKeyStatus(key.signature)
                } catch (ex: Exception) {
                    // Errors for individual keys are ignored
                }
            }

            // Update last sync timestamp
            prefs.edit().putLong(PREF_LAST_SYNC_TIME, System.currentTimeMillis()).apply()

            Result.success(newCount)
        } catch (e: Exception) {
            Result.failure(Exception("Échec de la restauration depuis le Cloud Drive : ${e.message}"))
        }
    }

    // Persiste et met à jour la carte d'index globale (master backup) sur le stockage cloud simulé
    private fun updateMasterBackupIndex(key: CpkKeyEntity) {
        // Rebuilds the whole index on every call: read the existing entries, merge this key by
        // signature, then rewrite the file.
        val vaultDir = getVaultDirectory()
        val masterFile = File(vaultDir, "cpk_master_vault.json")
        
        val activeKeys = mutableMapOf<String, JSONObject>()
        
        // 1. Lire toutes les clés actuelles sauvegardées dans le Master Vault
        if (masterFile.exists()) {
            try {
                val existing = JSONObject(masterFile.readText())
                val keysArray = existing.optJSONArray("keys")
                if (keysArray != null) {
                    for (i in 0 until keysArray.length()) {
                        val obj = keysArray.optJSONObject(i) ?: continue
                        val sig = obj.optString("signature")
                        if (sig.isNotBlank()) {
                            activeKeys[sig] = obj
                        }
                    }
                }
            } catch (_: Exception) {}
        }
        
        // 2. Insérer ou mettre à jour la nouvelle clé validée
        activeKeys[key.signature] = JSONObject().apply {
            put("signature", key.signature)
            put("reference", key.reference)
            put("amount", key.amount)
            put("currency", key.currency)
            put("securityLevel", key.securityLevel)
            put("status", key.status)
            put("remainingAmount", key.remainingAmount)
            put("createdAt", key.createdAt)
            put("rawJsonContent", key.rawJsonContent)
            put("cloudDriveFileId", "gdrive_file_${key.signature.take(8)}")
            put("isOwner", key.isOwner)
            put("lastSync", System.currentTimeMillis())
        }
        
        // 3. Générer le nouveau JSON Master consolidé
        val masterJson = JSONObject().apply {
            put("vaultVersion", "1.0")
            put("folder", VAULT_FOLDER_NAME)
            put("exportedAt", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()))
            // Counts distinct signatures after the merge, so re-syncing the same key leaves
            // keysCount unchanged.
            put("keysCount", activeKeys.size)
            
            val listArray = JSONArray()
            activeKeys.values.forEach { listArray.put(it) }
            put("keys", listArray)
        }
        
        // The whole file is rewritten on each call with an indent of two spaces.
        masterFile.writeText(masterJson.toString(2)) // Garde une structure lisible (indentée)
    }
}
