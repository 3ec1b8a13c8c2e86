package com.example.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CashPayDatabase_Impl : CashPayDatabase() {
  private val _cashPayDao: Lazy<CashPayDao> = lazy {
    CashPayDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4,
        "4963760b3d5f3e8eeb265de13167aaf8", "064019e7a5a16005c9aa9cac80836189") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `dialCode` TEXT NOT NULL, PRIMARY KEY(`code`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`id` INTEGER NOT NULL, `role` TEXT, `status` TEXT, `accountType` TEXT, `walletId` TEXT, `language` TEXT, `ussdLanguage` TEXT, `fullName` TEXT, `firstName` TEXT, `lastName` TEXT, `middleName` TEXT, `gender` TEXT, `maritalStatus` TEXT, `birthDate` TEXT, `birthPlace` TEXT, `nationality` TEXT, `email` TEXT, `phone` TEXT, `country` TEXT, `province` TEXT, `city` TEXT, `address` TEXT, `profession` TEXT, `activityDescription` TEXT, `incomePerMonth` TEXT, `profilePhoto` TEXT, `profilePhotoUrl` TEXT, `coverPhoto` TEXT, `coverPhotoUrl` TEXT, `signatureImage` TEXT, `googleId` TEXT, `zoomId` TEXT, `notificationsChannel` TEXT, `assistantSettings` TEXT, `availabilityStatus` TEXT, `schedule` TEXT, `representative` TEXT, `verificationStatus` TEXT, `tempPhotoExpiresAt` TEXT, `isCryptoActive` INTEGER, `createdAt` TEXT, `astroSign` TEXT, `astroElement` TEXT, `astroLuckyNumber` INTEGER, `astroFavorableDay` TEXT, `astroFinanceInsight` TEXT, `balanceUsd` REAL NOT NULL, `balanceCdf` REAL NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `auth_session` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `walletId` TEXT, `phone` TEXT, `isAuthenticated` INTEGER NOT NULL, `biometricEnabled` INTEGER NOT NULL, `sessionToken` TEXT, `lastLoginTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `recipient` TEXT NOT NULL, `amount` REAL NOT NULL, `currency` TEXT NOT NULL, `type` TEXT NOT NULL, `date` TEXT NOT NULL, `status` TEXT NOT NULL, `reference` TEXT NOT NULL, `direction` TEXT NOT NULL, `displayKind` TEXT NOT NULL, `displayName` TEXT NOT NULL, `displayAvatar` TEXT, `displayIcon` TEXT, `fee` REAL NOT NULL, `createdAt` TEXT NOT NULL, `otherUserFullName` TEXT, `otherUserProfilePhoto` TEXT, `description` TEXT, `senderWalletId` TEXT, `receiverWalletId` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `read` INTEGER NOT NULL, `type` TEXT NOT NULL, `link` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cpk_keys` (`signature` TEXT NOT NULL, `reference` TEXT, `amount` REAL NOT NULL, `currency` TEXT NOT NULL, `securityLevel` TEXT NOT NULL, `status` TEXT NOT NULL, `remainingAmount` REAL NOT NULL, `createdAt` TEXT NOT NULL, `fileName` TEXT, `localFilePath` TEXT, `rawJsonContent` TEXT NOT NULL, `isCloudSynced` INTEGER NOT NULL, `cloudDriveFileId` TEXT, `lastSyncTimestamp` INTEGER NOT NULL, `isOwner` INTEGER NOT NULL, PRIMARY KEY(`signature`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4963760b3d5f3e8eeb265de13167aaf8')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `countries`")
        connection.execSQL("DROP TABLE IF EXISTS `user_profile`")
        connection.execSQL("DROP TABLE IF EXISTS `auth_session`")
        connection.execSQL("DROP TABLE IF EXISTS `transactions`")
        connection.execSQL("DROP TABLE IF EXISTS `notifications`")
        connection.execSQL("DROP TABLE IF EXISTS `cpk_keys`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsCountries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCountries.put("code", TableInfo.Column("code", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCountries.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCountries.put("dialCode", TableInfo.Column("dialCode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCountries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCountries: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCountries: TableInfo = TableInfo("countries", _columnsCountries,
            _foreignKeysCountries, _indicesCountries)
        val _existingCountries: TableInfo = read(connection, "countries")
        if (!_infoCountries.equals(_existingCountries)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |countries(com.example.data.local.CountryEntity).
              | Expected:
              |""".trimMargin() + _infoCountries + """
              |
              | Found:
              |""".trimMargin() + _existingCountries)
        }
        val _columnsUserProfile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserProfile.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("role", TableInfo.Column("role", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("status", TableInfo.Column("status", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("accountType", TableInfo.Column("accountType", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("walletId", TableInfo.Column("walletId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("language", TableInfo.Column("language", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("ussdLanguage", TableInfo.Column("ussdLanguage", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("fullName", TableInfo.Column("fullName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("lastName", TableInfo.Column("lastName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("middleName", TableInfo.Column("middleName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("gender", TableInfo.Column("gender", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("maritalStatus", TableInfo.Column("maritalStatus", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("birthDate", TableInfo.Column("birthDate", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("birthPlace", TableInfo.Column("birthPlace", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("nationality", TableInfo.Column("nationality", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("email", TableInfo.Column("email", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("country", TableInfo.Column("country", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("province", TableInfo.Column("province", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("city", TableInfo.Column("city", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("address", TableInfo.Column("address", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("profession", TableInfo.Column("profession", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("activityDescription", TableInfo.Column("activityDescription",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("incomePerMonth", TableInfo.Column("incomePerMonth", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("profilePhoto", TableInfo.Column("profilePhoto", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("profilePhotoUrl", TableInfo.Column("profilePhotoUrl", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("coverPhoto", TableInfo.Column("coverPhoto", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("coverPhotoUrl", TableInfo.Column("coverPhotoUrl", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("signatureImage", TableInfo.Column("signatureImage", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("googleId", TableInfo.Column("googleId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("zoomId", TableInfo.Column("zoomId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("notificationsChannel", TableInfo.Column("notificationsChannel",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("assistantSettings", TableInfo.Column("assistantSettings", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("availabilityStatus", TableInfo.Column("availabilityStatus", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("schedule", TableInfo.Column("schedule", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("representative", TableInfo.Column("representative", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("verificationStatus", TableInfo.Column("verificationStatus", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("tempPhotoExpiresAt", TableInfo.Column("tempPhotoExpiresAt", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("isCryptoActive", TableInfo.Column("isCryptoActive", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("astroSign", TableInfo.Column("astroSign", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("astroElement", TableInfo.Column("astroElement", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("astroLuckyNumber", TableInfo.Column("astroLuckyNumber", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("astroFavorableDay", TableInfo.Column("astroFavorableDay", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("astroFinanceInsight", TableInfo.Column("astroFinanceInsight",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("balanceUsd", TableInfo.Column("balanceUsd", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("balanceCdf", TableInfo.Column("balanceCdf", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserProfile: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserProfile: TableInfo = TableInfo("user_profile", _columnsUserProfile,
            _foreignKeysUserProfile, _indicesUserProfile)
        val _existingUserProfile: TableInfo = read(connection, "user_profile")
        if (!_infoUserProfile.equals(_existingUserProfile)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |user_profile(com.example.data.local.UserProfileEntity).
              | Expected:
              |""".trimMargin() + _infoUserProfile + """
              |
              | Found:
              |""".trimMargin() + _existingUserProfile)
        }
        val _columnsAuthSession: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAuthSession.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("walletId", TableInfo.Column("walletId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("isAuthenticated", TableInfo.Column("isAuthenticated", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("biometricEnabled", TableInfo.Column("biometricEnabled", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("sessionToken", TableInfo.Column("sessionToken", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("lastLoginTimestamp", TableInfo.Column("lastLoginTimestamp",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuthSession: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuthSession: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAuthSession: TableInfo = TableInfo("auth_session", _columnsAuthSession,
            _foreignKeysAuthSession, _indicesAuthSession)
        val _existingAuthSession: TableInfo = read(connection, "auth_session")
        if (!_infoAuthSession.equals(_existingAuthSession)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |auth_session(com.example.data.local.SessionEntity).
              | Expected:
              |""".trimMargin() + _infoAuthSession + """
              |
              | Found:
              |""".trimMargin() + _existingAuthSession)
        }
        val _columnsTransactions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTransactions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("recipient", TableInfo.Column("recipient", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("amount", TableInfo.Column("amount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("reference", TableInfo.Column("reference", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("direction", TableInfo.Column("direction", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("displayKind", TableInfo.Column("displayKind", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("displayAvatar", TableInfo.Column("displayAvatar", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("displayIcon", TableInfo.Column("displayIcon", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fee", TableInfo.Column("fee", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("otherUserFullName", TableInfo.Column("otherUserFullName", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("otherUserProfilePhoto", TableInfo.Column("otherUserProfilePhoto",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("senderWalletId", TableInfo.Column("senderWalletId", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("receiverWalletId", TableInfo.Column("receiverWalletId", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTransactions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTransactions: TableInfo = TableInfo("transactions", _columnsTransactions,
            _foreignKeysTransactions, _indicesTransactions)
        val _existingTransactions: TableInfo = read(connection, "transactions")
        if (!_infoTransactions.equals(_existingTransactions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transactions(com.example.data.local.TransactionEntity).
              | Expected:
              |""".trimMargin() + _infoTransactions + """
              |
              | Found:
              |""".trimMargin() + _existingTransactions)
        }
        val _columnsNotifications: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNotifications.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifications.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifications.put("description", TableInfo.Column("description", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifications.put("timestamp", TableInfo.Column("timestamp", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifications.put("read", TableInfo.Column("read", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifications.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifications.put("link", TableInfo.Column("link", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNotifications: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNotifications: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNotifications: TableInfo = TableInfo("notifications", _columnsNotifications,
            _foreignKeysNotifications, _indicesNotifications)
        val _existingNotifications: TableInfo = read(connection, "notifications")
        if (!_infoNotifications.equals(_existingNotifications)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |notifications(com.example.data.local.NotificationEntity).
              | Expected:
              |""".trimMargin() + _infoNotifications + """
              |
              | Found:
              |""".trimMargin() + _existingNotifications)
        }
        val _columnsCpkKeys: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCpkKeys.put("signature", TableInfo.Column("signature", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("reference", TableInfo.Column("reference", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("amount", TableInfo.Column("amount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("securityLevel", TableInfo.Column("securityLevel", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("remainingAmount", TableInfo.Column("remainingAmount", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("fileName", TableInfo.Column("fileName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("localFilePath", TableInfo.Column("localFilePath", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("rawJsonContent", TableInfo.Column("rawJsonContent", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("isCloudSynced", TableInfo.Column("isCloudSynced", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("cloudDriveFileId", TableInfo.Column("cloudDriveFileId", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("lastSyncTimestamp", TableInfo.Column("lastSyncTimestamp", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCpkKeys.put("isOwner", TableInfo.Column("isOwner", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCpkKeys: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCpkKeys: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCpkKeys: TableInfo = TableInfo("cpk_keys", _columnsCpkKeys, _foreignKeysCpkKeys,
            _indicesCpkKeys)
        val _existingCpkKeys: TableInfo = read(connection, "cpk_keys")
        if (!_infoCpkKeys.equals(_existingCpkKeys)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cpk_keys(com.example.data.local.CpkKeyEntity).
              | Expected:
              |""".trimMargin() + _infoCpkKeys + """
              |
              | Found:
              |""".trimMargin() + _existingCpkKeys)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "countries", "user_profile",
        "auth_session", "transactions", "notifications", "cpk_keys")
  }

  public override fun clearAllTables() {
    super.performClear(false, "countries", "user_profile", "auth_session", "transactions",
        "notifications", "cpk_keys")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CashPayDao::class, CashPayDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun cashPayDao(): CashPayDao = _cashPayDao.value
}
