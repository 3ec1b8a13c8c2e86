/*
 * Describes the TV providers a subscription can target. Each entry pairs a provider code with the
 * display text for the subscriber-number field. The fixed list in the companion object is the only
 * source of instances shown here.
 */
package com.example.data.model

data class TvProviderInfo(
    val code: String,
    val name: String,
    val description: String,
    val smartcardLabel: String,
    val smartcardPlaceholder: String,
    val isSmartcardRequired: Boolean = true
) {
    companion object {
        /**
         * Every entry keeps the default isSmartcardRequired of true, so each provider listed here
         * asks for a subscriber or decoder number.
         */
        val ALL_PROVIDERS = listOf(
            TvProviderInfo(
                code = "CPLUS",
                name = "Canal+ RDC",
                description = "Forfaits ACCESS, EVASION, ACCESS+, TOUT CANAL+",
                smartcardLabel = "Numéro de carte d'abonné Canal+",
                smartcardPlaceholder = "Ex: 14 chiffres de la carte à puce"
            ),
            TvProviderInfo(
                code = "EASYTV",
                name = "EasyTV",
                description = "Bouquet TNT EasyTV RDC",
                smartcardLabel = "Numéro de décodeur EasyTV",
                smartcardPlaceholder = "Ex: Numéro inscrit sous le décodeur"
            ),
            TvProviderInfo(
                code = "BLUS",
                name = "BLUS",
                description = "Bouquet numérique BLUS",
                smartcardLabel = "Numéro d'abonné ou décodeur BLUS",
                smartcardPlaceholder = "Ex: Identifiant client BLUS"
            )
        )
    }
}
