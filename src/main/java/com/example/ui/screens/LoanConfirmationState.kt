/*
 * Immutable snapshot of a loan confirmation screen: a loading flag, optional application and
 * payment quotes, and optional error and receipt texts.
 */
package com.example.ui.screens

import com.example.data.model.LoanApplicationQuote
import com.example.data.model.LoanPaymentQuote

data class LoanConfirmationState(
    val loading: Boolean = false,
    val application: LoanApplicationQuote? = null,
    val payment: LoanPaymentQuote? = null,
    val error: String? = null,
    val receipt: String? = null
)
