/*
 * Writes one UserProfileEntity as a row of user_profile with INSERT OR REPLACE, so a row that
 * conflicts on a unique or primary key is deleted and replaced by the new one. Room's
 * EntityInsertAdapter takes the SQL from createQuery and has bind fill its 48 placeholders. SQLite
 * parameters are 1-based, so bind index i must match the i-th column in the list. Absent text
 * fields become SQL NULL, the one nullable Boolean becomes NULL, 1 or 0, and the two balances are
 * always written as doubles.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class UserProfileEntityInsertAdapter : EntityInsertAdapter<UserProfileEntity>() {
  /**
   * The column list and the placeholder count must stay equal, 48 each, and in the same order as
   * bind's indices. Adding a field means appending a column, a ? and a bind call with the next
   * index. Otherwise every later value lands in the wrong column.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `user_profile` (`id`,`role`,`status`,`accountType`,`walletId`,`language`,`ussdLanguage`,`fullName`,`firstName`,`lastName`,`middleName`,`gender`,`maritalStatus`,`birthDate`,`birthPlace`,`nationality`,`email`,`phone`,`country`,`province`,`city`,`address`,`profession`,`activityDescription`,`incomePerMonth`,`profilePhoto`,`profilePhotoUrl`,`coverPhoto`,`coverPhotoUrl`,`signatureImage`,`googleId`,`zoomId`,`notificationsChannel`,`assistantSettings`,`availabilityStatus`,`schedule`,`representative`,`verificationStatus`,`tempPhotoExpiresAt`,`isCryptoActive`,`createdAt`,`astroSign`,`astroElement`,`astroLuckyNumber`,`astroFavorableDay`,`astroFinanceInsight`,`balanceUsd`,`balanceCdf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * All 48 parameters are bound on every call. A null field therefore writes NULL and never keeps
   * an older stored value, since OR REPLACE rewrites the whole row from the entity.
   */
  protected override fun bind(statement: SQLiteStatement, entity: UserProfileEntity) {
    // id is an Int and bindLong takes a Long, so it is widened, which never changes the value.
    statement.bindLong(1, entity.id.toLong())
    // Reading the property into a local lets the null check smart-cast it to String for bindText.
    // Every nullable text field below repeats this shape and sends SQL NULL when absent, so a null
    // role gives bindNull(2).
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
    // The name parts, fullName at 8 through middleName at 11, are bound independently. Nothing
    // here derives fullName from the others, so each is written exactly as the entity holds it.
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
    // birthDate is a String on the entity and is bound as text at 14, with no date parsing or
    // format check in this method.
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
    // incomePerMonth is typed String?, so it is bound as text at 25, and no numeric conversion
    // happens here.
    val _tmpIncomePerMonth: String? = entity.incomePerMonth
    if (_tmpIncomePerMonth == null) {
      statement.bindNull(25)
    } else {
      statement.bindText(25, _tmpIncomePerMonth)
    }
    // Each photo has two separate columns, e.g. profilePhoto at 26 and profilePhotoUrl at 27. They
    // are bound independently, so one can be NULL while the other holds text.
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
    // assistantSettings, schedule and representative are single text columns (34, 36, 37), and
    // whatever they hold is written as one string per column.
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
    // tempPhotoExpiresAt is text at 39, like createdAt at 41, and neither is converted to a
    // timestamp here.
    val _tmpTempPhotoExpiresAt: String? = entity.tempPhotoExpiresAt
    if (_tmpTempPhotoExpiresAt == null) {
      statement.bindNull(39)
    } else {
      statement.bindText(39, _tmpTempPhotoExpiresAt)
    }
    // isCryptoActive is a nullable Boolean, so it has three stored states: null stays NULL, true
    // becomes 1 and false becomes 0. For example, false maps through let to 0 and is bound as
    // bindLong(40, 0L), because SQLite has no boolean type.
    val _tmp: Int? = entity.isCryptoActive?.let { if (it) 1 else 0 }
    if (_tmp == null) {
      statement.bindNull(40)
    } else {
      statement.bindLong(40, _tmp.toLong())
    }
    val _tmpCreatedAt: String? = entity.createdAt
    if (_tmpCreatedAt == null) {
      statement.bindNull(41)
    } else {
      statement.bindText(41, _tmpCreatedAt)
    }
    // The astro fields run from 42 to 46, and all are text except astroLuckyNumber at 44.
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
    // astroLuckyNumber is an Int?, so it is widened to Long when present and bound as NULL
    // otherwise. For example, 7 is stored as 7L.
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
    // Both balances are non-null Doubles bound without a null branch, so every saved profile
    // carries numeric values at 47 and 48, 0.0 included. They are the last two placeholders,
    // matching the end of the column list.
    statement.bindDouble(47, entity.balanceUsd)
    statement.bindDouble(48, entity.balanceCdf)
  }
}
