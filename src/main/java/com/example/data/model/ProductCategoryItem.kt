/*
 * Holds one product category's id, nameFr and iconName as non-null strings.
 */
package com.example.data.model

data class ProductCategoryItem(
    val id: String,
    val nameFr: String,
    val iconName: String
)
