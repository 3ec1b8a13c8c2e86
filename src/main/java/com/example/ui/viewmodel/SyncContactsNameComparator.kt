/*
 * Orders phone contacts alphabetically by name, ignoring case by lowercasing both names.
 */
package com.example.ui.viewmodel

import com.example.data.model.PhoneContact

internal class SyncContactsNameComparator : Comparator<PhoneContact> {
    override fun compare(a: PhoneContact, b: PhoneContact): Int = compareValues(a.name.lowercase(), b.name.lowercase())
}
