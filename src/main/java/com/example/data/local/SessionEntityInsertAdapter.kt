/*
 * Writes a SessionEntity into auth_session with INSERT OR REPLACE, filling its eight placeholders
 * in column order, so a conflicting row is replaced whole. Both Int ids are widened to Long, and
 * walletId, phone and sessionToken become NULL when absent. The two flags are stored as 1 or 0.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class SessionEntityInsertAdapter : EntityInsertAdapter<SessionEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `auth_session` (`id`,`userId`,`walletId`,`phone`,`isAuthenticated`,`biometricEnabled`,`sessionToken`,`lastLoginTimestamp`) VALUES (?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SessionEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.userId.toLong())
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
    // SQLite has no boolean type, so isAuthenticated and biometricEnabled are written as 1 for
    // true and 0 for false.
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
    statement.bindLong(8, entity.lastLoginTimestamp)
  }
}
