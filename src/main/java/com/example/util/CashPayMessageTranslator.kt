/*
 * Turns amounts, transaction type codes, statuses and raw error strings into French text for
 * users, and builds three BTC notification sentences from formatBtc. Every function is stateless.
 * Each one normalises its input by trimming and changing case before matching, and a null or blank
 * input falls back to a default label instead of failing.
 */
package com.example.util

import java.util.Locale

object CashPayMessageTranslator {

    /**
     * "BTC" in any case goes to formatBtc. Any other currency gets two decimals with US grouping.
     * For example, 1234.5 with " eur" gives "1,234.50 EUR", and a blank currency becomes USD.
     */
    fun formatAmount(amount: Double, currency: String): String {
        return if (currency.trim().equals("BTC", ignoreCase = true)) {
            formatBtc(amount)
        } else {
            val cleanCurrency = currency.uppercase(Locale.ROOT).trim().ifBlank { "USD" }
            String.format(Locale.US, "%,.2f %s", amount, cleanCurrency)
        }
    }

    fun formatBtc(amount: Double): String {
        // Rounds to eight decimals with a dot as the separator, then strips trailing zeros but
        // keeps at least two decimals. For example, 0.0005 becomes "0.0005 BTC" and 1.0 becomes
        // "1.00 BTC".
        val formatted = String.format(Locale.US, "%.8f", amount)
        val parts = formatted.split(".")
        // Only reached when the formatted text has no dot, such as NaN or Infinity.
        if (parts.size == 1) return "${parts[0]}.00 BTC"
        val intPart = parts[0]
        var decPart = parts[1].trimEnd('0')
        if (decPart.length < 2) {
            decPart = decPart.padEnd(2, '0')
        }
        return "${intPart}.${decPart} BTC"
    }

    /**
     * Uses the same rounding and trimming as formatBtc, but adds no unit suffix.
     */
    fun formatBtcValueOnly(amount: Double): String {
        val formatted = String.format(Locale.US, "%.8f", amount)
        val parts = formatted.split(".")
        if (parts.size == 1) return "${parts[0]}.00"
        val intPart = parts[0]
        var decPart = parts[1].trimEnd('0')
        if (decPart.length < 2) {
            decPart = decPart.padEnd(2, '0')
        }
        return "${intPart}.${decPart}"
    }

    fun translateTransactionType(typeCode: String?, isCredit: Boolean = false): String {
        // A null code becomes "", which matches no exact case and no fallback test, so it yields
        // "Opération CashPay". isCredit only changes the label for codes with a direction.
        val code = typeCode?.trim()?.uppercase(Locale.ROOT) ?: ""
        return when (code) {
            "TR" -> if (isCredit) "Transfert reçu" else "Transfert envoyé"
            "TICKET_BUY" -> "Achat de billet"
            "DP", "DEPOSIT", "RECHARGE", "MOMO_DEPOSIT", "DP_AGENT" -> "Dépôt d'argent"
            "WD", "WITHDRAW", "WD_AGENT" -> "Retrait d'argent"
            "FEE", "FE" -> "Frais de transaction"
            "EXCHANGE" -> "Conversion de devises"
            "LP" -> "Décaissement de prêt"
            "LR", "LR_AGENT" -> "Remboursement de prêt"
            "BUY_BTC" -> "Achat de Bitcoin"
            "SELL_BTC" -> "Vente de Bitcoin"
            "BTC_TRANSFER" -> if (isCredit) "Bitcoin reçu" else "Transfert Bitcoin envoyé"
            "BTC_DEPOSIT", "CRYPTO_DEPOSIT" -> "Dépôt Bitcoin"
            "CRYPTO_TRANSFER" -> if (isCredit) "Cryptomonnaie reçue" else "Transfert de cryptomonnaie"
            "CPK_CANCEL" -> "Remboursement clé CPK"
            "CPK_ISSUE", "HSM_LOCK" -> "Mise sous clé CPK"
            "CPK_RECOVER", "CPK_CLAIM", "ENCAISSEMENT" -> "Encaissement clé CPK"
            "CRYPTO_EXCHANGE" -> "Conversion de devises"
            "WITHDRAW_CRYPTO", "WD_CRYPTO", "WD_CRYPTO_MONEY", "CRYPTO_WITHDRAWAL" -> "Retrait Bitcoin"
            "INTERNAL_CASHPAY", "INTERNAL_BTC" -> if (isCredit) "Transfert BTC interne reçu" else "Transfert BTC interne envoyé"
            "POS_SALE" -> "Achat marchand"
            else -> {
                // Fallback for complex/dynamic names
                when {
                    // The fallback tests run in order, so a code matching several keeps the first
                    // label. For example, "BTC_WITHDRAW" gives "Opération Bitcoin", not "Retrait".
                    code.contains("CRYPTO") || code.contains("BTC") -> "Opération Bitcoin"
                    code.contains("WITHDRAW") || code.startsWith("WD") -> "Retrait"
                    code.contains("DEPOSIT") || code.startsWith("DP") -> "Dépôt"
                    code.contains("TRANSFER") || code.startsWith("TR") -> "Transfert d'argent"
                    code.contains("EXCHANGE") -> "Conversion de devises"
                    else -> "Opération CashPay"
                }
            }
        }
    }

