/*
 * The dashboard's agent section: commissions per currency, the operations history, the client
 * withdrawal by OTP and the cash deposit for a client (amount step, then the agent's PIN).
 * Changed through DashboardViewModel.updateAgent. Both deposit steps write one set of names:
 * agentDepositInputStep, isAgentDeposit, agentDepositError and agentDepositResult.
 */
package com.example.ui.viewmodel

import com.example.data.model.AgentDepositClientDto
import com.example.data.model.AgentDepositDetailDto
import com.example.data.model.AgentDepositPreviewDto
import com.example.data.model.AgentDepositResponse
import com.example.data.model.AgentOperationRecord
import com.example.data.model.AgentWithdrawResponse

data class AgentUiState(
    val agentCommissionUsd: Double = 0.0,
    val agentCommissionCdf: Double = 0.0,
    val agentCommissionEur: Double = 0.0,
    val agentCommissionsMap: Map<String, Double> = emptyMap(),
    val agentOperationsHistory: List<AgentOperationRecord> = emptyList(),

    // Client withdrawal by OTP
    val agentWithdrawAmount: String = "",
    val agentWithdrawCurrency: String = "USD",
    val agentWithdrawClientRef: String? = null,
    val processingQRScan: Boolean = false,
    val agentActivePinErrorMessage: String? = null,
    val agentSuccessResult: AgentWithdrawResponse? = null,

    // Cash deposit for a client
    val agentDepositFoundClient: AgentDepositClientDto? = null,
    val pin: String = "",
    val depositPreview: AgentDepositPreviewDto? = null,
    val agentDepositInputStep: String = "amount",
    val isAgentDeposit: Boolean = false,
    val agentDepositError: String? = null,
    val agentDepositResult: AgentDepositDetailDto? = null,
    val agentMessage: AgentDepositResponse? = null
)
