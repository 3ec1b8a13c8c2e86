/*
 * Turns a per-country content-type function into a lookup by list index; an index outside items
 * throws.
 */
package com.example.ui.screens

import com.example.data.model.MobileMoneyCountry

class ItemContentTypeLambda(private val contentType: (MobileMoneyCountry) -> Any?, private val items: List<MobileMoneyCountry>) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
