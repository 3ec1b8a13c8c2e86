/*
 * One contact of the address book (or a recent correspondent) and, once resolved, the public
 * CashPay profile behind its number.
 */
package com.example.data.model

data class PhoneContact(
    val name: String,
    val phone: String,
    val normalizedPhone: String,
    val photoUri: String = "",
    val found: Boolean = false,
    val publicProfile: PublicProfileDto? = null
) {
    /** A contact is a CashPay user once its number was found on the server. */
    val isCashPayUser: Boolean
        get() = found
}
