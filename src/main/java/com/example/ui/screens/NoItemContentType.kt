/*
 * Returns null for any item, so no item gets its own content type.
 */
package com.example.ui.screens

object NoItemContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?) = null
}
