/*
 * Stores and reads the app's local records in SQLite through Room: countries, a user profile, an
 * auth session, transactions, notifications and cpk_keys rows. The constructor builds one insert
 * adapter per entity and one update adapter for the profile. Each adapter pairs a fixed SQL string
 * with a bind method whose placeholder positions must line up with that string. Write methods run
 * inside performSuspending with a write transaction, and one-shot reads run read-only without one.
 * Flow getters use createFlow, so they query again whenever a write touches the table they name.
 * Every read maps columns by name and closes its statement in finally.
 */
package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Holds no state besides the database handle and the prebuilt adapters, so one instance can serve
 * every caller. All SQL text lives in this class. The column names it uses must match the tables
 * Room built for the entity classes, or getColumnIndexOrThrow fails when a read runs.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class CashPayDao_Impl(
  __db: RoomDatabase,
) : CashPayDao {
  /**
   * The database that every method hands to performSuspending, performBlocking or createFlow.
   * Those helpers obtain the connection and, for writes, the transaction, so no method here opens
   * or closes a connection itself.
   */
  private val db: RoomDatabase

  /**
   * Writes CountryEntity rows into countries with INSERT OR REPLACE. Its only caller is
   * insertCountries, which passes a whole list; each country is bound and stepped in turn inside
   * that call's transaction.
   */
  private val __insertAdapterOfCountryEntity: EntityInsertAdapter<CountryEntity>

  /**
   * Replace-style insert for the 48-column user_profile row, used only by insertUserProfile.
   * Unlike the update adapter below, it creates the row when none exists yet.
   */
  private val __insertAdapterOfUserProfileEntity: EntityInsertAdapter<UserProfileEntity>

  /**
   * Replace-style insert for auth_session. The readers only look at the row whose id is 1, so a
   * session saved under any other id is stored but never returned by getSession or getSessionOnce.
   */
  private val __insertAdapterOfSessionEntity: EntityInsertAdapter<SessionEntity>

  /**
   * Replace-style insert for transactions, shared by the single and list insert methods. In the
   * list form every row is written inside the same write transaction that performSuspending opens.
   */
  private val __insertAdapterOfTransactionEntity: EntityInsertAdapter<TransactionEntity>

  /**
   * Replace-style insert for notifications, shared by the single and list insert methods, so both
   * paths write exactly the same seven columns with the same encoding.
   */
  private val __insertAdapterOfNotificationEntity: EntityInsertAdapter<NotificationEntity>

  /**
   * Replace-style insert for cpk_keys. The lookup, update and delete methods below all address
   * these rows by the signature column, which this adapter binds first and never as NULL.
   */
  private val __insertAdapterOfCpkKeyEntity: EntityInsertAdapter<CpkKeyEntity>

  /**
   * Full-row UPDATE for user_profile keyed by id, used by updateUserProfile. It leaves the table
   * unchanged when no row carries the entity's id, which is the main difference from the insert
   * adapter.
   */
  private val __updateAdapterOfUserProfileEntity: EntityDeleteOrUpdateAdapter<UserProfileEntity>
  /**
   * Assigns every val declared above. The adapters only capture SQL text and binding logic, so
   * building them here does not touch the database; statements are prepared when a DAO method
   * runs.
   */
  init {
    this.db = __db
    // Country rows have three non-null text columns, so this binder needs no null branches.
    this.__insertAdapterOfCountryEntity = object : EntityInsertAdapter<CountryEntity>() {
      // With INSERT OR REPLACE, a country whose primary or unique key clashes with an existing row
      // replaces that row instead of failing. Re-seeding with the same codes therefore refreshes
      // names and dial codes in place.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `countries` (`code`,`name`,`dialCode`) VALUES (?,?,?)"

      // Placeholder positions 1 to 3 follow the column order in createQuery: code, name, dialCode.
      // Reordering one side without the other stores values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: CountryEntity) {
        statement.bindText(1, entity.code)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.dialCode)
      }
    }
    // Covers every UserProfileEntity property. The column list in createQuery holds 48
    // placeholders and the bind positions below run 1 to 48, so both must grow together when a
    // property is added.
    this.__insertAdapterOfUserProfileEntity = object : EntityInsertAdapter<UserProfileEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `user_profile` (`id`,`role`,`status`,`accountType`,`walletId`,`language`,`ussdLanguage`,`fullName`,`firstName`,`lastName`,`middleName`,`gender`,`maritalStatus`,`birthDate`,`birthPlace`,`nationality`,`email`,`phone`,`country`,`province`,`city`,`address`,`profession`,`activityDescription`,`incomePerMonth`,`profilePhoto`,`profilePhotoUrl`,`coverPhoto`,`coverPhotoUrl`,`signatureImage`,`googleId`,`zoomId`,`notificationsChannel`,`assistantSettings`,`availabilityStatus`,`schedule`,`representative`,`verificationStatus`,`tempPhotoExpiresAt`,`isCryptoActive`,`createdAt`,`astroSign`,`astroElement`,`astroLuckyNumber`,`astroFavorableDay`,`astroFinanceInsight`,`balanceUsd`,`balanceCdf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each nullable property is read once into a local and bound as NULL or as its value. A null
      // property therefore clears its column; since INSERT OR REPLACE rewrites the whole row, no
      // older value survives.
      protected override fun bind(statement: SQLiteStatement, entity: UserProfileEntity) {
        // The update adapter's WHERE clause keys on id, so id identifies the profile row. It is a
        // non-null Long and is bound directly with no null branch.
        statement.bindLong(1, entity.id)
        // The same read-then-branch shape repeats for every String? column up to position 46; only
        // the position number and the property change.
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpRole)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStatus)
        }
        val _tmpAccountType: String? = entity.accountType
        if (_tmpAccountType == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAccountType)
        }
        val _tmpWalletId: String? = entity.walletId
        if (_tmpWalletId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpWalletId)
        }
        val _tmpLanguage: String? = entity.language
        if (_tmpLanguage == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLanguage)
        }
        val _tmpUssdLanguage: String? = entity.ussdLanguage
        if (_tmpUssdLanguage == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpUssdLanguage)
        }
        val _tmpFullName: String? = entity.fullName
        if (_tmpFullName == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpFullName)
        }
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpFirstName)
        }
        val _tmpLastName: String? = entity.lastName
        if (_tmpLastName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpLastName)
        }
        val _tmpMiddleName: String? = entity.middleName
        if (_tmpMiddleName == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMiddleName)
        }
        val _tmpGender: String? = entity.gender
        if (_tmpGender == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpGender)
        }
        val _tmpMaritalStatus: String? = entity.maritalStatus
        if (_tmpMaritalStatus == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpMaritalStatus)
        }
        val _tmpBirthDate: String? = entity.birthDate
        if (_tmpBirthDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpBirthDate)
        }
        val _tmpBirthPlace: String? = entity.birthPlace
        if (_tmpBirthPlace == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpBirthPlace)
        }
        val _tmpNationality: String? = entity.nationality
        if (_tmpNationality == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpNationality)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpEmail)
        }
        val _tmpPhone: String? = entity.phone
        if (_tmpPhone == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpPhone)
        }
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpCountry)
        }
        val _tmpProvince: String? = entity.province
        if (_tmpProvince == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpProvince)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpCity)
        }
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpAddress)
        }
        val _tmpProfession: String? = entity.profession
        if (_tmpProfession == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpProfession)
        }
        val _tmpActivityDescription: String? = entity.activityDescription
        if (_tmpActivityDescription == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpActivityDescription)
        }
        val _tmpIncomePerMonth: String? = entity.incomePerMonth
        if (_tmpIncomePerMonth == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpIncomePerMonth)
        }
        val _tmpProfilePhoto: String? = entity.profilePhoto
        if (_tmpProfilePhoto == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpProfilePhoto)
        }
        val _tmpProfilePhotoUrl: String? = entity.profilePhotoUrl
        if (_tmpProfilePhotoUrl == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpProfilePhotoUrl)
        }
        val _tmpCoverPhoto: String? = entity.coverPhoto
        if (_tmpCoverPhoto == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmpCoverPhoto)
        }
        val _tmpCoverPhotoUrl: String? = entity.coverPhotoUrl
        if (_tmpCoverPhotoUrl == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpCoverPhotoUrl)
        }
        val _tmpSignatureImage: String? = entity.signatureImage
        if (_tmpSignatureImage == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, _tmpSignatureImage)
        }
        val _tmpGoogleId: String? = entity.googleId
        if (_tmpGoogleId == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpGoogleId)
        }
        val _tmpZoomId: String? = entity.zoomId
        if (_tmpZoomId == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpZoomId)
        }
        val _tmpNotificationsChannel: String? = entity.notificationsChannel
        if (_tmpNotificationsChannel == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpNotificationsChannel)
        }
        val _tmpAssistantSettings: String? = entity.assistantSettings
        if (_tmpAssistantSettings == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpAssistantSettings)
        }
        val _tmpAvailabilityStatus: String? = entity.availabilityStatus
        if (_tmpAvailabilityStatus == null) {
          statement.bindNull(35)
        } else {
          statement.bindText(35, _tmpAvailabilityStatus)
        }
        val _tmpSchedule: String? = entity.schedule
        if (_tmpSchedule == null) {
          statement.bindNull(36)
        } else {
          statement.bindText(36, _tmpSchedule)
        }
        val _tmpRepresentative: String? = entity.representative
        if (_tmpRepresentative == null) {
          statement.bindNull(37)
        } else {
          statement.bindText(37, _tmpRepresentative)
        }
        val _tmpVerificationStatus: String? = entity.verificationStatus
        if (_tmpVerificationStatus == null) {
          statement.bindNull(38)
        } else {
          statement.bindText(38, _tmpVerificationStatus)
        }
        val _tmpTempPhotoExpiresAt: String? = entity.tempPhotoExpiresAt
        if (_tmpTempPhotoExpiresAt == null) {
          statement.bindNull(39)
        } else {
          statement.bindText(39, _tmpTempPhotoExpiresAt)
        }
        // isCryptoActive is a three-state Boolean?: null binds NULL, true binds 1 and false binds
        // 0. This lets the readers tell an unknown value apart from false.
        val _tmpIsCryptoActive: Boolean? = entity.isCryptoActive
        if (_tmpIsCryptoActive == null) {
          statement.bindNull(40)
        } else {
          val _tmp: Int = if (_tmpIsCryptoActive) 1 else 0
          statement.bindLong(40, _tmp.toLong())
        }
        val _tmpCreatedAt: String? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(41)
        } else {
          statement.bindText(41, _tmpCreatedAt)
        }
        val _tmpAstroSign: String? = entity.astroSign
        if (_tmpAstroSign == null) {
          statement.bindNull(42)
        } else {
          statement.bindText(42, _tmpAstroSign)
        }
        val _tmpAstroElement: String? = entity.astroElement
        if (_tmpAstroElement == null) {
          statement.bindNull(43)
        } else {
          statement.bindText(43, _tmpAstroElement)
        }
        // astroLuckyNumber widens from Int to Long for binding. A value of 7 is stored as 7, and
        // both profile readers narrow it back with toInt.
        val _tmpAstroLuckyNumber: Int? = entity.astroLuckyNumber
        if (_tmpAstroLuckyNumber == null) {
          statement.bindNull(44)
        } else {
          statement.bindLong(44, _tmpAstroLuckyNumber.toLong())
        }
        val _tmpAstroFavorableDay: String? = entity.astroFavorableDay
        if (_tmpAstroFavorableDay == null) {
          statement.bindNull(45)
        } else {
          statement.bindText(45, _tmpAstroFavorableDay)
        }
        val _tmpAstroFinanceInsight: String? = entity.astroFinanceInsight
        if (_tmpAstroFinanceInsight == null) {
          statement.bindNull(46)
        } else {
          statement.bindText(46, _tmpAstroFinanceInsight)
        }
        // The two balances are non-null Doubles bound as SQLite REAL with no null branch. A value
        // such as 12.5 round-trips exactly; a value such as 0.1 is held as the nearest binary
        // double.
        statement.bindDouble(47, entity.balanceUsd)
        statement.bindDouble(48, entity.balanceCdf)
      }
    }
    // Eight-column adapter for auth_session. Two Booleans are stored as 1 or 0, and
    // lastLoginTimestamp is stored as a plain Long.
    this.__insertAdapterOfSessionEntity = object : EntityInsertAdapter<SessionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `auth_session` (`id`,`userId`,`walletId`,`phone`,`isAuthenticated`,`biometricEnabled`,`sessionToken`,`lastLoginTimestamp`) VALUES (?,?,?,?,?,?,?,?)"

      // Columns bind in createQuery order: id, userId, walletId, phone, the two flags,
      // sessionToken, lastLoginTimestamp. walletId, phone and sessionToken are the only nullable
      // ones.
      protected override fun bind(statement: SQLiteStatement, entity: SessionEntity) {
        // SessionEntity.id is an Int widened to Long for binding. The session readers narrow it
        // back with toInt and only ever query id 1.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.userId)
        val _tmpWalletId: String? = entity.walletId
        if (_tmpWalletId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpWalletId)
        }
        val _tmpPhone: String? = entity.phone
        if (_tmpPhone == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpPhone)
        }
        // Booleans become 1 for true and 0 for false. The readers turn any non-zero integer back
        // into true.
        val _tmp: Int = if (entity.isAuthenticated) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.biometricEnabled) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmpSessionToken: String? = entity.sessionToken
        if (_tmpSessionToken == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSessionToken)
        }
        // lastLoginTimestamp is bound as a raw Long with no unit conversion, so the readers return
        // it in whatever unit the caller used.
        statement.bindLong(8, entity.lastLoginTimestamp)
      }
    }
    // Twenty-one-column adapter for transactions. Fourteen fields are non-null and bound directly;
    // the seven display, counterparty, description and wallet fields may be NULL.
    this.__insertAdapterOfTransactionEntity = object : EntityInsertAdapter<TransactionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `transactions` (`id`,`title`,`recipient`,`amount`,`currency`,`type`,`date`,`status`,`reference`,`direction`,`displayKind`,`displayName`,`displayAvatar`,`displayIcon`,`fee`,`createdAt`,`otherUserFullName`,`otherUserProfilePhoto`,`description`,`senderWalletId`,`receiverWalletId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 12 are non-null and bound without null checks. id is the value both
      // transaction readers sort on, in descending order.
      protected override fun bind(statement: SQLiteStatement, entity: TransactionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.recipient)
        // amount here and fee at position 15 are Doubles stored as REAL. The readers return the
        // same double that was written, with no rounding step in between.
        statement.bindDouble(4, entity.amount)
        statement.bindText(5, entity.currency)
        statement.bindText(6, entity.type)
        statement.bindText(7, entity.date)
        statement.bindText(8, entity.status)
        statement.bindText(9, entity.reference)
        statement.bindText(10, entity.direction)
        statement.bindText(11, entity.displayKind)
        statement.bindText(12, entity.displayName)
        // From here nullable fields alternate with non-null ones. fee at 15 and createdAt at 16
        // sit between nullable groups, so positions are not grouped by nullability and each must
        // be checked against the column list.
        val _tmpDisplayAvatar: String? = entity.displayAvatar
        if (_tmpDisplayAvatar == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpDisplayAvatar)
        }
        val _tmpDisplayIcon: String? = entity.displayIcon
        if (_tmpDisplayIcon == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpDisplayIcon)
        }
        statement.bindDouble(15, entity.fee)
        statement.bindText(16, entity.createdAt)
        val _tmpOtherUserFullName: String? = entity.otherUserFullName
        if (_tmpOtherUserFullName == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpOtherUserFullName)
        }
        val _tmpOtherUserProfilePhoto: String? = entity.otherUserProfilePhoto
        if (_tmpOtherUserProfilePhoto == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpOtherUserProfilePhoto)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpDescription)
        }
        val _tmpSenderWalletId: String? = entity.senderWalletId
        if (_tmpSenderWalletId == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpSenderWalletId)
        }
        val _tmpReceiverWalletId: String? = entity.receiverWalletId
        if (_tmpReceiverWalletId == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpReceiverWalletId)
        }
      }
    }
    // Seven-column adapter for notifications. The read flag is stored as 1 or 0, and link is the
    // only nullable column.
    this.__insertAdapterOfNotificationEntity = object : EntityInsertAdapter<NotificationEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `notifications` (`id`,`title`,`description`,`timestamp`,`read`,`type`,`link`) VALUES (?,?,?,?,?,?,?)"

      // Binds in createQuery order: id, title, description, timestamp, read, type, link. The
      // title, description, timestamp and type text fields are non-null.
      protected override fun bind(statement: SQLiteStatement, entity: NotificationEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.description)
        statement.bindText(4, entity.timestamp)
        // read goes in as 1 or 0, the same encoding that markNotificationRead and
        // markAllNotificationsRead write with the literal 1.
        val _tmp: Int = if (entity.read) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindText(6, entity.type)
        val _tmpLink: String? = entity.link
        if (_tmpLink == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLink)
        }
      }
    }
    // Fifteen-column adapter for cpk_keys. signature at position 1 is the column that every
    // lookup, update and delete in this class filters on.
    this.__insertAdapterOfCpkKeyEntity = object : EntityInsertAdapter<CpkKeyEntity>() {
      // When a re-insert clashes with an existing row on its key, all fifteen columns are replaced
      // with the new entity's values. That includes the sync fields and remainingAmount, not only
      // the columns that differ.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cpk_keys` (`signature`,`reference`,`amount`,`currency`,`securityLevel`,`status`,`remainingAmount`,`createdAt`,`fileName`,`localFilePath`,`rawJsonContent`,`isCloudSynced`,`cloudDriveFileId`,`lastSyncTimestamp`,`isOwner`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Four text columns are nullable: reference, fileName, localFilePath and cloudDriveFileId.
      // Every other column is bound without a null branch.
      protected override fun bind(statement: SQLiteStatement, entity: CpkKeyEntity) {
        statement.bindText(1, entity.signature)
        val _tmpReference: String? = entity.reference
        if (_tmpReference == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpReference)
        }
        // amount and remainingAmount at position 7 are separate REAL columns. updateCpkKeyStatus
        // changes only remainingAmount and status, so amount keeps the value from the last insert.
        statement.bindDouble(3, entity.amount)
        statement.bindText(4, entity.currency)
        statement.bindText(5, entity.securityLevel)
        statement.bindText(6, entity.status)
        statement.bindDouble(7, entity.remainingAmount)
        statement.bindText(8, entity.createdAt)
        val _tmpFileName: String? = entity.fileName
        if (_tmpFileName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpFileName)
        }
        val _tmpLocalFilePath: String? = entity.localFilePath
        if (_tmpLocalFilePath == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpLocalFilePath)
        }
        // rawJsonContent is non-null text stored exactly as given; nothing in this class parses or
        // validates it.
        statement.bindText(11, entity.rawJsonContent)
        // isCloudSynced and isOwner at position 15 are stored as 1 or 0. updateCpkCloudSyncStatus
        // later rewrites isCloudSynced with the same encoding.
        val _tmp: Int = if (entity.isCloudSynced) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmpCloudDriveFileId: String? = entity.cloudDriveFileId
        if (_tmpCloudDriveFileId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCloudDriveFileId)
        }
        // lastSyncTimestamp is non-null, so a record that has never synced still carries a Long
        // here. updateCpkCloudSyncStatus overwrites it.
        statement.bindLong(14, entity.lastSyncTimestamp)
        val _tmp_1: Int = if (entity.isOwner) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
      }
    }
    // Update adapter for the same 48 columns plus one more placeholder for the WHERE clause, 49 in
    // total.
    this.__updateAdapterOfUserProfileEntity = object : EntityDeleteOrUpdateAdapter<UserProfileEntity>() {
      // SET id = ? writes the id back onto itself, because positions 1 and 49 both receive
      // entity.id. OR ABORT makes a constraint violation abort this statement. Because
      // updateUserProfile runs inside a write transaction, that error reaches the caller as an
      // exception.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `user_profile` SET `id` = ?,`role` = ?,`status` = ?,`accountType` = ?,`walletId` = ?,`language` = ?,`ussdLanguage` = ?,`fullName` = ?,`firstName` = ?,`lastName` = ?,`middleName` = ?,`gender` = ?,`maritalStatus` = ?,`birthDate` = ?,`birthPlace` = ?,`nationality` = ?,`email` = ?,`phone` = ?,`country` = ?,`province` = ?,`city` = ?,`address` = ?,`profession` = ?,`activityDescription` = ?,`incomePerMonth` = ?,`profilePhoto` = ?,`profilePhotoUrl` = ?,`coverPhoto` = ?,`coverPhotoUrl` = ?,`signatureImage` = ?,`googleId` = ?,`zoomId` = ?,`notificationsChannel` = ?,`assistantSettings` = ?,`availabilityStatus` = ?,`schedule` = ?,`representative` = ?,`verificationStatus` = ?,`tempPhotoExpiresAt` = ?,`isCryptoActive` = ?,`createdAt` = ?,`astroSign` = ?,`astroElement` = ?,`astroLuckyNumber` = ?,`astroFavorableDay` = ?,`astroFinanceInsight` = ?,`balanceUsd` = ?,`balanceCdf` = ? WHERE `id` = ?"

      // Positions 1 to 48 repeat the insert adapter's binding exactly. Any change to one profile
      // binder must be mirrored in the other, or inserts and updates will store different columns.
      protected override fun bind(statement: SQLiteStatement, entity: UserProfileEntity) {
        statement.bindLong(1, entity.id)
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpRole)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStatus)
        }
        val _tmpAccountType: String? = entity.accountType
        if (_tmpAccountType == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAccountType)
        }
        val _tmpWalletId: String? = entity.walletId
        if (_tmpWalletId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpWalletId)
        }
        val _tmpLanguage: String? = entity.language
        if (_tmpLanguage == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLanguage)
        }
        val _tmpUssdLanguage: String? = entity.ussdLanguage
        if (_tmpUssdLanguage == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpUssdLanguage)
        }
        val _tmpFullName: String? = entity.fullName
        if (_tmpFullName == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpFullName)
        }
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpFirstName)
        }
        val _tmpLastName: String? = entity.lastName
        if (_tmpLastName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpLastName)
        }
        val _tmpMiddleName: String? = entity.middleName
        if (_tmpMiddleName == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMiddleName)
        }
        val _tmpGender: String? = entity.gender
        if (_tmpGender == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpGender)
        }
        val _tmpMaritalStatus: String? = entity.maritalStatus
        if (_tmpMaritalStatus == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpMaritalStatus)
        }
        val _tmpBirthDate: String? = entity.birthDate
        if (_tmpBirthDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpBirthDate)
        }
        val _tmpBirthPlace: String? = entity.birthPlace
        if (_tmpBirthPlace == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpBirthPlace)
        }
        val _tmpNationality: String? = entity.nationality
        if (_tmpNationality == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpNationality)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpEmail)
        }
        val _tmpPhone: String? = entity.phone
        if (_tmpPhone == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpPhone)
        }
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpCountry)
        }
        val _tmpProvince: String? = entity.province
        if (_tmpProvince == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpProvince)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpCity)
        }
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpAddress)
        }
        val _tmpProfession: String? = entity.profession
        if (_tmpProfession == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpProfession)
        }
        val _tmpActivityDescription: String? = entity.activityDescription
        if (_tmpActivityDescription == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpActivityDescription)
        }
        val _tmpIncomePerMonth: String? = entity.incomePerMonth
        if (_tmpIncomePerMonth == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpIncomePerMonth)
        }
        val _tmpProfilePhoto: String? = entity.profilePhoto
        if (_tmpProfilePhoto == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpProfilePhoto)
        }
        val _tmpProfilePhotoUrl: String? = entity.profilePhotoUrl
        if (_tmpProfilePhotoUrl == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpProfilePhotoUrl)
        }
        val _tmpCoverPhoto: String? = entity.coverPhoto
        if (_tmpCoverPhoto == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmpCoverPhoto)
        }
        val _tmpCoverPhotoUrl: String? = entity.coverPhotoUrl
        if (_tmpCoverPhotoUrl == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpCoverPhotoUrl)
        }
        val _tmpSignatureImage: String? = entity.signatureImage
        if (_tmpSignatureImage == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, _tmpSignatureImage)
        }
        val _tmpGoogleId: String? = entity.googleId
        if (_tmpGoogleId == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpGoogleId)
        }
        val _tmpZoomId: String? = entity.zoomId
        if (_tmpZoomId == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpZoomId)
        }
        val _tmpNotificationsChannel: String? = entity.notificationsChannel
        if (_tmpNotificationsChannel == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpNotificationsChannel)
        }
        val _tmpAssistantSettings: String? = entity.assistantSettings
        if (_tmpAssistantSettings == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpAssistantSettings)
        }
        val _tmpAvailabilityStatus: String? = entity.availabilityStatus
        if (_tmpAvailabilityStatus == null) {
          statement.bindNull(35)
        } else {
          statement.bindText(35, _tmpAvailabilityStatus)
        }
        val _tmpSchedule: String? = entity.schedule
        if (_tmpSchedule == null) {
          statement.bindNull(36)
        } else {
          statement.bindText(36, _tmpSchedule)
        }
        val _tmpRepresentative: String? = entity.representative
        if (_tmpRepresentative == null) {
          statement.bindNull(37)
        } else {
          statement.bindText(37, _tmpRepresentative)
        }
        val _tmpVerificationStatus: String? = entity.verificationStatus
        if (_tmpVerificationStatus == null) {
          statement.bindNull(38)
        } else {
          statement.bindText(38, _tmpVerificationStatus)
        }
        val _tmpTempPhotoExpiresAt: String? = entity.tempPhotoExpiresAt
        if (_tmpTempPhotoExpiresAt == null) {
          statement.bindNull(39)
        } else {
          statement.bindText(39, _tmpTempPhotoExpiresAt)
        }
        // The same three-state encoding as the insert binder: NULL for unknown, 1 for true and 0
        // for false.
        val _tmpIsCryptoActive: Boolean? = entity.isCryptoActive
        if (_tmpIsCryptoActive == null) {
          statement.bindNull(40)
        } else {
          val _tmp: Int = if (_tmpIsCryptoActive) 1 else 0
          statement.bindLong(40, _tmp.toLong())
        }
        val _tmpCreatedAt: String? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(41)
        } else {
          statement.bindText(41, _tmpCreatedAt)
        }
        val _tmpAstroSign: String? = entity.astroSign
        if (_tmpAstroSign == null) {
          statement.bindNull(42)
        } else {
          statement.bindText(42, _tmpAstroSign)
        }
        val _tmpAstroElement: String? = entity.astroElement
        if (_tmpAstroElement == null) {
          statement.bindNull(43)
        } else {
          statement.bindText(43, _tmpAstroElement)
        }
        val _tmpAstroLuckyNumber: Int? = entity.astroLuckyNumber
        if (_tmpAstroLuckyNumber == null) {
          statement.bindNull(44)
        } else {
          statement.bindLong(44, _tmpAstroLuckyNumber.toLong())
        }
        val _tmpAstroFavorableDay: String? = entity.astroFavorableDay
        if (_tmpAstroFavorableDay == null) {
          statement.bindNull(45)
        } else {
          statement.bindText(45, _tmpAstroFavorableDay)
        }
        val _tmpAstroFinanceInsight: String? = entity.astroFinanceInsight
        if (_tmpAstroFinanceInsight == null) {
          statement.bindNull(46)
        } else {
          statement.bindText(46, _tmpAstroFinanceInsight)
        }
        // Both balances are bound unconditionally, so an update always overwrites them with the
        // entity's current values.
        statement.bindDouble(47, entity.balanceUsd)
        statement.bindDouble(48, entity.balanceCdf)
        // Position 49 feeds WHERE id = ?. Example: an entity with id 42 runs SET id = 42, ...
        // WHERE id = 42. If no row has id 42, no row changes and no exception is raised.
        statement.bindLong(49, entity.id)
      }
    }
  }

  /**
   * Writes the whole list in one write transaction, and an empty list writes nothing. If any row
   * throws, the exception propagates and the transaction is not committed, so earlier rows from
   * the same call are not kept.
   */
  public override suspend fun insertCountries(countries: List<CountryEntity>): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfCountryEntity.insert(_connection, countries)
  }

  /**
   * Creates or fully replaces the profile row with the same id. Collectors of getUserProfile are
   * notified because user_profile is written.
   */
  public override suspend fun insertUserProfile(profile: UserProfileEntity): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfUserProfileEntity.insert(_connection, profile)
  }

  /**
   * Stores the session row as given. getSession and getSessionOnce only see it when session.id is
   * 1, and updateBiometric likewise only touches row 1.
   */
  public override suspend fun saveSession(session: SessionEntity): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfSessionEntity.insert(_connection, session)
  }

  /**
   * Single-row form that shares its adapter with insertTransactions. getTransactions emits again
   * after the write commits.
   */
  public override suspend fun insertTransaction(transaction: TransactionEntity): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfTransactionEntity.insert(_connection, transaction)
  }

  /**
   * Batch form in which every transaction is written in one database transaction. A collector of
   * getTransactions therefore sees either all of the new rows or none.
   */
  public override suspend fun insertTransactions(transactions: List<TransactionEntity>): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfTransactionEntity.insert(_connection, transactions)
  }

  /**
   * Single notification insert. A clash on the key replaces the existing notification, including
   * its read flag.
   */
  public override suspend fun insertNotification(notification: NotificationEntity): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfNotificationEntity.insert(_connection, notification)
  }

  /**
   * Batch notification insert in one transaction. Incoming rows overwrite the read state of
   * matching rows with the value each entity carries.
   */
  public override suspend fun insertNotifications(notifications: List<NotificationEntity>): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfNotificationEntity.insert(_connection, notifications)
  }

  /**
   * Stores one cpk key record. A clashing row is replaced in full, as described for the adapter.
   */
  public override suspend fun insertCpkKey(key: CpkKeyEntity): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfCpkKeyEntity.insert(_connection, key)
  }

  /**
   * Batch insert of cpk key records in one transaction. An empty list changes nothing, and a
   * failure on any row leaves none of the batch committed.
   */
  public override suspend fun insertCpkKeys(keys: List<CpkKeyEntity>): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfCpkKeyEntity.insert(_connection, keys)
  }

  /**
   * Changes only a row that already exists with profile.id; to create the row, use
   * insertUserProfile. It runs in a write transaction like the inserts.
   */
  public override suspend fun updateUserProfile(profile: UserProfileEntity): Unit = performSuspending(db, false, true) { _connection ->
    __updateAdapterOfUserProfileEntity.handle(_connection, profile)
  }

  /**
   * Emits the full country list sorted by name. createFlow runs the query when collection starts
   * and again after each write that touches countries.
   */
  public override fun getAllCountries(): Flow<List<CountryEntity>> {
    val _sql: String = "SELECT * FROM countries ORDER BY name ASC"
    // The table-name array is what ties invalidation to this query. The false argument means the
    // query runs without wrapping it in a transaction.
    return createFlow(db, false, arrayOf("countries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name rather than position, so the column order of SELECT * does
        // not matter. A renamed or missing column throws here before any row is read.
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDialCode: Int = getColumnIndexOrThrow(_stmt, "dialCode")
        val _result: MutableList<CountryEntity> = mutableListOf()
        // step returns true while a row is available. An empty table leaves the loop at once, and
        // the Flow emits an empty list.
        while (_stmt.step()) {
          val _item: CountryEntity
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDialCode: String
          _tmpDialCode = _stmt.getText(_columnIndexOfDialCode)
          // CountryEntity is built positionally, so the argument order must match its constructor:
          // code, name, dialCode.
          _item = CountryEntity(_tmpCode,_tmpName,_tmpDialCode)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or getText throws.
        _stmt.close()
      }
    }
  }

  /**
   * Counts countries once, with a read-only connection and outside a transaction.
   */
  public override suspend fun getCountryCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM countries"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) produces exactly one row. The else branch that returns 0 only applies if step
        // yields nothing.
        if (_stmt.step()) {
          val _tmp: Int
          // The count comes back as a Long and is narrowed to Int, so a table with 250 countries
          // returns 250.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes the first row of user_profile. The Flow emits null while the table is empty and emits
   * again after inserts, updates or clearUserProfile.
   */
  public override fun getUserProfile(): Flow<UserProfileEntity?> {
    // LIMIT 1 keeps the result to a single row. The profile methods here treat user_profile as
    // holding one profile at a time.
    val _sql: String = "SELECT * FROM user_profile LIMIT 1"
    return createFlow(db, false, arrayOf("user_profile")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One name lookup per UserProfileEntity property, 48 in all. The reads below use these
        // indexes, so the row mapping does not depend on SELECT * order.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "accountType")
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "walletId")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfUssdLanguage: Int = getColumnIndexOrThrow(_stmt, "ussdLanguage")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
        val _columnIndexOfMiddleName: Int = getColumnIndexOrThrow(_stmt, "middleName")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfMaritalStatus: Int = getColumnIndexOrThrow(_stmt, "maritalStatus")
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birthDate")
        val _columnIndexOfBirthPlace: Int = getColumnIndexOrThrow(_stmt, "birthPlace")
        val _columnIndexOfNationality: Int = getColumnIndexOrThrow(_stmt, "nationality")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfProvince: Int = getColumnIndexOrThrow(_stmt, "province")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfProfession: Int = getColumnIndexOrThrow(_stmt, "profession")
        val _columnIndexOfActivityDescription: Int = getColumnIndexOrThrow(_stmt,
            "activityDescription")
        val _columnIndexOfIncomePerMonth: Int = getColumnIndexOrThrow(_stmt, "incomePerMonth")
        val _columnIndexOfProfilePhoto: Int = getColumnIndexOrThrow(_stmt, "profilePhoto")
        val _columnIndexOfProfilePhotoUrl: Int = getColumnIndexOrThrow(_stmt, "profilePhotoUrl")
        val _columnIndexOfCoverPhoto: Int = getColumnIndexOrThrow(_stmt, "coverPhoto")
        val _columnIndexOfCoverPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "coverPhotoUrl")
        val _columnIndexOfSignatureImage: Int = getColumnIndexOrThrow(_stmt, "signatureImage")
        val _columnIndexOfGoogleId: Int = getColumnIndexOrThrow(_stmt, "googleId")
        val _columnIndexOfZoomId: Int = getColumnIndexOrThrow(_stmt, "zoomId")
        val _columnIndexOfNotificationsChannel: Int = getColumnIndexOrThrow(_stmt,
            "notificationsChannel")
        val _columnIndexOfAssistantSettings: Int = getColumnIndexOrThrow(_stmt, "assistantSettings")
        val _columnIndexOfAvailabilityStatus: Int = getColumnIndexOrThrow(_stmt, "availabilityStatus")
        val _columnIndexOfSchedule: Int = getColumnIndexOrThrow(_stmt, "schedule")
        val _columnIndexOfRepresentative: Int = getColumnIndexOrThrow(_stmt, "representative")
        val _columnIndexOfVerificationStatus: Int = getColumnIndexOrThrow(_stmt,
            "verificationStatus")
        val _columnIndexOfTempPhotoExpiresAt: Int = getColumnIndexOrThrow(_stmt,
            "tempPhotoExpiresAt")
        val _columnIndexOfIsCryptoActive: Int = getColumnIndexOrThrow(_stmt, "isCryptoActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAstroSign: Int = getColumnIndexOrThrow(_stmt, "astroSign")
        val _columnIndexOfAstroElement: Int = getColumnIndexOrThrow(_stmt, "astroElement")
        val _columnIndexOfAstroLuckyNumber: Int = getColumnIndexOrThrow(_stmt, "astroLuckyNumber")
        val _columnIndexOfAstroFavorableDay: Int = getColumnIndexOrThrow(_stmt, "astroFavorableDay")
        val _columnIndexOfAstroFinanceInsight: Int = getColumnIndexOrThrow(_stmt, "astroFinanceInsight")
        val _columnIndexOfBalanceUsd: Int = getColumnIndexOrThrow(_stmt, "balanceUsd")
        val _columnIndexOfBalanceCdf: Int = getColumnIndexOrThrow(_stmt, "balanceCdf")
        // Only one step is taken, matching LIMIT 1. When no row comes back, the result stays null.
        val _result: UserProfileEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          // id is read without a NULL check because it is a non-null Long. Every String? field
          // below checks isNull first, so a NULL column becomes null rather than text.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRole: String?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            _tmpRole = _stmt.getText(_columnIndexOfRole)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(_columnIndexOfAccountType)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(_columnIndexOfAccountType)
          }
          val _tmpWalletId: String?
          if (_stmt.isNull(_columnIndexOfWalletId)) {
            _tmpWalletId = null
          } else {
            _tmpWalletId = _stmt.getText(_columnIndexOfWalletId)
          }
          val _tmpLanguage: String?
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          }
          val _tmpUssdLanguage: String?
          if (_stmt.isNull(_columnIndexOfUssdLanguage)) {
            _tmpUssdLanguage = null
          } else {
            _tmpUssdLanguage = _stmt.getText(_columnIndexOfUssdLanguage)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpMiddleName: String?
          if (_stmt.isNull(_columnIndexOfMiddleName)) {
            _tmpMiddleName = null
          } else {
            _tmpMiddleName = _stmt.getText(_columnIndexOfMiddleName)
          }
          val _tmpGender: String?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getText(_columnIndexOfGender)
          }
          val _tmpMaritalStatus: String?
          if (_stmt.isNull(_columnIndexOfMaritalStatus)) {
            _tmpMaritalStatus = null
          } else {
            _tmpMaritalStatus = _stmt.getText(_columnIndexOfMaritalStatus)
          }
          val _tmpBirthDate: String?
          if (_stmt.isNull(_columnIndexOfBirthDate)) {
            _tmpBirthDate = null
          } else {
            _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
          }
          val _tmpBirthPlace: String?
          if (_stmt.isNull(_columnIndexOfBirthPlace)) {
            _tmpBirthPlace = null
          } else {
            _tmpBirthPlace = _stmt.getText(_columnIndexOfBirthPlace)
          }
          val _tmpNationality: String?
          if (_stmt.isNull(_columnIndexOfNationality)) {
            _tmpNationality = null
          } else {
            _tmpNationality = _stmt.getText(_columnIndexOfNationality)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpProvince: String?
          if (_stmt.isNull(_columnIndexOfProvince)) {
            _tmpProvince = null
          } else {
            _tmpProvince = _stmt.getText(_columnIndexOfProvince)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpProfession: String?
          if (_stmt.isNull(_columnIndexOfProfession)) {
            _tmpProfession = null
          } else {
            _tmpProfession = _stmt.getText(_columnIndexOfProfession)
          }
          val _tmpActivityDescription: String?
          if (_stmt.isNull(_columnIndexOfActivityDescription)) {
            _tmpActivityDescription = null
          } else {
            _tmpActivityDescription = _stmt.getText(_columnIndexOfActivityDescription)
          }
          val _tmpIncomePerMonth: String?
          if (_stmt.isNull(_columnIndexOfIncomePerMonth)) {
            _tmpIncomePerMonth = null
          } else {
            _tmpIncomePerMonth = _stmt.getText(_columnIndexOfIncomePerMonth)
          }
          val _tmpProfilePhoto: String?
          if (_stmt.isNull(_columnIndexOfProfilePhoto)) {
            _tmpProfilePhoto = null
          } else {
            _tmpProfilePhoto = _stmt.getText(_columnIndexOfProfilePhoto)
          }
          val _tmpProfilePhotoUrl: String?
          if (_stmt.isNull(_columnIndexOfProfilePhotoUrl)) {
            _tmpProfilePhotoUrl = null
          } else {
            _tmpProfilePhotoUrl = _stmt.getText(_columnIndexOfProfilePhotoUrl)
          }
          val _tmpCoverPhoto: String?
          if (_stmt.isNull(_columnIndexOfCoverPhoto)) {
            _tmpCoverPhoto = null
          } else {
            _tmpCoverPhoto = _stmt.getText(_columnIndexOfCoverPhoto)
          }
          val _tmpCoverPhotoUrl: String?
          if (_stmt.isNull(_columnIndexOfCoverPhotoUrl)) {
            _tmpCoverPhotoUrl = null
          } else {
            _tmpCoverPhotoUrl = _stmt.getText(_columnIndexOfCoverPhotoUrl)
          }
          val _tmpSignatureImage: String?
          if (_stmt.isNull(_columnIndexOfSignatureImage)) {
            _tmpSignatureImage = null
          } else {
            _tmpSignatureImage = _stmt.getText(_columnIndexOfSignatureImage)
          }
          val _tmpGoogleId: String?
          if (_stmt.isNull(_columnIndexOfGoogleId)) {
            _tmpGoogleId = null
          } else {
            _tmpGoogleId = _stmt.getText(_columnIndexOfGoogleId)
          }
          val _tmpZoomId: String?
          if (_stmt.isNull(_columnIndexOfZoomId)) {
            _tmpZoomId = null
          } else {
            _tmpZoomId = _stmt.getText(_columnIndexOfZoomId)
          }
          val _tmpNotificationsChannel: String?
          if (_stmt.isNull(_columnIndexOfNotificationsChannel)) {
            _tmpNotificationsChannel = null
          } else {
            _tmpNotificationsChannel = _stmt.getText(_columnIndexOfNotificationsChannel)
          }
          val _tmpAssistantSettings: String?
          if (_stmt.isNull(_columnIndexOfAssistantSettings)) {
            _tmpAssistantSettings = null
          } else {
            _tmpAssistantSettings = _stmt.getText(_columnIndexOfAssistantSettings)
          }
          val _tmpAvailabilityStatus: String?
          if (_stmt.isNull(_columnIndexOfAvailabilityStatus)) {
            _tmpAvailabilityStatus = null
          } else {
            _tmpAvailabilityStatus = _stmt.getText(_columnIndexOfAvailabilityStatus)
          }
          val _tmpSchedule: String?
          if (_stmt.isNull(_columnIndexOfSchedule)) {
            _tmpSchedule = null
          } else {
            _tmpSchedule = _stmt.getText(_columnIndexOfSchedule)
          }
          val _tmpRepresentative: String?
          if (_stmt.isNull(_columnIndexOfRepresentative)) {
            _tmpRepresentative = null
          } else {
            _tmpRepresentative = _stmt.getText(_columnIndexOfRepresentative)
          }
          val _tmpVerificationStatus: String?
          if (_stmt.isNull(_columnIndexOfVerificationStatus)) {
            _tmpVerificationStatus = null
          } else {
            _tmpVerificationStatus = _stmt.getText(_columnIndexOfVerificationStatus)
          }
          val _tmpTempPhotoExpiresAt: String?
          if (_stmt.isNull(_columnIndexOfTempPhotoExpiresAt)) {
            _tmpTempPhotoExpiresAt = null
          } else {
            _tmpTempPhotoExpiresAt = _stmt.getText(_columnIndexOfTempPhotoExpiresAt)
          }
          // isCryptoActive is decoded in two steps. A NULL column gives a null Int, otherwise the
          // stored integer, and let then maps it to Boolean. Example: 1 gives true, 0 gives false,
          // NULL gives null, and 5 gives true.
          val _tmpIsCryptoActive: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsCryptoActive)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsCryptoActive).toInt()
          }
          _tmpIsCryptoActive = _tmp?.let { it != 0 }
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpAstroSign: String?
          if (_stmt.isNull(_columnIndexOfAstroSign)) {
            _tmpAstroSign = null
          } else {
            _tmpAstroSign = _stmt.getText(_columnIndexOfAstroSign)
          }
          val _tmpAstroElement: String?
          if (_stmt.isNull(_columnIndexOfAstroElement)) {
            _tmpAstroElement = null
          } else {
            _tmpAstroElement = _stmt.getText(_columnIndexOfAstroElement)
          }
          // astroLuckyNumber stays null for a NULL column; otherwise it is narrowed from Long to
          // Int.
          val _tmpAstroLuckyNumber: Int?
          if (_stmt.isNull(_columnIndexOfAstroLuckyNumber)) {
            _tmpAstroLuckyNumber = null
          } else {
            _tmpAstroLuckyNumber = _stmt.getLong(_columnIndexOfAstroLuckyNumber).toInt()
          }
          val _tmpAstroFavorableDay: String?
          if (_stmt.isNull(_columnIndexOfAstroFavorableDay)) {
            _tmpAstroFavorableDay = null
          } else {
            _tmpAstroFavorableDay = _stmt.getText(_columnIndexOfAstroFavorableDay)
          }
          val _tmpAstroFinanceInsight: String?
          if (_stmt.isNull(_columnIndexOfAstroFinanceInsight)) {
            _tmpAstroFinanceInsight = null
          } else {
            _tmpAstroFinanceInsight = _stmt.getText(_columnIndexOfAstroFinanceInsight)
          }
          // Balances are read with getDouble and have no NULL branch, matching the non-null
          // binding in both profile adapters.
          val _tmpBalanceUsd: Double
          _tmpBalanceUsd = _stmt.getDouble(_columnIndexOfBalanceUsd)
          val _tmpBalanceCdf: Double
          _tmpBalanceCdf = _stmt.getDouble(_columnIndexOfBalanceCdf)
          // Constructor arguments are positional, in the same order as the adapters' column list.
          // Adding a property means changing four places: both profile binders and both profile
          // readers.
          _result = UserProfileEntity(_tmpId,_tmpRole,_tmpStatus,_tmpAccountType,_tmpWalletId,_tmpLanguage,_tmpUssdLanguage,_tmpFullName,_tmpFirstName,_tmpLastName,_tmpMiddleName,_tmpGender,_tmpMaritalStatus,_tmpBirthDate,_tmpBirthPlace,_tmpNationality,_tmpEmail,_tmpPhone,_tmpCountry,_tmpProvince,_tmpCity,_tmpAddress,_tmpProfession,_tmpActivityDescription,_tmpIncomePerMonth,_tmpProfilePhoto,_tmpProfilePhotoUrl,_tmpCoverPhoto,_tmpCoverPhotoUrl,_tmpSignatureImage,_tmpGoogleId,_tmpZoomId,_tmpNotificationsChannel,_tmpAssistantSettings,_tmpAvailabilityStatus,_tmpSchedule,_tmpRepresentative,_tmpVerificationStatus,_tmpTempPhotoExpiresAt,_tmpIsCryptoActive,_tmpCreatedAt,_tmpAstroSign,_tmpAstroElement,_tmpAstroLuckyNumber,_tmpAstroFavorableDay,_tmpAstroFinanceInsight,_tmpBalanceUsd,_tmpBalanceCdf)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read of the row that getUserProfile observes, with identical mapping. It returns null
   * when the table is empty.
   */
  public override suspend fun getUserProfileOnce(): UserProfileEntity? {
    val _sql: String = "SELECT * FROM user_profile LIMIT 1"
    // Read-only connection with no transaction: isReadOnly is true and inTransaction is false, the
    // reverse of the write methods.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // This mapping matches getUserProfile line for line. A change to the profile columns must
        // be made in both readers.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "accountType")
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "walletId")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfUssdLanguage: Int = getColumnIndexOrThrow(_stmt, "ussdLanguage")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
        val _columnIndexOfMiddleName: Int = getColumnIndexOrThrow(_stmt, "middleName")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfMaritalStatus: Int = getColumnIndexOrThrow(_stmt, "maritalStatus")
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birthDate")
        val _columnIndexOfBirthPlace: Int = getColumnIndexOrThrow(_stmt, "birthPlace")
        val _columnIndexOfNationality: Int = getColumnIndexOrThrow(_stmt, "nationality")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfProvince: Int = getColumnIndexOrThrow(_stmt, "province")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfProfession: Int = getColumnIndexOrThrow(_stmt, "profession")
        val _columnIndexOfActivityDescription: Int = getColumnIndexOrThrow(_stmt,
            "activityDescription")
        val _columnIndexOfIncomePerMonth: Int = getColumnIndexOrThrow(_stmt, "incomePerMonth")
        val _columnIndexOfProfilePhoto: Int = getColumnIndexOrThrow(_stmt, "profilePhoto")
        val _columnIndexOfProfilePhotoUrl: Int = getColumnIndexOrThrow(_stmt, "profilePhotoUrl")
        val _columnIndexOfCoverPhoto: Int = getColumnIndexOrThrow(_stmt, "coverPhoto")
        val _columnIndexOfCoverPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "coverPhotoUrl")
        val _columnIndexOfSignatureImage: Int = getColumnIndexOrThrow(_stmt, "signatureImage")
        val _columnIndexOfGoogleId: Int = getColumnIndexOrThrow(_stmt, "googleId")
        val _columnIndexOfZoomId: Int = getColumnIndexOrThrow(_stmt, "zoomId")
        val _columnIndexOfNotificationsChannel: Int = getColumnIndexOrThrow(_stmt,
            "notificationsChannel")
        val _columnIndexOfAssistantSettings: Int = getColumnIndexOrThrow(_stmt, "assistantSettings")
        val _columnIndexOfAvailabilityStatus: Int = getColumnIndexOrThrow(_stmt, "availabilityStatus")
        val _columnIndexOfSchedule: Int = getColumnIndexOrThrow(_stmt, "schedule")
        val _columnIndexOfRepresentative: Int = getColumnIndexOrThrow(_stmt, "representative")
        val _columnIndexOfVerificationStatus: Int = getColumnIndexOrThrow(_stmt,
            "verificationStatus")
        val _columnIndexOfTempPhotoExpiresAt: Int = getColumnIndexOrThrow(_stmt,
            "tempPhotoExpiresAt")
        val _columnIndexOfIsCryptoActive: Int = getColumnIndexOrThrow(_stmt, "isCryptoActive")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAstroSign: Int = getColumnIndexOrThrow(_stmt, "astroSign")
        val _columnIndexOfAstroElement: Int = getColumnIndexOrThrow(_stmt, "astroElement")
        val _columnIndexOfAstroLuckyNumber: Int = getColumnIndexOrThrow(_stmt, "astroLuckyNumber")
        val _columnIndexOfAstroFavorableDay: Int = getColumnIndexOrThrow(_stmt, "astroFavorableDay")
        val _columnIndexOfAstroFinanceInsight: Int = getColumnIndexOrThrow(_stmt, "astroFinanceInsight")
        val _columnIndexOfBalanceUsd: Int = getColumnIndexOrThrow(_stmt, "balanceUsd")
        val _columnIndexOfBalanceCdf: Int = getColumnIndexOrThrow(_stmt, "balanceCdf")
        val _result: UserProfileEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRole: String?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            _tmpRole = _stmt.getText(_columnIndexOfRole)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(_columnIndexOfAccountType)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(_columnIndexOfAccountType)
          }
          val _tmpWalletId: String?
          if (_stmt.isNull(_columnIndexOfWalletId)) {
            _tmpWalletId = null
          } else {
            _tmpWalletId = _stmt.getText(_columnIndexOfWalletId)
          }
          val _tmpLanguage: String?
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          }
          val _tmpUssdLanguage: String?
          if (_stmt.isNull(_columnIndexOfUssdLanguage)) {
            _tmpUssdLanguage = null
          } else {
            _tmpUssdLanguage = _stmt.getText(_columnIndexOfUssdLanguage)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpMiddleName: String?
          if (_stmt.isNull(_columnIndexOfMiddleName)) {
            _tmpMiddleName = null
          } else {
            _tmpMiddleName = _stmt.getText(_columnIndexOfMiddleName)
          }
          val _tmpGender: String?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getText(_columnIndexOfGender)
          }
          val _tmpMaritalStatus: String?
          if (_stmt.isNull(_columnIndexOfMaritalStatus)) {
            _tmpMaritalStatus = null
          } else {
            _tmpMaritalStatus = _stmt.getText(_columnIndexOfMaritalStatus)
          }
          val _tmpBirthDate: String?
          if (_stmt.isNull(_columnIndexOfBirthDate)) {
            _tmpBirthDate = null
          } else {
            _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
          }
          val _tmpBirthPlace: String?
          if (_stmt.isNull(_columnIndexOfBirthPlace)) {
            _tmpBirthPlace = null
          } else {
            _tmpBirthPlace = _stmt.getText(_columnIndexOfBirthPlace)
          }
          val _tmpNationality: String?
          if (_stmt.isNull(_columnIndexOfNationality)) {
            _tmpNationality = null
          } else {
            _tmpNationality = _stmt.getText(_columnIndexOfNationality)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpProvince: String?
          if (_stmt.isNull(_columnIndexOfProvince)) {
            _tmpProvince = null
          } else {
            _tmpProvince = _stmt.getText(_columnIndexOfProvince)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpProfession: String?
          if (_stmt.isNull(_columnIndexOfProfession)) {
            _tmpProfession = null
          } else {
            _tmpProfession = _stmt.getText(_columnIndexOfProfession)
          }
          val _tmpActivityDescription: String?
          if (_stmt.isNull(_columnIndexOfActivityDescription)) {
            _tmpActivityDescription = null
          } else {
            _tmpActivityDescription = _stmt.getText(_columnIndexOfActivityDescription)
          }
          val _tmpIncomePerMonth: String?
          if (_stmt.isNull(_columnIndexOfIncomePerMonth)) {
            _tmpIncomePerMonth = null
          } else {
            _tmpIncomePerMonth = _stmt.getText(_columnIndexOfIncomePerMonth)
          }
          val _tmpProfilePhoto: String?
          if (_stmt.isNull(_columnIndexOfProfilePhoto)) {
            _tmpProfilePhoto = null
          } else {
            _tmpProfilePhoto = _stmt.getText(_columnIndexOfProfilePhoto)
          }
          val _tmpProfilePhotoUrl: String?
          if (_stmt.isNull(_columnIndexOfProfilePhotoUrl)) {
            _tmpProfilePhotoUrl = null
          } else {
            _tmpProfilePhotoUrl = _stmt.getText(_columnIndexOfProfilePhotoUrl)
          }
          val _tmpCoverPhoto: String?
          if (_stmt.isNull(_columnIndexOfCoverPhoto)) {
            _tmpCoverPhoto = null
          } else {
            _tmpCoverPhoto = _stmt.getText(_columnIndexOfCoverPhoto)
          }
          val _tmpCoverPhotoUrl: String?
          if (_stmt.isNull(_columnIndexOfCoverPhotoUrl)) {
            _tmpCoverPhotoUrl = null
          } else {
            _tmpCoverPhotoUrl = _stmt.getText(_columnIndexOfCoverPhotoUrl)
          }
          val _tmpSignatureImage: String?
          if (_stmt.isNull(_columnIndexOfSignatureImage)) {
            _tmpSignatureImage = null
          } else {
            _tmpSignatureImage = _stmt.getText(_columnIndexOfSignatureImage)
          }
          val _tmpGoogleId: String?
          if (_stmt.isNull(_columnIndexOfGoogleId)) {
            _tmpGoogleId = null
          } else {
            _tmpGoogleId = _stmt.getText(_columnIndexOfGoogleId)
          }
          val _tmpZoomId: String?
          if (_stmt.isNull(_columnIndexOfZoomId)) {
            _tmpZoomId = null
          } else {
            _tmpZoomId = _stmt.getText(_columnIndexOfZoomId)
          }
          val _tmpNotificationsChannel: String?
          if (_stmt.isNull(_columnIndexOfNotificationsChannel)) {
            _tmpNotificationsChannel = null
          } else {
            _tmpNotificationsChannel = _stmt.getText(_columnIndexOfNotificationsChannel)
          }
          val _tmpAssistantSettings: String?
          if (_stmt.isNull(_columnIndexOfAssistantSettings)) {
            _tmpAssistantSettings = null
          } else {
            _tmpAssistantSettings = _stmt.getText(_columnIndexOfAssistantSettings)
          }
          val _tmpAvailabilityStatus: String?
          if (_stmt.isNull(_columnIndexOfAvailabilityStatus)) {
            _tmpAvailabilityStatus = null
          } else {
            _tmpAvailabilityStatus = _stmt.getText(_columnIndexOfAvailabilityStatus)
          }
          val _tmpSchedule: String?
          if (_stmt.isNull(_columnIndexOfSchedule)) {
            _tmpSchedule = null
          } else {
            _tmpSchedule = _stmt.getText(_columnIndexOfSchedule)
          }
          val _tmpRepresentative: String?
          if (_stmt.isNull(_columnIndexOfRepresentative)) {
            _tmpRepresentative = null
          } else {
            _tmpRepresentative = _stmt.getText(_columnIndexOfRepresentative)
          }
          val _tmpVerificationStatus: String?
          if (_stmt.isNull(_columnIndexOfVerificationStatus)) {
            _tmpVerificationStatus = null
          } else {
            _tmpVerificationStatus = _stmt.getText(_columnIndexOfVerificationStatus)
          }
          val _tmpTempPhotoExpiresAt: String?
          if (_stmt.isNull(_columnIndexOfTempPhotoExpiresAt)) {
            _tmpTempPhotoExpiresAt = null
          } else {
            _tmpTempPhotoExpiresAt = _stmt.getText(_columnIndexOfTempPhotoExpiresAt)
          }
          val _tmpIsCryptoActive: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsCryptoActive)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsCryptoActive).toInt()
          }
          // Same three-state decoding as in getUserProfile: NULL stays null, zero becomes false
          // and any other integer becomes true.
          _tmpIsCryptoActive = _tmp?.let { it != 0 }
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpAstroSign: String?
          if (_stmt.isNull(_columnIndexOfAstroSign)) {
            _tmpAstroSign = null
          } else {
            _tmpAstroSign = _stmt.getText(_columnIndexOfAstroSign)
          }
          val _tmpAstroElement: String?
          if (_stmt.isNull(_columnIndexOfAstroElement)) {
            _tmpAstroElement = null
          } else {
            _tmpAstroElement = _stmt.getText(_columnIndexOfAstroElement)
          }
          val _tmpAstroLuckyNumber: Int?
          if (_stmt.isNull(_columnIndexOfAstroLuckyNumber)) {
            _tmpAstroLuckyNumber = null
          } else {
            _tmpAstroLuckyNumber = _stmt.getLong(_columnIndexOfAstroLuckyNumber).toInt()
          }
          val _tmpAstroFavorableDay: String?
          if (_stmt.isNull(_columnIndexOfAstroFavorableDay)) {
            _tmpAstroFavorableDay = null
          } else {
            _tmpAstroFavorableDay = _stmt.getText(_columnIndexOfAstroFavorableDay)
          }
          val _tmpAstroFinanceInsight: String?
          if (_stmt.isNull(_columnIndexOfAstroFinanceInsight)) {
            _tmpAstroFinanceInsight = null
          } else {
            _tmpAstroFinanceInsight = _stmt.getText(_columnIndexOfAstroFinanceInsight)
          }
          val _tmpBalanceUsd: Double
          _tmpBalanceUsd = _stmt.getDouble(_columnIndexOfBalanceUsd)
          val _tmpBalanceCdf: Double
          _tmpBalanceCdf = _stmt.getDouble(_columnIndexOfBalanceCdf)
          // Built in the same positional order as in getUserProfile, so both readers return equal
          // entities for the same row.
          _result = UserProfileEntity(_tmpId,_tmpRole,_tmpStatus,_tmpAccountType,_tmpWalletId,_tmpLanguage,_tmpUssdLanguage,_tmpFullName,_tmpFirstName,_tmpLastName,_tmpMiddleName,_tmpGender,_tmpMaritalStatus,_tmpBirthDate,_tmpBirthPlace,_tmpNationality,_tmpEmail,_tmpPhone,_tmpCountry,_tmpProvince,_tmpCity,_tmpAddress,_tmpProfession,_tmpActivityDescription,_tmpIncomePerMonth,_tmpProfilePhoto,_tmpProfilePhotoUrl,_tmpCoverPhoto,_tmpCoverPhotoUrl,_tmpSignatureImage,_tmpGoogleId,_tmpZoomId,_tmpNotificationsChannel,_tmpAssistantSettings,_tmpAvailabilityStatus,_tmpSchedule,_tmpRepresentative,_tmpVerificationStatus,_tmpTempPhotoExpiresAt,_tmpIsCryptoActive,_tmpCreatedAt,_tmpAstroSign,_tmpAstroElement,_tmpAstroLuckyNumber,_tmpAstroFavorableDay,_tmpAstroFinanceInsight,_tmpBalanceUsd,_tmpBalanceCdf)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes the session row fixed at id 1. The Flow emits null after clearSession, or when the
   * stored session used a different id.
   */
  public override fun getSession(): Flow<SessionEntity?> {
    val _sql: String = "SELECT * FROM auth_session WHERE id = 1 LIMIT 1"
    // Watches auth_session, so saveSession, updateBiometric and clearSession all cause the query
    // to run again.
    return createFlow(db, false, arrayOf("auth_session")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "walletId")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfIsAuthenticated: Int = getColumnIndexOrThrow(_stmt, "isAuthenticated")
        val _columnIndexOfBiometricEnabled: Int = getColumnIndexOrThrow(_stmt, "biometricEnabled")
        val _columnIndexOfSessionToken: Int = getColumnIndexOrThrow(_stmt, "sessionToken")
        val _columnIndexOfLastLoginTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastLoginTimestamp")
        val _result: SessionEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          // id is stored as a Long and narrowed to Int for SessionEntity. The WHERE clause already
          // fixes it at 1.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpWalletId: String?
          if (_stmt.isNull(_columnIndexOfWalletId)) {
            _tmpWalletId = null
          } else {
            _tmpWalletId = _stmt.getText(_columnIndexOfWalletId)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          // isAuthenticated and biometricEnabled are non-null Booleans read without an isNull
          // check. A stored 0 gives false, and any other integer gives true.
          val _tmpIsAuthenticated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAuthenticated).toInt()
          _tmpIsAuthenticated = _tmp != 0
          val _tmpBiometricEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfBiometricEnabled).toInt()
          _tmpBiometricEnabled = _tmp_1 != 0
          // sessionToken is nullable, so a NULL column maps to null rather than to an empty
          // string.
          val _tmpSessionToken: String?
          if (_stmt.isNull(_columnIndexOfSessionToken)) {
            _tmpSessionToken = null
          } else {
            _tmpSessionToken = _stmt.getText(_columnIndexOfSessionToken)
          }
          // lastLoginTimestamp comes back as the raw Long that saveSession bound.
          val _tmpLastLoginTimestamp: Long
          _tmpLastLoginTimestamp = _stmt.getLong(_columnIndexOfLastLoginTimestamp)
          _result = SessionEntity(_tmpId,_tmpUserId,_tmpWalletId,_tmpPhone,_tmpIsAuthenticated,_tmpBiometricEnabled,_tmpSessionToken,_tmpLastLoginTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of getSession, with the same id 1 filter and the same mapping. It returns null
   * when no such row exists.
   */
  public override suspend fun getSessionOnce(): SessionEntity? {
    val _sql: String = "SELECT * FROM auth_session WHERE id = 1 LIMIT 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "walletId")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfIsAuthenticated: Int = getColumnIndexOrThrow(_stmt, "isAuthenticated")
        val _columnIndexOfBiometricEnabled: Int = getColumnIndexOrThrow(_stmt, "biometricEnabled")
        val _columnIndexOfSessionToken: Int = getColumnIndexOrThrow(_stmt, "sessionToken")
        val _columnIndexOfLastLoginTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastLoginTimestamp")
        val _result: SessionEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpWalletId: String?
          if (_stmt.isNull(_columnIndexOfWalletId)) {
            _tmpWalletId = null
          } else {
            _tmpWalletId = _stmt.getText(_columnIndexOfWalletId)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpIsAuthenticated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAuthenticated).toInt()
          _tmpIsAuthenticated = _tmp != 0
          val _tmpBiometricEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfBiometricEnabled).toInt()
          _tmpBiometricEnabled = _tmp_1 != 0
          val _tmpSessionToken: String?
          if (_stmt.isNull(_columnIndexOfSessionToken)) {
            _tmpSessionToken = null
          } else {
            _tmpSessionToken = _stmt.getText(_columnIndexOfSessionToken)
          }
          val _tmpLastLoginTimestamp: Long
          _tmpLastLoginTimestamp = _stmt.getLong(_columnIndexOfLastLoginTimestamp)
          _result = SessionEntity(_tmpId,_tmpUserId,_tmpWalletId,_tmpPhone,_tmpIsAuthenticated,_tmpBiometricEnabled,_tmpSessionToken,_tmpLastLoginTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes all transactions with the highest id first. The whole list is rebuilt on every
   * invalidation of the transactions table.
   */
  public override fun getTransactions(): Flow<List<TransactionEntity>> {
    // ORDER BY id DESC sorts numerically on the Long id, so id 10 comes before id 9. The date and
    // createdAt columns play no part in the order.
    val _sql: String = "SELECT * FROM transactions ORDER BY id DESC"
    return createFlow(db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfRecipient: Int = getColumnIndexOrThrow(_stmt, "recipient")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfDirection: Int = getColumnIndexOrThrow(_stmt, "direction")
        val _columnIndexOfDisplayKind: Int = getColumnIndexOrThrow(_stmt, "displayKind")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfDisplayAvatar: Int = getColumnIndexOrThrow(_stmt, "displayAvatar")
        val _columnIndexOfDisplayIcon: Int = getColumnIndexOrThrow(_stmt, "displayIcon")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfOtherUserFullName: Int = getColumnIndexOrThrow(_stmt, "otherUserFullName")
        val _columnIndexOfOtherUserProfilePhoto: Int = getColumnIndexOrThrow(_stmt,
            "otherUserProfilePhoto")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSenderWalletId: Int = getColumnIndexOrThrow(_stmt, "senderWalletId")
        val _columnIndexOfReceiverWalletId: Int = getColumnIndexOrThrow(_stmt, "receiverWalletId")
        // Starts empty, so a table with no rows yields an empty list rather than null.
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Fourteen non-null columns are read directly. The seven nullable ones check isNull
          // first.
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpRecipient: String
          _tmpRecipient = _stmt.getText(_columnIndexOfRecipient)
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpReference: String
          _tmpReference = _stmt.getText(_columnIndexOfReference)
          val _tmpDirection: String
          _tmpDirection = _stmt.getText(_columnIndexOfDirection)
          val _tmpDisplayKind: String
          _tmpDisplayKind = _stmt.getText(_columnIndexOfDisplayKind)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpDisplayAvatar: String?
          if (_stmt.isNull(_columnIndexOfDisplayAvatar)) {
            _tmpDisplayAvatar = null
          } else {
            _tmpDisplayAvatar = _stmt.getText(_columnIndexOfDisplayAvatar)
          }
          val _tmpDisplayIcon: String?
          if (_stmt.isNull(_columnIndexOfDisplayIcon)) {
            _tmpDisplayIcon = null
          } else {
            _tmpDisplayIcon = _stmt.getText(_columnIndexOfDisplayIcon)
          }
          val _tmpFee: Double
          _tmpFee = _stmt.getDouble(_columnIndexOfFee)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpOtherUserFullName: String?
          if (_stmt.isNull(_columnIndexOfOtherUserFullName)) {
            _tmpOtherUserFullName = null
          } else {
            _tmpOtherUserFullName = _stmt.getText(_columnIndexOfOtherUserFullName)
          }
          val _tmpOtherUserProfilePhoto: String?
          if (_stmt.isNull(_columnIndexOfOtherUserProfilePhoto)) {
            _tmpOtherUserProfilePhoto = null
          } else {
            _tmpOtherUserProfilePhoto = _stmt.getText(_columnIndexOfOtherUserProfilePhoto)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSenderWalletId: String?
          if (_stmt.isNull(_columnIndexOfSenderWalletId)) {
            _tmpSenderWalletId = null
          } else {
            _tmpSenderWalletId = _stmt.getText(_columnIndexOfSenderWalletId)
          }
          val _tmpReceiverWalletId: String?
          if (_stmt.isNull(_columnIndexOfReceiverWalletId)) {
            _tmpReceiverWalletId = null
          } else {
            _tmpReceiverWalletId = _stmt.getText(_columnIndexOfReceiverWalletId)
          }
          // Positional construction, with arguments in the transactions column order used by the
          // insert adapter.
          _item = TransactionEntity(_tmpId,_tmpTitle,_tmpRecipient,_tmpAmount,_tmpCurrency,_tmpType,_tmpDate,_tmpStatus,_tmpReference,_tmpDirection,_tmpDisplayKind,_tmpDisplayName,_tmpDisplayAvatar,_tmpDisplayIcon,_tmpFee,_tmpCreatedAt,_tmpOtherUserFullName,_tmpOtherUserProfilePhoto,_tmpDescription,_tmpSenderWalletId,_tmpReceiverWalletId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking read of the newest transactions: the calling thread waits until the rows are mapped.
   * getTransactions, by contrast, returns a Flow.
   */
  public override fun getTransactionsList(limit: Int): List<TransactionEntity> {
    // The LIMIT placeholder takes the limit argument. Example: with ids 1 to 35, limit 20 returns
    // ids 35 down to 16. Limit 0 returns an empty list, and in SQLite a negative limit removes the
    // cap.
    val _sql: String = "SELECT * FROM transactions ORDER BY id DESC LIMIT ?"
    // performBlocking with isReadOnly true follows the same connection rules as the suspending
    // reads but does not suspend.
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // limit is the only placeholder, at position 1, and is bound before any step.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfRecipient: Int = getColumnIndexOrThrow(_stmt, "recipient")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfDirection: Int = getColumnIndexOrThrow(_stmt, "direction")
        val _columnIndexOfDisplayKind: Int = getColumnIndexOrThrow(_stmt, "displayKind")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfDisplayAvatar: Int = getColumnIndexOrThrow(_stmt, "displayAvatar")
        val _columnIndexOfDisplayIcon: Int = getColumnIndexOrThrow(_stmt, "displayIcon")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfOtherUserFullName: Int = getColumnIndexOrThrow(_stmt, "otherUserFullName")
        val _columnIndexOfOtherUserProfilePhoto: Int = getColumnIndexOrThrow(_stmt,
            "otherUserProfilePhoto")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSenderWalletId: Int = getColumnIndexOrThrow(_stmt, "senderWalletId")
        val _columnIndexOfReceiverWalletId: Int = getColumnIndexOrThrow(_stmt, "receiverWalletId")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        // Same mapping as getTransactions; only the LIMIT and the blocking call differ.
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpRecipient: String
          _tmpRecipient = _stmt.getText(_columnIndexOfRecipient)
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpReference: String
          _tmpReference = _stmt.getText(_columnIndexOfReference)
          val _tmpDirection: String
          _tmpDirection = _stmt.getText(_columnIndexOfDirection)
          val _tmpDisplayKind: String
          _tmpDisplayKind = _stmt.getText(_columnIndexOfDisplayKind)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpDisplayAvatar: String?
          if (_stmt.isNull(_columnIndexOfDisplayAvatar)) {
            _tmpDisplayAvatar = null
          } else {
            _tmpDisplayAvatar = _stmt.getText(_columnIndexOfDisplayAvatar)
          }
          val _tmpDisplayIcon: String?
          if (_stmt.isNull(_columnIndexOfDisplayIcon)) {
            _tmpDisplayIcon = null
          } else {
            _tmpDisplayIcon = _stmt.getText(_columnIndexOfDisplayIcon)
          }
          val _tmpFee: Double
          _tmpFee = _stmt.getDouble(_columnIndexOfFee)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpOtherUserFullName: String?
          if (_stmt.isNull(_columnIndexOfOtherUserFullName)) {
            _tmpOtherUserFullName = null
          } else {
            _tmpOtherUserFullName = _stmt.getText(_columnIndexOfOtherUserFullName)
          }
          val _tmpOtherUserProfilePhoto: String?
          if (_stmt.isNull(_columnIndexOfOtherUserProfilePhoto)) {
            _tmpOtherUserProfilePhoto = null
          } else {
            _tmpOtherUserProfilePhoto = _stmt.getText(_columnIndexOfOtherUserProfilePhoto)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSenderWalletId: String?
          if (_stmt.isNull(_columnIndexOfSenderWalletId)) {
            _tmpSenderWalletId = null
          } else {
            _tmpSenderWalletId = _stmt.getText(_columnIndexOfSenderWalletId)
          }
          val _tmpReceiverWalletId: String?
          if (_stmt.isNull(_columnIndexOfReceiverWalletId)) {
            _tmpReceiverWalletId = null
          } else {
            _tmpReceiverWalletId = _stmt.getText(_columnIndexOfReceiverWalletId)
          }
          _item = TransactionEntity(_tmpId,_tmpTitle,_tmpRecipient,_tmpAmount,_tmpCurrency,_tmpType,_tmpDate,_tmpStatus,_tmpReference,_tmpDirection,_tmpDisplayKind,_tmpDisplayName,_tmpDisplayAvatar,_tmpDisplayIcon,_tmpFee,_tmpCreatedAt,_tmpOtherUserFullName,_tmpOtherUserProfilePhoto,_tmpDescription,_tmpSenderWalletId,_tmpReceiverWalletId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes every notification with the highest id first. It emits again after inserts,
   * read-marking and clearNotifications.
   */
  public override fun getNotifications(): Flow<List<NotificationEntity>> {
    val _sql: String = "SELECT * FROM notifications ORDER BY id DESC"
    return createFlow(db, false, arrayOf("notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfRead: Int = getColumnIndexOrThrow(_stmt, "read")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfLink: Int = getColumnIndexOrThrow(_stmt, "link")
        val _result: MutableList<NotificationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NotificationEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpTimestamp: String
          _tmpTimestamp = _stmt.getText(_columnIndexOfTimestamp)
          val _tmpRead: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfRead).toInt()
          // read is a non-null Boolean: 0 gives false and anything else gives true. Rows touched
          // by markNotificationRead therefore come back as true.
          _tmpRead = _tmp != 0
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpLink: String?
          if (_stmt.isNull(_columnIndexOfLink)) {
            _tmpLink = null
          } else {
            _tmpLink = _stmt.getText(_columnIndexOfLink)
          }
          _item = NotificationEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpTimestamp,_tmpRead,_tmpType,_tmpLink)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking snapshot with the same query and mapping as getNotifications. It returns once, and
   * later writes do not change the returned list.
   */
  public override fun getNotificationsList(): List<NotificationEntity> {
    val _sql: String = "SELECT * FROM notifications ORDER BY id DESC"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfRead: Int = getColumnIndexOrThrow(_stmt, "read")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfLink: Int = getColumnIndexOrThrow(_stmt, "link")
        val _result: MutableList<NotificationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NotificationEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpTimestamp: String
          _tmpTimestamp = _stmt.getText(_columnIndexOfTimestamp)
          val _tmpRead: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfRead).toInt()
          _tmpRead = _tmp != 0
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpLink: String?
          if (_stmt.isNull(_columnIndexOfLink)) {
            _tmpLink = null
          } else {
            _tmpLink = _stmt.getText(_columnIndexOfLink)
          }
          _item = NotificationEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpTimestamp,_tmpRead,_tmpType,_tmpLink)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes all cpk key records with the newest createdAt first. It emits again on any write to
   * cpk_keys, sync-status updates included.
   */
  public override fun getAllCpkKeys(): Flow<List<CpkKeyEntity>> {
    // createdAt is text, so ORDER BY compares strings rather than times. Example: descending order
    // puts "9" before "10". Values sort chronologically only if they are written in a fixed-width,
    // most-significant-first format.
    val _sql: String = "SELECT * FROM cpk_keys ORDER BY createdAt DESC"
    return createFlow(db, false, arrayOf("cpk_keys")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfSecurityLevel: Int = getColumnIndexOrThrow(_stmt, "securityLevel")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemainingAmount: Int = getColumnIndexOrThrow(_stmt, "remainingAmount")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfLocalFilePath: Int = getColumnIndexOrThrow(_stmt, "localFilePath")
        val _columnIndexOfRawJsonContent: Int = getColumnIndexOrThrow(_stmt, "rawJsonContent")
        val _columnIndexOfIsCloudSynced: Int = getColumnIndexOrThrow(_stmt, "isCloudSynced")
        val _columnIndexOfCloudDriveFileId: Int = getColumnIndexOrThrow(_stmt, "cloudDriveFileId")
        val _columnIndexOfLastSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastSyncTimestamp")
        val _columnIndexOfIsOwner: Int = getColumnIndexOrThrow(_stmt, "isOwner")
        val _result: MutableList<CpkKeyEntity> = mutableListOf()
        // Each row maps to a CpkKeyEntity. Two Boolean columns and four nullable text columns need
        // conversion; the rest are read directly.
        while (_stmt.step()) {
          val _item: CpkKeyEntity
          val _tmpSignature: String
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpSecurityLevel: String
          _tmpSecurityLevel = _stmt.getText(_columnIndexOfSecurityLevel)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRemainingAmount: Double
          _tmpRemainingAmount = _stmt.getDouble(_columnIndexOfRemainingAmount)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpFileName: String?
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          }
          val _tmpLocalFilePath: String?
          if (_stmt.isNull(_columnIndexOfLocalFilePath)) {
            _tmpLocalFilePath = null
          } else {
            _tmpLocalFilePath = _stmt.getText(_columnIndexOfLocalFilePath)
          }
          val _tmpRawJsonContent: String
          _tmpRawJsonContent = _stmt.getText(_columnIndexOfRawJsonContent)
          val _tmpIsCloudSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCloudSynced).toInt()
          // isCloudSynced maps 0 to false and anything else to true; isOwner below uses the same
          // rule.
          _tmpIsCloudSynced = _tmp != 0
          val _tmpCloudDriveFileId: String?
          if (_stmt.isNull(_columnIndexOfCloudDriveFileId)) {
            _tmpCloudDriveFileId = null
          } else {
            _tmpCloudDriveFileId = _stmt.getText(_columnIndexOfCloudDriveFileId)
          }
          val _tmpLastSyncTimestamp: Long
          _tmpLastSyncTimestamp = _stmt.getLong(_columnIndexOfLastSyncTimestamp)
          val _tmpIsOwner: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOwner).toInt()
          _tmpIsOwner = _tmp_1 != 0
          // Arguments follow the cpk_keys column order used by the insert adapter.
          // getCpkKeyBySignature builds the entity the same way.
          _item = CpkKeyEntity(_tmpSignature,_tmpReference,_tmpAmount,_tmpCurrency,_tmpSecurityLevel,_tmpStatus,_tmpRemainingAmount,_tmpCreatedAt,_tmpFileName,_tmpLocalFilePath,_tmpRawJsonContent,_tmpIsCloudSynced,_tmpCloudDriveFileId,_tmpLastSyncTimestamp,_tmpIsOwner)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one cpk key record by its signature text and returns null when none matches. LIMIT 1
   * caps the result at a single row.
   */
  public override suspend fun getCpkKeyBySignature(signature: String): CpkKeyEntity? {
    val _sql: String = "SELECT * FROM cpk_keys WHERE signature = ? LIMIT 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // signature is bound as text at position 1, before the column lookups and the single step.
        _stmt.bindText(_argIndex, signature)
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfSecurityLevel: Int = getColumnIndexOrThrow(_stmt, "securityLevel")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemainingAmount: Int = getColumnIndexOrThrow(_stmt, "remainingAmount")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfLocalFilePath: Int = getColumnIndexOrThrow(_stmt, "localFilePath")
        val _columnIndexOfRawJsonContent: Int = getColumnIndexOrThrow(_stmt, "rawJsonContent")
        val _columnIndexOfIsCloudSynced: Int = getColumnIndexOrThrow(_stmt, "isCloudSynced")
        val _columnIndexOfCloudDriveFileId: Int = getColumnIndexOrThrow(_stmt, "cloudDriveFileId")
        val _columnIndexOfLastSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastSyncTimestamp")
        val _columnIndexOfIsOwner: Int = getColumnIndexOrThrow(_stmt, "isOwner")
        val _result: CpkKeyEntity?
        if (_stmt.step()) {
          val _tmpSignature: String
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpSecurityLevel: String
          _tmpSecurityLevel = _stmt.getText(_columnIndexOfSecurityLevel)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRemainingAmount: Double
          _tmpRemainingAmount = _stmt.getDouble(_columnIndexOfRemainingAmount)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpFileName: String?
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          }
          val _tmpLocalFilePath: String?
          if (_stmt.isNull(_columnIndexOfLocalFilePath)) {
            _tmpLocalFilePath = null
          } else {
            _tmpLocalFilePath = _stmt.getText(_columnIndexOfLocalFilePath)
          }
          val _tmpRawJsonContent: String
          _tmpRawJsonContent = _stmt.getText(_columnIndexOfRawJsonContent)
          val _tmpIsCloudSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCloudSynced).toInt()
          _tmpIsCloudSynced = _tmp != 0
          val _tmpCloudDriveFileId: String?
          if (_stmt.isNull(_columnIndexOfCloudDriveFileId)) {
            _tmpCloudDriveFileId = null
          } else {
            _tmpCloudDriveFileId = _stmt.getText(_columnIndexOfCloudDriveFileId)
          }
          val _tmpLastSyncTimestamp: Long
          _tmpLastSyncTimestamp = _stmt.getLong(_columnIndexOfLastSyncTimestamp)
          val _tmpIsOwner: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOwner).toInt()
          _tmpIsOwner = _tmp_1 != 0
          // Same positional construction as getAllCpkKeys, so both paths return equal entities for
          // the same row.
          _result = CpkKeyEntity(_tmpSignature,_tmpReference,_tmpAmount,_tmpCurrency,_tmpSecurityLevel,_tmpStatus,_tmpRemainingAmount,_tmpCreatedAt,_tmpFileName,_tmpLocalFilePath,_tmpRawJsonContent,_tmpIsCloudSynced,_tmpCloudDriveFileId,_tmpLastSyncTimestamp,_tmpIsOwner)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every user_profile row in a write transaction. Collectors of getUserProfile then
   * receive null.
   */
  public override suspend fun clearUserProfile() {
    val _sql: String = "DELETE FROM user_profile"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so a single step runs it to completion.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets biometricEnabled on session row 1 only. If that row does not exist, the UPDATE changes
   * nothing and raises no error.
   */
  public override suspend fun updateBiometric(enabled: Boolean) {
    val _sql: String = "UPDATE auth_session SET biometricEnabled = ? WHERE id = 1"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // true binds 1 and false binds 0, the same encoding the session adapter uses.
        val _tmp: Int = if (enabled) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every auth_session row, not only id 1. Collectors of getSession then receive null.
   */
  public override suspend fun clearSession() {
    val _sql: String = "DELETE FROM auth_session"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the whole transaction history. Collectors of getTransactions then receive an empty
   * list.
   */
  public override suspend fun clearTransactions() {
    val _sql: String = "DELETE FROM transactions"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets read to 1 on the notification with this id. An unknown id changes nothing.
   */
  public override suspend fun markNotificationRead(id: Long) {
    val _sql: String = "UPDATE notifications SET read = 1 WHERE id = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets read to 1 on every notification, including ones already read.
   */
  public override suspend fun markAllNotificationsRead() {
    val _sql: String = "UPDATE notifications SET read = 1"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes all notifications. getNotifications then emits an empty list.
   */
  public override suspend fun clearNotifications() {
    val _sql: String = "DELETE FROM notifications"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only status and remainingAmount on the record with this signature, leaving amount and
   * the sync fields as they were. An unknown signature changes nothing.
   */
  public override suspend fun updateCpkKeyStatus(
    signature: String,
    status: String,
    remainingAmount: Double,
  ): Unit {
    val _sql: String = "UPDATE cpk_keys SET status = ?, remainingAmount = ? WHERE signature = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding follows the placeholder order in the SQL, not the method's parameter order:
        // status is 1, remainingAmount is 2 and signature is 3. Swapping positions 1 and 3 would
        // write the signature into status.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        _stmt.bindDouble(_argIndex, remainingAmount)
        _argIndex = 3
        _stmt.bindText(_argIndex, signature)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Records the cloud sync outcome for one record, keyed by signature. status and the amounts are
   * not touched.
   */
  public override suspend fun updateCpkCloudSyncStatus(
    signature: String,
    isSynced: Boolean,
    driveFileId: String?,
    timestamp: Long,
  ): Unit {
    val _sql: String = "UPDATE cpk_keys SET isCloudSynced = ?, cloudDriveFileId = ?, lastSyncTimestamp = ? WHERE signature = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (isSynced) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        // A null driveFileId binds NULL and clears cloudDriveFileId. For example, isSynced false
        // with a null id marks the record unsynced and drops the old file id.
        if (driveFileId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, driveFileId)
        }
        _argIndex = 3
        // timestamp is written as given and overwrites lastSyncTimestamp whether or not isSynced
        // is true.
        _stmt.bindLong(_argIndex, timestamp)
        _argIndex = 4
        _stmt.bindText(_argIndex, signature)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the record whose signature matches. An unknown signature deletes nothing and raises no
   * error.
   */
  public override suspend fun deleteCpkKey(signature: String) {
    val _sql: String = "DELETE FROM cpk_keys WHERE signature = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, signature)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every cpk key record. getAllCpkKeys then emits an empty list.
   */
  public override suspend fun clearAllCpkKeys() {
    val _sql: String = "DELETE FROM cpk_keys"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Companion that supplies the converter list Room asks the DAO for.
   */
  public companion object {
    /**
     * Empty because every column here is text, integer or real and is bound and read directly.
     * Booleans are turned into 1 and 0 inline rather than through a converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
