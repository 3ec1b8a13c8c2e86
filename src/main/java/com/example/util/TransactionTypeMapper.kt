/*
 * Sorts a transaction entity into credit or debit through ordered checks, where the first match
 * decides: a failed status, then a known credit type or credit keyword in the texts, then an
 * incoming or credit direction, and anything else is a debit. TransactionTypeMapper gives a type
 * code's French label, as the receipt prints it.
 */
package com.example.util

import com.example.data.local.TransactionEntity

/**
 * Tells whether a transaction counts as a credit to the wallet, based on its
 * status, type, texts and direction.
 */
fun TransactionEntity.isCredit(): Boolean {
    // Check failures first - failed transactions are never credits
    val failedStatuses = listOf("failed", "cancelled", "rejected", "error", "echoue", "échec")
    // Runs before the type checks, so a failed deposit still counts as a debit: status "FAILED"
    // with type "DP" returns false.
    if (status.lowercase() in failedStatuses) return false

    // Types that are always credits
    val creditTypes = listOf(
        "DP", "DP_AGENT", "DEPOSIT", "RECHARGE", "MOMO_DEPOSIT",
        "CPK_RECOVER", "CPK_CLAIM", "CPK_RECOVERY", "ENCAISSEMENT", "CPK_CASHIN",
        "RW", "CLAIM", "CPK_CANCEL"
    )
    
    // Type matches whole codes after uppercasing, while the text checks match substrings ignoring
    // case; a null description fails its checks through the "== true" comparison.
    val isCreditMapped = creditTypes.contains(type.uppercase()) ||
        title.contains("recharge", ignoreCase = true) ||
        title.contains("dépôt", ignoreCase = true) ||
        title.contains("encaissement", ignoreCase = true) ||
        title.contains("récupération", ignoreCase = true) ||
        displayName.contains("encaissement", ignoreCase = true) ||
        displayName.contains("dépôt", ignoreCase = true) ||
        displayName.contains("recharge", ignoreCase = true) ||
        description?.contains("encaissement", ignoreCase = true) == true ||
        description?.contains("dépôt", ignoreCase = true) == true

    // Returns before direction is read, so a mapped credit wins even when direction is "outgoing".
    if (isCreditMapped) return true

    // Fall back to direction string
    val dir = direction.lowercase()
    // Needs the whole word after lowercasing: "Incoming" matches, "in" does not.
    if (dir == "incoming" || dir == "credit") return true

    // All other types are debits
    return false
}

object TransactionTypeMapper {
    class TypeInfo(val nameFr: String)

    fun getTypeInfo(type: String): TypeInfo = TypeInfo(CashPayMessageTranslator.translateTransactionType(type))
}
