/*
 * Builds a PDF receipt File through PdfReceiptGenerator from a bitmap that has already been
 * rendered. Of the transaction it passes only the reference, along with the current paperMm value.
 * downloadReceipt takes such a File as temp and deletes it after copying.
 */
package com.example.ui.components

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import com.example.data.local.TransactionEntity
import com.example.util.PdfReceiptGenerator
import java.io.File

internal suspend fun generateReceiptFile(
    context: Context,
    image: Bitmap,
    transaction: TransactionEntity,
    paperMm: MutableIntState
): File = PdfReceiptGenerator.generateReceiptPdf(context, image, transaction.reference, paperMm.intValue)
