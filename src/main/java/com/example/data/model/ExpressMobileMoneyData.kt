/*
 * Static catalogue of the countries that can receive mobile money transfers: each entry holds a
 * two-letter code, a dial code, a flag, its operators, its accepted currencies and a French note
 * for display. Each operator has an ARGB brand colour and either a drawable logo or a short text
 * badge. DRC is declared on its own and also placed first in AFRICAN_COUNTRIES, so it is both a
 * normal entry and the default that getCountry returns. getCountry turns a free-form code or dial
 * code into an entry. getCountryFromCountryDto maps a CountryDto onto an entry, or builds a
 * generic one when the catalogue has no match. Nothing here is mutable, and every lookup is a
 * linear scan in declaration order, so the first match wins.
 */
package com.example.data.model

import com.example.R

/**
 * As a Kotlin object this is one instance, and its properties are initialised in declaration order
 * on first access. Callers read the lists directly and never build their own copies of the
 * catalogue.
 */
object ExpressMobileMoneyData {

    /**
     * DRC must stay declared above AFRICAN_COUNTRIES: the list reads this property while it is
     * being initialised, and a backing field that has not been set yet would put null into the
     * list. It is the only entry that sets isNative to true and the only one offering a third
     * currency (CDF). The colour literals are in 0xAARRGGBB form with alpha FF, and they do not
     * fit in Int, so Kotlin types them as Long.
     */
    val DRC: MobileMoneyCountry = MobileMoneyCountry(
        code = "CD",
        name = "RD Congo",
        dialCode = "+243",
        flagEmoji = "🇨🇩",
        operators = listOf(
            MobileMoneyOperatorInfo(
                id = "MPESA",
                name = "M-Pesa (Vodacom)",
                colorValue = 0xFFE60000,
                logoRes = R.drawable.logo_mpesa
            ),
            MobileMoneyOperatorInfo(
                id = "ORANGE",
                name = "Orange Money",
                colorValue = 0xFFFF6600,
                logoRes = R.drawable.logo_orange_money
            ),
            MobileMoneyOperatorInfo(
                id = "AIRTEL",
                name = "Airtel Money",
                colorValue = 0xFFED1C24,
                logoRes = R.drawable.logo_airtel_money
            ),
            MobileMoneyOperatorInfo(
                id = "AFRI",
                name = "Afrimoney",
                colorValue = 0xFF009639,
                logoRes = R.drawable.afrimoney
            )
        ),
        currencies = listOf("USD", "CDF", "EUR"),
        isNative = true,
        notes = "Pour la RDC, le Franc Congolais (CDF) et le Dollar (USD) sont pleinement supportés pour les retraits locaux."
    )

