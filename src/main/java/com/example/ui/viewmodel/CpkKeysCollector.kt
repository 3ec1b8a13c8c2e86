/*
 * Pushes each emitted key list into the dashboard's CPK state, replacing myKeys wholesale through
 * updateCpk.
 */
package com.example.ui.viewmodel

import com.example.data.local.CpkKeyEntity
import kotlinx.coroutines.flow.FlowCollector

internal class CpkKeysCollector(
    private val viewModel: DashboardViewModel
) : FlowCollector<List<CpkKeyEntity>> {
    override suspend fun emit(keys: List<CpkKeyEntity>) {
        viewModel.updateCpk { it.copy(keys = keys) }
    }
}
