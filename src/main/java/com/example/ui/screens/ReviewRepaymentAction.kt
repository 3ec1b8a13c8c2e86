/*
 * Binds a view model, a loan and an installment into a no-argument function. Each call forwards
 * loan.id and inst.id to reviewLoanRepayment.
 */
package com.example.ui.screens

import com.example.data.model.LoanDto
import com.example.data.model.LoanInstallmentDto
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.reviewLoanRepayment

/**
 * Asks the view model to review the repayment of [inst] on [loan].
 */
internal class ReviewRepaymentAction(
    private val viewModel: DashboardViewModel,
    private val loan: LoanDto,
    private val inst: LoanInstallmentDto
) : () -> Unit {
    override fun invoke() {
        viewModel.reviewLoanRepayment(loan.id, inst.id)
    }
}