    /**
     * Order matters, because both lookups use find and return the first entry that matches. A
     * second entry with a duplicate code or dial code could never be reached. Operator ids are
     * unique only within one country. The same id appears in many countries with different display
     * names and colours, so the DRC and Kenya entries share an id but differ in name and colour.
     * Callers must therefore resolve an operator through its country, not by id alone. Each
     * operator here sets either logoRes or badgeText, never both. Dial codes are compared as whole
     * strings, so the two-digit "+27" cannot be confused with any longer code that starts the same
     * way.
     */
    val AFRICAN_COUNTRIES: List<MobileMoneyCountry> = listOf(
        DRC,
        MobileMoneyCountry(
            code = "CG",
            name = "Congo-Brazzaville",
            dialCode = "+242",
            flagEmoji = "🇨🇬",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "MTN",
                    name = "MTN MoMo",
                    colorValue = 0xFFFFCC00,
                    logoRes = R.drawable.logo_mtn_money
                ),
                MobileMoneyOperatorInfo(
                    id = "AIRTEL",
                    name = "Airtel Money",
                    colorValue = 0xFFED1C24,
                    logoRes = R.drawable.logo_airtel_money
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : débité en USD ou EUR et reversé sur le compte Mobile Money local."
        ),
        MobileMoneyCountry(
            code = "CI",
            name = "Côte d'Ivoire",
            dialCode = "+225",
            flagEmoji = "🇨🇮",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "ORANGE",
                    name = "Orange Money",
                    colorValue = 0xFFFF6600,
                    logoRes = R.drawable.logo_orange_money
                ),
                MobileMoneyOperatorInfo(
                    id = "MTN",
                    name = "MTN MoMo",
                    colorValue = 0xFFFFCC00,
                    logoRes = R.drawable.logo_mtn_money
                ),
                MobileMoneyOperatorInfo(
                    id = "WAVE",
                    name = "Wave",
                    colorValue = 0xFF1BA9E1,
                    badgeText = "Wave"
                ),
                MobileMoneyOperatorInfo(
                    id = "MOOV",
                    name = "Moov Money",
                    colorValue = 0xFF004F9F,
                    badgeText = "Moov"
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "SN",
            name = "Sénégal",
            dialCode = "+221",
            flagEmoji = "🇸🇳",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "WAVE",
                    name = "Wave",
                    colorValue = 0xFF1BA9E1,
                    badgeText = "Wave"
                ),
                MobileMoneyOperatorInfo(
                    id = "ORANGE",
                    name = "Orange Money",
                    colorValue = 0xFFFF6600,
                    logoRes = R.drawable.logo_orange_money
                ),
                MobileMoneyOperatorInfo(
                    id = "FREE",
                    name = "Free Money",
                    colorValue = 0xFFE02B20,
                    badgeText = "Free"
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "CM",
            name = "Cameroun",
            dialCode = "+237",
            flagEmoji = "🇨🇲",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "MTN",
                    name = "MTN MoMo",
                    colorValue = 0xFFFFCC00,
                    logoRes = R.drawable.logo_mtn_money
                ),
                MobileMoneyOperatorInfo(
                    id = "ORANGE",
                    name = "Orange Money",
                    colorValue = 0xFFFF6600,
                    logoRes = R.drawable.logo_orange_money
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "KE",
            name = "Kenya",
            dialCode = "+254",
            flagEmoji = "🇰🇪",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "MPESA",
                    name = "M-Pesa (Safaricom)",
                    colorValue = 0xFF00A859,
                    logoRes = R.drawable.logo_mpesa
                ),
                MobileMoneyOperatorInfo(
                    id = "AIRTEL",
                    name = "Airtel Money",
                    colorValue = 0xFFED1C24,
                    logoRes = R.drawable.logo_airtel_money
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "RW",
            name = "Rwanda",
            dialCode = "+250",
            flagEmoji = "🇷🇼",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "MTN",
                    name = "MTN MoMo",
                    colorValue = 0xFFFFCC00,
                    logoRes = R.drawable.logo_mtn_money
                ),
                MobileMoneyOperatorInfo(
                    id = "AIRTEL",
                    name = "Airtel Money",
                    colorValue = 0xFFED1C24,
                    logoRes = R.drawable.logo_airtel_money
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "UG",
            name = "Ouganda",
            dialCode = "+256",
            flagEmoji = "🇺🇬",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "MTN",
                    name = "MTN MoMo",
                    colorValue = 0xFFFFCC00,
                    logoRes = R.drawable.logo_mtn_money
                ),
                MobileMoneyOperatorInfo(
                    id = "AIRTEL",
                    name = "Airtel Money",
                    colorValue = 0xFFED1C24,
                    logoRes = R.drawable.logo_airtel_money
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "TZ",
            name = "Tanzanie",
            dialCode = "+255",
            flagEmoji = "🇹🇿",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "MPESA",
                    name = "Vodacom M-Pesa",
                    colorValue = 0xFFE60000,
                    logoRes = R.drawable.logo_mpesa
                ),
                MobileMoneyOperatorInfo(
                    id = "AIRTEL",
                    name = "Airtel Money",
                    colorValue = 0xFFED1C24,
                    logoRes = R.drawable.logo_airtel_money
                ),
                MobileMoneyOperatorInfo(
                    id = "TIGO",
                    name = "Tigo Pesa",
                    colorValue = 0xFF00377B,
                    badgeText = "Tigo"
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "GA",
            name = "Gabon",
            dialCode = "+241",
            flagEmoji = "🇬🇦",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "AIRTEL",
                    name = "Airtel Money",
                    colorValue = 0xFFED1C24,
                    logoRes = R.drawable.logo_airtel_money
                ),
                MobileMoneyOperatorInfo(
                    id = "MOOV",
                    name = "Moov Money",
                    colorValue = 0xFF004F9F,
                    badgeText = "Moov"
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "BJ",
            name = "Bénin",
            dialCode = "+229",
            flagEmoji = "🇧🇯",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "MTN",
                    name = "MTN MoMo",
                    colorValue = 0xFFFFCC00,
                    logoRes = R.drawable.logo_mtn_money
                ),
                MobileMoneyOperatorInfo(
                    id = "MOOV",
                    name = "Moov Money",
                    colorValue = 0xFF004F9F,
                    badgeText = "Moov"
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "TG",
            name = "Togo",
            dialCode = "+228",
            flagEmoji = "🇹🇬",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "TMONEY",
                    name = "T-Money",
                    colorValue = 0xFF008751,
                    badgeText = "T-Money"
                ),
                MobileMoneyOperatorInfo(
                    id = "MOOV",
                    name = "Moov Money",
                    colorValue = 0xFF004F9F,
                    badgeText = "Moov"
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "BF",
            name = "Burkina Faso",
            dialCode = "+226",
            flagEmoji = "🇧🇫",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "ORANGE",
                    name = "Orange Money",
                    colorValue = 0xFFFF6600,
                    logoRes = R.drawable.logo_orange_money
                ),
                MobileMoneyOperatorInfo(
                    id = "MOOV",
                    name = "Moov Money",
                    colorValue = 0xFF004F9F,
                    badgeText = "Moov"
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "ML",
            name = "Mali",
            dialCode = "+223",
            flagEmoji = "🇲🇱",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "ORANGE",
                    name = "Orange Money",
                    colorValue = 0xFFFF6600,
                    logoRes = R.drawable.logo_orange_money
                ),
                MobileMoneyOperatorInfo(
                    id = "MOOV",
                    name = "Moov Money",
                    colorValue = 0xFF004F9F,
                    badgeText = "Moov"
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "GN",
            name = "Guinée Conakry",
            dialCode = "+224",
            flagEmoji = "🇬🇳",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "ORANGE",
                    name = "Orange Money",
                    colorValue = 0xFFFF6600,
                    logoRes = R.drawable.logo_orange_money
                ),
                MobileMoneyOperatorInfo(
                    id = "MTN",
                    name = "MTN MoMo",
                    colorValue = 0xFFFFCC00,
                    logoRes = R.drawable.logo_mtn_money
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "GH",
            name = "Ghana",
            dialCode = "+233",
            flagEmoji = "🇬🇭",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "MTN",
                    name = "MTN MoMo",
                    colorValue = 0xFFFFCC00,
                    logoRes = R.drawable.logo_mtn_money
                ),
                MobileMoneyOperatorInfo(
                    id = "TELECEL",
                    name = "Telecel Cash",
                    colorValue = 0xFFE60000,
                    badgeText = "Telecel"
                ),
                MobileMoneyOperatorInfo(
                    id = "AT",
                    name = "AT Money",
                    colorValue = 0xFF002B49,
                    badgeText = "AT Money"
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "NG",
            name = "Nigeria",
            dialCode = "+234",
            flagEmoji = "🇳🇬",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "OPAY",
                    name = "OPay",
                    colorValue = 0xFF14B8A6,
                    badgeText = "OPay"
                ),
                MobileMoneyOperatorInfo(
                    id = "PALMPAY",
                    name = "PalmPay",
                    colorValue = 0xFF7C3AED,
                    badgeText = "PalmPay"
                ),
                MobileMoneyOperatorInfo(
                    id = "MTN",
                    name = "MTN MoMo PSB",
                    colorValue = 0xFFFFCC00,
                    logoRes = R.drawable.logo_mtn_money
                ),
                MobileMoneyOperatorInfo(
                    id = "AIRTEL",
                    name = "SmartCash PSB",
                    colorValue = 0xFFED1C24,
                    logoRes = R.drawable.logo_airtel_money
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "ZA",
            name = "Afrique du Sud",
            dialCode = "+27",
            flagEmoji = "🇿🇦",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "MPESA",
                    name = "Vodapay / M-Pesa",
                    colorValue = 0xFFE60000,
                    logoRes = R.drawable.logo_mpesa
                ),
                MobileMoneyOperatorInfo(
                    id = "MTN",
                    name = "MTN MoMo",
                    colorValue = 0xFFFFCC00,
                    logoRes = R.drawable.logo_mtn_money
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "AO",
            name = "Angola",
            dialCode = "+244",
            flagEmoji = "🇦🇴",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "UNITEL",
                    name = "Unitel Money",
                    colorValue = 0xFFFF6600,
                    badgeText = "Unitel"
                ),
                MobileMoneyOperatorInfo(
                    id = "MULTICAIXA",
                    name = "Multicaixa Express",
                    colorValue = 0xFF00377B,
                    badgeText = "MCX"
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        ),
        MobileMoneyCountry(
            code = "ZM",
            name = "Zambie",
            dialCode = "+260",
            flagEmoji = "🇿🇲",
            operators = listOf(
                MobileMoneyOperatorInfo(
                    id = "AIRTEL",
                    name = "Airtel Money",
                    colorValue = 0xFFED1C24,
                    logoRes = R.drawable.logo_airtel_money
                ),
                MobileMoneyOperatorInfo(
                    id = "MTN",
                    name = "MTN MoMo",
                    colorValue = 0xFFFFCC00,
                    logoRes = R.drawable.logo_mtn_money
                )
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international : traité en USD ou EUR."
        )
    )

    /**
     * Always returns an entry and never null. Null, empty or whitespace-only input, and any value
     * that matches nothing, all return DRC, so a caller cannot tell "matched DRC" from "unknown".
     * Example: "  ke " is trimmed and uppercased to "KE" and matches Kenya by code. "254" gets a
     * plus and becomes "+254", which matches Kenya by dial code. "FR" matches no code, becomes
     * "+FR", matches no dial code and falls back to DRC.
     */
    fun getCountry(codeOrDial: String?): MobileMoneyCountry {
        // isNullOrBlank carries a contract, so after this check the compiler treats codeOrDial as
        // a non-null String in the lines below.
        if (codeOrDial.isNullOrBlank()) return DRC
        // Kotlin's uppercase() is locale-invariant, so a lowercase code such as "ci" always
        // becomes "CI", whatever the device locale. Only the outer whitespace is removed: an input
        // like "+ 243" keeps its inner space and will fall through to DRC.
        val clean = codeOrDial.trim().uppercase()
        
        // Match by code (CD, CG, KE)
        val codeMatch = AFRICAN_COUNTRIES.find { it.code.uppercase() == clean }
        // Codes are tried first. Since codes are letters and dial codes are a plus followed by
        // digits, one input can match only one of the two kinds.
        if (codeMatch != null) return codeMatch
        
        // Match by dial code (+243, 243, +254, 254)
        val cleanDial = if (clean.startsWith("+")) clean else "+$clean"
        // Stored dial codes always start with "+", so a bare number gets one added and an input
        // that already has one is left as it is. Other prefixes are not normalised: "00243"
        // becomes "+00243", matches nothing and ends in the DRC fallback.
        val dialMatch = AFRICAN_COUNTRIES.find { it.dialCode == cleanDial }
        // A dial match is reached only when no code matched, so it never overrides a code match.
        if (dialMatch != null) return dialMatch
        
        // The same default as for blank input, which keeps the return type non-null.
        return DRC
    }

    /**
     * Returns the catalogue entry whose code matches dto.code, ignoring case, or whose dial code
     * equals dto.dialCode exactly. Unlike getCountry, it does not trim the dial code or add a
     * plus, so a dialCode of "243" only matches through the code. When nothing matches, it builds
     * a new entry from the dto on every call, with no caching. That entry uses a globe flag when
     * dto.flagEmoji is blank, a fixed set of five widely used operators, USD and EUR, and a note
     * that names the country. Unknown countries therefore never fall back to DRC here.
     */
    fun getCountryFromCountryDto(dto: CountryDto): MobileMoneyCountry {
        // Both tests run against each entry in list order, so a dto whose code and dial code point
        // at different countries gets whichever comes first. For example, code "KE" with dial
        // "+243" returns DRC, because DRC is first in the list.
        return AFRICAN_COUNTRIES.find {
            it.code.equals(dto.code, ignoreCase = true) || it.dialCode == dto.dialCode
        } ?: MobileMoneyCountry(
            code = dto.code,
            name = dto.name,
            dialCode = dto.dialCode,
            flagEmoji = dto.flagEmoji.ifBlank { "🌍" },
            operators = listOf(
                MobileMoneyOperatorInfo("MPESA", "M-Pesa International", 0xFFE60000, R.drawable.logo_mpesa),
                MobileMoneyOperatorInfo("ORANGE", "Orange Money", 0xFFFF6600, R.drawable.logo_orange_money),
                MobileMoneyOperatorInfo("AIRTEL", "Airtel Money", 0xFFED1C24, R.drawable.logo_airtel_money),
                MobileMoneyOperatorInfo("MTN", "MTN MoMo", 0xFFFFCC00, R.drawable.logo_mtn_money),
                MobileMoneyOperatorInfo("WAVE", "Wave Transfer", 0xFF1BA9E1, badgeText = "Wave")
            ),
            currencies = listOf("USD", "EUR"),
            notes = "Envoi international vers ${dto.name} : Traité en devises USD ou EUR."
        )
    }

}
