/*
 * Defines a province as a code, a display name and a description, with a fixed list of seven in
 * the companion object.
 */
package com.example.data.model

data class RegidesoProvince(
    val code: String, // ex: "KIN"
    val name: String, // ex: "Kinshasa"
    val description: String
) {
    companion object {
        /**
         * Built once with the companion object; list order is kept as written, and codes are not
         * checked for uniqueness.
         */
        val ALL_PROVINCES = listOf(
            RegidesoProvince("KIN", "Kinshasa", "Kinshasa - Ville province"),
            RegidesoProvince("KC", "Kongo Central", "Matadi, Boma, Muanda"),
            RegidesoProvince("KAT", "Haut-Katanga / Katanga", "Lubumbashi, Likasi, Kolwezi"),
            RegidesoProvince("NK", "Nord-Kivu", "Goma, Beni, Butembo"),
            RegidesoProvince("SK", "Sud-Kivu", "Bukavu, Uvira"),
            RegidesoProvince("MB", "Mbuji-Mayi", "Kasaï-Oriental"),
            RegidesoProvince("KAN", "Kananga", "Kasaï-Central")
        )
    }
}
