/*
 * Adapts a per-loan key function into a lookup by index over a fixed list.
 */
package com.example.ui.screens

import com.example.data.model.LoanDto

class LoanItemKeyAt(
    private val key: (LoanDto) -> Any,
    private val items: List<LoanDto>
) : (Int) -> Any {

    override fun invoke(
        index: Int
    ): Any =
        key(items[index])
}
