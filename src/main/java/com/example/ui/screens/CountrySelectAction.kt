/*
 * Wraps a country and a callback into a no-argument function that passes that country back when
 * invoked.
 */
package com.example.ui.screens

import com.example.data.model.MobileMoneyCountry

internal class CountrySelectAction(
    private val onCountrySelected: (MobileMoneyCountry) -> Unit,
    private val country: MobileMoneyCountry
) : () -> Unit {
    override fun invoke() = onCountrySelected(country)
}
