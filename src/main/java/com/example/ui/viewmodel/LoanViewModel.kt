/*
 * Holds one loan state flow that starts Idle. fetchOffer and fetchHistory each set it to Loading,
 * then to the repository result or an Error. Both calls write the same flow, so whichever finishes
 * last sets the shown state.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.data.repository.LoanRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LoanViewModel(private val repository: LoanRepository) : ViewModel() {
    private val _uiState = MutableStateFlow<LoanUiState>(LoanUiState.Idle)
    /**
     * Exposed with the read-only StateFlow type, so observers cannot set the value.
     */
    val uiState: StateFlow<LoanUiState> = _uiState

    fun fetchOffer(currency: String) {
        viewModelScope.launch {
            _uiState.value = LoanUiState.Loading
            try {
                val offer = repository.getOffer(currency)
                _uiState.value = LoanUiState.OfferLoaded(offer)
            } catch (e: Exception) {
                // Any Exception ends as Error, and a null message falls back to the fixed French
                // text.
                _uiState.value = LoanUiState.Error(e.message ?: "Erreur lors de la récupération de l'offre")
            }
        }
    }

    fun fetchHistory(currency: String) {
        viewModelScope.launch {
            _uiState.value = LoanUiState.Loading
            try {
                val history = repository.getHistory(currency)
                _uiState.value = LoanUiState.HistoryLoaded(history)
            } catch (e: Exception) {
                _uiState.value = LoanUiState.Error(e.message ?: "Erreur lors de la récupération de l'historique")
            }
        }
    }
}
