/*
 * Immutable snapshot of the Starlink screen: open panels, the selected tab and terminal, loaded
 * lists, dialog inputs and messages. Every field is a val with a default, so a fresh instance is a
 * closed, idle screen, and each change produces a new copy.
 */
package com.example.ui.viewmodel

import com.example.data.model.StarlinkTerminalStatusData

data class StarlinkUiState(
    val isStarlinkManagerOpen: Boolean = false,
    val activeTab: Int = 0,
    val terminals: List<StarlinkTerminalDto> = emptyList(),
    val plans: List<StarlinkPlanDto> = listOf(
        StarlinkPlanDto("plan_std", "Starlink Standard", 99.0, "USD", "Idéal pour les foyers et petites entreprises (illimité)", "150-250 Mbps"),
        StarlinkPlanDto("plan_pri", "Starlink Priority 1TB", 250.0, "USD", "Priorité réseau élevée pour entreprises et commerces POS", "220-350 Mbps"),
        StarlinkPlanDto("plan_mob", "Starlink Mobile / Roam", 150.0, "USD", "Pour les déplacements et équipes terrain en mouvement", "130-220 Mbps")
    ),
    val selectedTerminal: StarlinkTerminalDto? = null,
    val isTerminalDetailOpen: Boolean = false,
    val isLoading: Boolean = false,
    val isRebooting: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null,
    val pinInput: String = "",
    val showPinDialog: Boolean = false,
    val pendingActionPlan: StarlinkPlanDto? = null,
    val linkKitSerialNumberInput: String = "",
    val showLinkKitDialog: Boolean = false,
    val subCustomers: List<StarlinkSubCustomerDto> = emptyList(),
    val showAddSubCustomerDialog: Boolean = false,
    val terminalLiveStatus: StarlinkTerminalStatusData? = null,
    val lastTelemetryUpdate: String? = null
)