    fun translateStatus(status: String?): String {
        // A null or unknown status gives "En attente", which is a different label from the "En
        // cours de traitement" used for known in-progress words.
        return when (status?.trim()?.lowercase(Locale.ROOT) ?: "") {
            "success", "succes", "completed", "confirme", "confirmé", "valide", "validé" -> "Validé"
            "pending", "en cours", "processing", "submitted", "traitement" -> "En cours de traitement"
            "failed", "echoue", "refuse", "refusé", "rejected", "error", "cancelled", "échec" -> "Échoué"
            else -> "En attente"
        }
    }

    fun translateErrorMessage(rawError: String?, fallback: String = "Votre transaction n’a pas pu être effectuée."): String {
        if (rawError.isNullOrBlank()) return fallback
        
        // Keywords are matched in the lowercased text, and the first matching branch wins. For
        // example, "insufficient amount" gives the balance message, not the amount message.
        val lowerError = rawError.lowercase(Locale.ROOT)

        return when {
            lowerError.contains("solde") || lowerError.contains("balance") ||
                lowerError.contains("fonds") || lowerError.contains("insufficient") ||
                lowerError.contains("insuffisant") ->
                "Votre solde disponible est insuffisant pour effectuer cette opération."
            lowerError.contains("pin") || lowerError.contains("unauthorized") || lowerError.contains("mot de passe") -> 
                "Code PIN invalide ou opération non autorisée."
            lowerError.contains("address") || lowerError.contains("adresse") || lowerError.contains("destination") || lowerError.contains("recipient") ->
                "Veuillez vérifier l’adresse Bitcoin du destinataire."
            lowerError.contains("amount") || lowerError.contains("montant") ->
                "Le montant doit être supérieur à zéro."
            lowerError.contains("pending") ->
                "Votre transaction est en cours de traitement."
            lowerError.contains("network") || lowerError.contains("reseau") || lowerError.contains("réseau") || lowerError.contains("timeout") || lowerError.contains("connect") ->
                "Erreur de communication avec le réseau. Veuillez réessayer."
            lowerError.contains("internal") || lowerError.contains("500") ->
                "Erreur interne lors du traitement. Veuillez réessayer ultérieurement."
            lowerError.contains("not found") || lowerError.contains("introuvable") || lowerError.contains("404") ->
                "Compte ou portefeuille destinataire introuvable."
            // This branch checks rawError in its original case. A message with these markers is
            // replaced by the fallback, and any other message is shown to the user unchanged.
            rawError.contains("WD_") || rawError.contains("typeCode") || rawError.contains("internal_cashpay") || rawError.contains("NullPointerException") -> 
                fallback
            else -> rawError
        }
    }

    /**
     * The amount and the fee both go through formatBtc, so each carries its own " BTC" suffix in
     * the sentence.
     */
    fun formatSenderBtcNotification(amountBtc: Double, feeBtc: Double, referenceCode: String): String {
        val btc = formatBtc(amountBtc)
        val fee = formatBtc(feeBtc)
        return "Votre transfert de $btc a été effectué avec succès. Frais : $fee. Référence : $referenceCode."
    }

    fun formatReceiverBtcNotification(amountBtc: Double, referenceCode: String): String {
        val btc = formatBtc(amountBtc)
        return "Vous avez reçu $btc sur votre compte CashPay. Référence : $referenceCode."
    }

    /**
     * Uses the same BTC formatting as the sent and received notices, worded for a transfer that
     * has not yet confirmed.
     */
    fun formatPendingBtcNotification(amountBtc: Double, referenceCode: String): String {
        val btc = formatBtc(amountBtc)
        return "Votre transfert Bitcoin de $btc est en cours de traitement sur le réseau. Référence : $referenceCode."
    }
}
