/*
 * Holds the lookup dialog state as one immutable value; the defaults mean it is closed, with an
 * empty abonnementId, province KIN, no factures and no search yet.
 */
package com.example.ui.viewmodel

import com.example.data.model.RegidesoFactureDto

data class RegidesoUiState(
    val isDialogOpen: Boolean = false,
    val abonnementId: String = "",
    val selectedProvince: String = "KIN",
    val isLoading: Boolean = false,
    val factures: List<RegidesoFactureDto> = emptyList(),
    val errorMessage: String? = null,
    val hasSearched: Boolean = false
)
