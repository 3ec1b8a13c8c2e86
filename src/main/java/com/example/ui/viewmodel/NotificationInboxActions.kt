/*
 * The inbox's read marking on DashboardViewModel: the repository marks the notification read in the
 * local store (which the inbox list follows) and on the server.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DashboardViewModel.markNotificationRead(id: Long) {
    viewModelScope.launch { repository.markNotificationRead(id) }
}

fun DashboardViewModel.markAllNotificationsRead() {
    viewModelScope.launch { repository.markAllNotificationsRead() }
}
