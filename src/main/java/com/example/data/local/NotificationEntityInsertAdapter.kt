/*
 * Writes a NotificationEntity into notifications with INSERT OR REPLACE, binding seven values in
 * column order, and link is the only nullable one.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class NotificationEntityInsertAdapter : EntityInsertAdapter<NotificationEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `notifications` (`id`,`title`,`description`,`timestamp`,`read`,`type`,`link`) VALUES (?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: NotificationEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.title)
    statement.bindText(3, entity.description)
    statement.bindText(4, entity.timestamp)
    // read is stored as 1 or 0 because SQLite has no boolean type, while the timestamp above stays
    // text.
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
