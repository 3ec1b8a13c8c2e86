/*
 * A closed set of loan screen states, so the screen shows exactly one of idle, loading, an offer,
 * a history or an error.
 */
package com.example.ui.viewmodel

import com.example.models.LoanHistory
import com.example.models.LoanOffer

sealed class LoanUiState {
    object Idle : LoanUiState()
    object Loading : LoanUiState()
    data class OfferLoaded(val offer: LoanOffer) : LoanUiState()
    data class HistoryLoaded(val history: LoanHistory) : LoanUiState()
    data class Error(val message: String) : LoanUiState()
}
