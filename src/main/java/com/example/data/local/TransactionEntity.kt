/*
 * One cached wallet transaction (transactions table); id 0 lets SQLite assign a new id.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With id 0, SQLite assigns the next id on insert, so two equal transactions with the same
 * reference become two rows. Any column change needs the database version raised above 4 and a
 * migration, since the builder registers none.
 */
@Entity(tableName = "transactions")
data class TransactionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val recipient: String,
    val amount: Double,
    val currency: String,
    val type: String,
    val date: String,
    val status: String,
    val reference: String,
    val direction: String,
    val displayKind: String,
    val displayName: String,
    val displayAvatar: String? = null,
    val displayIcon: String? = null,
    val fee: Double = 0.0,
    val createdAt: String,
    val otherUserFullName: String? = null,
    val otherUserProfilePhoto: String? = null,
    val description: String? = null,
    val senderWalletId: String? = null,
    val receiverWalletId: String? = null
)
