/*
 * The app's Room database (version 4, six tables). CashPayDatabase_Impl is the code Room generated
 * for it; getDatabase builds one shared instance.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [CountryEntity::class, UserProfileEntity::class, SessionEntity::class,
        TransactionEntity::class, NotificationEntity::class, CpkKeyEntity::class],
    version = 4
)
abstract class CashPayDatabase : RoomDatabase() {
    abstract fun cashPayDao(): CashPayDao

    companion object {
        @Volatile
        private var instance: CashPayDatabase? = null

        fun getDatabase(context: Context): CashPayDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, CashPayDatabase::class.java, "cashpay_database")
                .build().also { instance = it }
        }
    }
}
