/*
 * One picked image after ImageOptimizer: its source uri, the downscaled bitmap, the JPEG as a
 * "data:image/jpeg;base64,..." string, and that JPEG's size in kilobytes.
 */
package com.example.util

import android.graphics.Bitmap
import android.net.Uri

data class OptimizedImage(val uri: Uri, val bitmap: Bitmap, val base64Uri: String, val sizeKb: Int)
