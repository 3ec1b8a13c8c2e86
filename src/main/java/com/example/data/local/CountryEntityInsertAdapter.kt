/*
 * Writes a CountryEntity into countries with INSERT OR REPLACE, binding code, name and dialCode as
 * text at placeholders 1 to 3 in column order, so a conflicting row is replaced.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class CountryEntityInsertAdapter : EntityInsertAdapter<CountryEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `countries` (`code`,`name`,`dialCode`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: CountryEntity) {
    statement.bindText(1, entity.code)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.dialCode)
  }
}
