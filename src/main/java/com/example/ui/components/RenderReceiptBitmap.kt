/*
 * Produces the receipt image by handing the transaction to PosReceipt.render, with the paperMm
 * value read from the Compose state once, when the call is made.
 */
package com.example.ui.components

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import com.example.data.local.TransactionEntity
import com.example.util.PosReceipt

internal suspend fun renderReceiptBitmap(
    context: Context,
    transaction: TransactionEntity,
    paperMm: MutableIntState
): Bitmap = PosReceipt.render(context, transaction, paperMm.intValue)
