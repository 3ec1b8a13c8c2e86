/*
 * Converts a flow of country entity lists into a flow of CountryDto lists, mapping each emitted
 * value and passing it to the downstream collector.
 */
package com.example.data.repository

import com.example.data.local.CountryEntity
import com.example.data.model.CountryDto

import kotlinx.coroutines.flow.FlowCollector

class CountryMappingCollector<T>(
    private val downstream: FlowCollector<List<CountryDto>>
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Each emitted value must be a List of CountryEntity; an empty list is passed on as an
        // empty list.
        val entities = value as List<CountryEntity>
        downstream.emit(entities.map { entity ->
            CountryDto(
                code = entity.code,
                name = entity.name,
                dialCode = entity.dialCode
            )
        })
    }
}
