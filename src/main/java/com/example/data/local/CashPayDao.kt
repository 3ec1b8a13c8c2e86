/*
 * The app's single Room DAO: countries, user profile, auth session, transactions, notifications
 * and the CPK key vault. CashPayDao_Impl holds the code Room generated for it.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Room runs the suspend and Flow methods off the main thread, while getTransactionsList and
 * getNotificationsList run on the caller's thread.
 */
@Dao
interface CashPayDao {
    /**
     * REPLACE deletes any row with the same code before inserting, so loading the same countries
     * again updates their names and dial codes instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCountries(countries: List<CountryEntity>)

    @Query("SELECT * FROM countries ORDER BY name ASC")
    fun getAllCountries(): Flow<List<CountryEntity>>

    @Query("SELECT COUNT(*) FROM countries")
    suspend fun getCountryCount(): Int

    /**
     * A profile with a new id adds a second row rather than replacing the first, and the LIMIT 1
     * readers below then return whichever row SQLite yields first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserProfile(profile: UserProfileEntity)

    /**
     * Matches by id; if no row has that id, nothing is written.
     */
    @Update
    suspend fun updateUserProfile(profile: UserProfileEntity)

    @Query("SELECT * FROM user_profile LIMIT 1")
    fun getUserProfile(): Flow<UserProfileEntity?>

    @Query("SELECT * FROM user_profile LIMIT 1")
    suspend fun getUserProfileOnce(): UserProfileEntity?

    @Query("DELETE FROM user_profile")
    suspend fun clearUserProfile()

    /**
     * Replaces the row with the same id; with the default id 1 this overwrites the single row that
     * the readers below look up.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSession(session: SessionEntity)

    /**
     * A session saved with any id other than 1 is never returned here.
     */
    @Query("SELECT * FROM auth_session WHERE id = 1 LIMIT 1")
    fun getSession(): Flow<SessionEntity?>

    @Query("SELECT * FROM auth_session WHERE id = 1 LIMIT 1")
    suspend fun getSessionOnce(): SessionEntity?

    @Query("UPDATE auth_session SET biometricEnabled = :enabled WHERE id = 1")
    suspend fun updateBiometric(enabled: Boolean)

    @Query("DELETE FROM auth_session")
    suspend fun clearSession()

    /**
     * With id 0, Room lets SQLite assign a fresh id, so each such insert adds a row; a non-zero id
     * replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransaction(transaction: TransactionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransactions(transactions: List<TransactionEntity>)

    /**
     * Highest id first, which for generated ids is the most recently inserted row.
     */
    @Query("SELECT * FROM transactions ORDER BY id DESC")
    fun getTransactions(): Flow<List<TransactionEntity>>

    /**
     * This query has no suspend and no Flow, and the database builder does not allow main-thread
     * queries, so calling it on the main thread throws.
     */
    @Query("SELECT * FROM transactions ORDER BY id DESC LIMIT :limit")
    fun getTransactionsList(limit: Int): List<TransactionEntity>

    @Query("DELETE FROM transactions")
    suspend fun clearTransactions()

    /**
     * Rows are keyed by the server id, so inserting the same notification again replaces the
     * stored row, including its read flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNotification(notification: NotificationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNotifications(notifications: List<NotificationEntity>)

    @Query("SELECT * FROM notifications ORDER BY id DESC")
    fun getNotifications(): Flow<List<NotificationEntity>>

    @Query("SELECT * FROM notifications ORDER BY id DESC")
    fun getNotificationsList(): List<NotificationEntity>

    @Query("UPDATE notifications SET read = 1 WHERE id = :id")
    suspend fun markNotificationRead(id: Long)

    @Query("UPDATE notifications SET read = 1")
    suspend fun markAllNotificationsRead()

    @Query("DELETE FROM notifications")
    suspend fun clearNotifications()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCpkKey(key: CpkKeyEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCpkKeys(keys: List<CpkKeyEntity>)

    /**
     * createdAt is a text column, so this sorts as text, which matches time order only when every
     * value uses the same format.
     */
    @Query("SELECT * FROM cpk_keys ORDER BY createdAt DESC")
    fun getAllCpkKeys(): Flow<List<CpkKeyEntity>>

    @Query("SELECT * FROM cpk_keys WHERE signature = :signature LIMIT 1")
    suspend fun getCpkKeyBySignature(signature: String): CpkKeyEntity?

    @Query("UPDATE cpk_keys SET status = :status, remainingAmount = :remainingAmount WHERE signature = :signature")
    suspend fun updateCpkKeyStatus(signature: String, status: String, remainingAmount: Double)

    /**
     * Passing a null driveFileId clears the stored Drive file id.
     */
    @Query("UPDATE cpk_keys SET isCloudSynced = :isSynced, cloudDriveFileId = :driveFileId, lastSyncTimestamp = :timestamp WHERE signature = :signature")
    suspend fun updateCpkCloudSyncStatus(signature: String, isSynced: Boolean, driveFileId: String?, timestamp: Long)

    @Query("DELETE FROM cpk_keys WHERE signature = :signature")
    suspend fun deleteCpkKey(signature: String)

    @Query("DELETE FROM cpk_keys")
    suspend fun clearAllCpkKeys()
}
