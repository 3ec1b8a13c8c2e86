/*
 * Wraps a flow of country lists so that each collection passes the source's emissions through a
 * CountryMappingCollector built around the caller's collector.
 */
package com.example.data.repository

import com.example.data.local.CountryEntity
import com.example.data.model.CountryDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards each upstream emission through a collector that maps it to a country list
class CashPayRepositoryMappedFlow(private val source: Flow<List<CountryEntity>>) : Flow<List<CountryDto>> {
    override suspend fun collect(collector: FlowCollector<List<CountryDto>>) {
        // The source is collected again on every call to collect, on the caller's coroutine.
        source.collect(CountryMappingCollector(collector))
    }
}
