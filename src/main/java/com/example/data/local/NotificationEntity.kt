/*
 * One notification of the inbox (notifications table), keyed by the server's id.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notifications")
data class NotificationEntity(
    @PrimaryKey val id: Long,
    val title: String,
    val description: String,
    val timestamp: String,
    val read: Boolean,
    val type: String,
    val link: String?
)
