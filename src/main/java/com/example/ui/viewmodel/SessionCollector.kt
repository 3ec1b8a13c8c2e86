/*
 * Reacts to each session emission. An authenticated session stores its user id in the main state,
 * then triggers the dashboard loads for the own profile (its role opens the agent services), wallet, transactions, notifications, cards, catalog,
 * commissions and BTC rate. Any other emission resets the whole UI state to defaults and carries
 * over only the dark-mode flag.
 */
package com.example.ui.viewmodel

import com.example.data.local.SessionEntity
import kotlinx.coroutines.flow.FlowCollector

internal class SessionCollector(
    private val viewModel: DashboardViewModel
) : FlowCollector<SessionEntity?> {
    override suspend fun emit(session: SessionEntity?) {
        // A null session and an unauthenticated one both take the reset branch.
        if (session != null && session.isAuthenticated) {
            val userId = session.userId
            viewModel.updateMain { it.copy(currentUserId = userId) }
            viewModel.repository.fetchMe()
            viewModel.fetchWallet(userId)
            viewModel.loadTransactions(userId)
            viewModel.fetchNotifications()
            viewModel.fetchUserCards()
            viewModel.fetchCardCatalog()
            viewModel.loadAgentCommissions()
            viewModel.fetchBtcLiveRate()
        } else if (session == null || !session.isAuthenticated) {
            // Reset everything to defaults but keep the current theme
            viewModel._uiState.value = DashboardUiState(
                mainState = MainUiState(
                    isDarkMode = viewModel._uiState.value.isDarkMode
                )
            )
        }
    }
}
