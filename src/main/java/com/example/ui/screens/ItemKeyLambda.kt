/*
 * Turns a per-country key function into a lookup by list index; the index must be inside items.
 */
package com.example.ui.screens

import com.example.data.model.MobileMoneyCountry

class ItemKeyLambda(private val key: (MobileMoneyCountry) -> Any, private val items: List<MobileMoneyCountry>) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
