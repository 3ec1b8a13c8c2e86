/*
 * Maps an operator to its name, for use as a joinToString transform.
 */
package com.example.ui.screens

import com.example.data.model.MobileMoneyOperatorInfo

internal object OperatorNameFormatter : (MobileMoneyOperatorInfo) -> CharSequence {
    override fun invoke(it: MobileMoneyOperatorInfo) = it.name
}
