/*
 * Uses the wrapped comparator first and only breaks its ties with lowercased names, so tied "bob"
 * and "Alice" give Alice first.
 */
package com.example.ui.viewmodel

import com.example.data.model.PhoneContact

internal class SyncContactsThenByComparator(
    private val comparator: Comparator<PhoneContact>
) : Comparator<PhoneContact> {
    override fun compare(a: PhoneContact, b: PhoneContact): Int {
        val previousCompare = comparator.compare(a, b)
        return if (previousCompare != 0) previousCompare else compareValues(a.name.lowercase(), b.name.lowercase())
    }
}
