/*
 * Adapts a per-loan content-type function into a lookup by index, reading each index from the
 * given list.
 */
package com.example.ui.screens

import com.example.data.model.LoanDto

class LoanItemContentTypeAt(
    private val contentType: (LoanDto) -> Any?,
    private val items: List<LoanDto>
) : (Int) -> Any? {

    override fun invoke(
        index: Int
    ): Any? =
        contentType(items[index])
}
