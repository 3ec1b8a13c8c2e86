/*
 * The dashboard's notification inbox: the stored notifications the dashboard shows (those it loads
 * from the server and those pushed live), newest first, unread ones in bold. Opening it reloads
 * them from the server; a tap marks one read, and a button marks them all read.
 */
package com.example.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.markAllNotificationsRead
import com.example.ui.viewmodel.markNotificationRead

/**
 * Shows the inbox as an alert dialog over live dashboard state, so any change to
 * mainState.notifications redraws the list. Entering composition triggers one fetchNotifications,
 * and the list already in state is shown until it returns. Closing, by the button or by
 * dismissing, only calls onClose, so the caller decides whether the dialog stays shown.
 */
@Composable
fun NotificationsDialog(viewModel: DashboardViewModel, onClose: () -> Unit) {
    // Collection pauses while the lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val notifications = state.mainState.notifications
    // Keyed on Unit, the fetch runs once each time the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.fetchNotifications() }

    AlertDialog(
        onDismissRequest = onClose,
        title = { Text("Notifications") },
        text = {
            Column(Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (notifications.isEmpty()) Text("Aucune notification")
                // Rows follow the order held in state. Read rows aren't clickable, so tapping them
                // never calls markNotificationRead again.
                notifications.forEach { n ->
                    Column(Modifier.fillMaxWidth().clickable(enabled = !n.read) { viewModel.markNotificationRead(n.id) }) {
                        Text(n.title, fontWeight = if (n.read) FontWeight.Normal else FontWeight.Bold)
                        Text(n.description, style = MaterialTheme.typography.bodySmall)
                        // Besides the bold title, unread rows get " · non lue" after the
                        // timestamp.
                        Text(if (n.read) n.timestamp else n.timestamp + " · non lue", style = MaterialTheme.typography.labelSmall)
                    }
                    HorizontalDivider()
                }
            }
        },
        confirmButton = { TextButton(onClick = onClose) { Text("FERMER") } },
        dismissButton = {
            if (notifications.any { !it.read }) TextButton(onClick = { viewModel.markAllNotificationsRead() }) { Text("TOUT MARQUER COMME LU") }
        }
    )
}
