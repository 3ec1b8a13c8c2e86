/*
 * Normalizes an option value, which may be a plain string or a map, to one string.
 */
package com.example.data.model

/**
 * Convertit une option en String :
 *   - String → renvoyée telle quelle
 *   - Map    → première valeur trouvée parmi key/code/id/name/label/value
 */
fun Any?.asOptionString(): String = when (this) {
    null      -> ""
    is String -> this
    is Map<*, *> -> {
        // The first non-null key wins: {code=A, label=B} gives "A".
        val v = this["key"] ?: this["code"] ?: this["id"] ?: this["name"] ?: this["label"] ?: this["value"]
        v?.toString() ?: ""
    }
    else      -> toString()
}
