/*
 * Writes a TransactionEntity into transactions with INSERT OR REPLACE, binding 21 values in the
 * order of the column list. Most fields are required text or doubles. Only displayAvatar,
 * displayIcon, the two other-user fields, description and the two wallet ids may be NULL. The id
 * placeholder is wrapped in nullif, which lets an id of 0 reach the table as NULL.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class TransactionEntityInsertAdapter : EntityInsertAdapter<TransactionEntity>() {
  /**
   * nullif(?, 0) yields NULL when the bound id is 0 and the id itself otherwise. For example, id 0
   * inserts NULL into id, while id 42 is stored as 42 and, under OR REPLACE, replaces any row that
   * conflicts with it.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `transactions` (`id`,`title`,`recipient`,`amount`,`currency`,`type`,`date`,`status`,`reference`,`direction`,`displayKind`,`displayName`,`displayAvatar`,`displayIcon`,`fee`,`createdAt`,`otherUserFullName`,`otherUserProfilePhoto`,`description`,`senderWalletId`,`receiverWalletId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: TransactionEntity) {
    // id is already a Long, so it is bound without conversion, and 0 is the value nullif turns
    // into NULL.
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.title)
    statement.bindText(3, entity.recipient)
    statement.bindDouble(4, entity.amount)
    statement.bindText(5, entity.currency)
    statement.bindText(6, entity.type)
    statement.bindText(7, entity.date)
    statement.bindText(8, entity.status)
    statement.bindText(9, entity.reference)
    statement.bindText(10, entity.direction)
    statement.bindText(11, entity.displayKind)
    statement.bindText(12, entity.displayName)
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
    // amount at 4 and fee at 15 are separate non-null doubles, and this method never combines
    // them.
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
