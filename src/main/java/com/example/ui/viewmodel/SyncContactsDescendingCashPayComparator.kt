/*
 * Puts isCashPayUser contacts first: swapping the arguments to compareValues makes true sort
 * before false.
 */
package com.example.ui.viewmodel

import com.example.data.model.PhoneContact

internal class SyncContactsDescendingCashPayComparator : Comparator<PhoneContact> {
    override fun compare(a: PhoneContact, b: PhoneContact): Int = compareValues(b.isCashPayUser, a.isCashPayUser)
}
