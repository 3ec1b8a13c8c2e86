/*
 * Models a withdrawal request as exactly one state: idle, loading, a successful response, or an
 * error message.
 */
package com.example.ui.viewmodel

import com.example.data.model.WithdrawActionResponse

sealed class WithdrawUiState {
    object Idle : WithdrawUiState()
    object Loading : WithdrawUiState()
    data class Success(val response: WithdrawActionResponse) : WithdrawUiState()
    data class Error(val message: String) : WithdrawUiState()
}
