/*
 * Writes a CpkKeyEntity into cpk_keys with INSERT OR REPLACE, binding fifteen values in column
 * order. The signature, amounts, status and rawJsonContent are always bound. reference, fileName,
 * localFilePath and cloudDriveFileId may be NULL, and the two flags are stored as 1 or 0.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class CpkKeyEntityInsertAdapter : EntityInsertAdapter<CpkKeyEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `cpk_keys` (`signature`,`reference`,`amount`,`currency`,`securityLevel`,`status`,`remainingAmount`,`createdAt`,`fileName`,`localFilePath`,`rawJsonContent`,`isCloudSynced`,`cloudDriveFileId`,`lastSyncTimestamp`,`isOwner`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: CpkKeyEntity) {
    // signature is the first column and is always bound as non-null text, and a row conflicting on
    // a unique or primary key is replaced rather than rejected.
    statement.bindText(1, entity.signature)
    val _tmpReference: String? = entity.reference
    if (_tmpReference == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpReference)
    }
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
    // rawJsonContent is bound as one text value with no parsing here, so the stored string is
    // exactly what the entity holds.
    statement.bindText(11, entity.rawJsonContent)
    val _tmp: Int = if (entity.isCloudSynced) 1 else 0
    statement.bindLong(12, _tmp.toLong())
    val _tmpCloudDriveFileId: String? = entity.cloudDriveFileId
    if (_tmpCloudDriveFileId == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpCloudDriveFileId)
    }
    // lastSyncTimestamp is a non-null Long and is written even when isCloudSynced is false.
    statement.bindLong(14, entity.lastSyncTimestamp)
    val _tmp_1: Int = if (entity.isOwner) 1 else 0
    statement.bindLong(15, _tmp_1.toLong())
  }
}
