/*
 * Full-screen QR / barcode scanner. With the CAMERA permission, a CameraX preview and an image
 * analysis that feeds each frame's Y plane to BarcodeDecoder; the first code found is reported
 * once (AtomicBoolean) and the dialog closes. A gallery button decodes a picked image instead
 * (decodePickedImage), with a spinner while it runs and its error text below. Leaving
 * composition tears the camera down (QrScannerDisposableEffect). The BTC dialog names the result
 * callback onResult, the USDT dialog onScanResult; onScanResult defaults to onResult.
 */
package com.example.ui.components

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import com.example.ui.theme.darkSurfaceButtonColors
import com.example.util.BarcodeDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every decoded result, from the camera or from the gallery, goes to onScanResult. onResult
 * matters only as its default, so a caller that passes both never sees onResult called.
 */
@Composable
fun QrScannerDialog(
    onDismiss: () -> Unit,
    onResult: (String) -> Unit = {},
    onScanResult: (String) -> Unit = onResult
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // The analyzer thread and the main thread share this flag. Once it is true, later frames are
    // skipped, and it is also handed to QrScannerDisposableEffect.
    val detected = remember { AtomicBoolean(false) }
    // A single thread runs the analyzer, so frames are decoded one at a time. The same remembered
    // executor is passed to the disposal code.
    val executor = remember { Executors.newSingleThreadExecutor() }
    // This stays null until the camera provider future resolves inside the preview factory, and it
    // gives the disposal code a handle on the provider.
    val providerState = remember { mutableStateOf<ProcessCameraProvider?>(null) }
    val isAnalyzingImage = remember { mutableStateOf(false) }
    val scannedResult = remember { mutableStateOf("") }
    val imageAnalysisError = remember { mutableStateOf("") }
    // Permission is checked once, on first composition. After that, only the permission launcher's
    // result changes this value.
    val hasCamera = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
    }

    // preview and analysis are remembered, so the same use-case instances are bound to the camera
    // and later passed to QrScannerDisposableEffect.
    val preview = remember { Preview.Builder().build() }
    val analysis = remember {
        // KEEP_ONLY_LATEST drops frames that arrive while a decode is still running, so the
        // single-thread executor never builds a backlog.
        ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build().also {
            it.setAnalyzer(executor) { image ->
                image.use { frame ->
                    if (detected.get()) return@use
                    // Plane 0 is the luminance plane of the default YUV_420_888 analysis format,
                    // which is all the decoder is given.
                    val plane = frame.planes[0]
                    val buffer = plane.buffer
                    // Copies the Y plane row by row, dropping the row padding past the width.
                    val luma = ByteArray(frame.width * frame.height)
                    for (row in 0 until frame.height) {
                        // rowStride can be larger than width. For example, with width 640 and
                        // rowStride 704, row 2 is read from byte 1408 of the buffer and written at
                        // offset 1280 of luma.
                        buffer.position(row * plane.rowStride)
                        buffer.get(luma, row * frame.width, frame.width)
                    }
                    // This runs on the executor thread. A null result means no code was found, and
                    // the next frame simply tries again.
                    val text = BarcodeDecoder.decode(luma, frame.width, frame.height)
                    // The check at the top only skips frames started after a hit. compareAndSet
                    // makes sure that a frame already in flight when another succeeded cannot
                    // report a second result.
                    if (text != null && detected.compareAndSet(false, true)) {
                        // The analyzer runs off the main thread, so the state write and both
                        // callbacks are posted to the main executor. They run in order: store the
                        // text, report it, then close.
                        ContextCompat.getMainExecutor(context).execute {
                            scannedResult.value = text
                            onScanResult(text)
                            onDismiss()
                        }
                    }
                }
            }
        }
    }
    // Keyed on Unit, the effect is set up once and its teardown runs only when the dialog leaves
    // composition.
    DisposableEffect(Unit) {
        QrScannerDisposableEffect(detected, executor, listOf(preview, analysis), providerState)
    }

    // The grant result replaces hasCamera, which swaps the hint text for the live preview. A
    // denial leaves the hint and the gallery button in place.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        hasCamera.value = it
    }
    // This runs once on entry and asks for the camera only when the first check found it missing.
    LaunchedEffect(Unit) {
        if (!hasCamera.value) permissionLauncher.launch(Manifest.permission.CAMERA)
    }
    // A null uri means the picker was cancelled, and then no state changes.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The spinner is turned on and any old error is cleared before decoding starts. While
            // isAnalyzingImage is true, the gallery button is disabled, which blocks a second
            // pick.
            isAnalyzingImage.value = true
            imageAnalysisError.value = ""
            // Decoding runs on the IO dispatcher. Because the scope comes from
            // rememberCoroutineScope, it is cancelled if the dialog leaves composition mid-decode.
            scope.launch(Dispatchers.IO) {
                decodePickedImage(
                    context, uri, null, onScanResult, onDismiss,
                    isAnalyzingImage, scannedResult, imageAnalysisError
                )
            }
        }
    }

    // Turning off the platform default width lets the black column fill the screen instead of the
    // standard dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            modifier = Modifier.fillMaxSize().background(Color.Black).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "Scanner un QR code", color = Color.White, fontSize = 17.sp,
                    fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f)
                )
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Default.Close, contentDescription = "Fermer", tint = Color.White)
                }
            }
            // weight(1f) gives the preview box all the height left over after the title row, the
            // spinner, the error text and the button.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f).background(Color(0xFF190A28), RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center
            ) {
                if (hasCamera.value) {
                    // The factory runs when the view is created. Camera binding waits for the
                    // provider future, and its listener runs on the main executor.
                    AndroidView(
                        modifier = Modifier.fillMaxSize(),
                        factory = { ctx ->
                            PreviewView(ctx).also { view ->
                                val future = ProcessCameraProvider.getInstance(ctx)
                                future.addListener({
                                    val provider = future.get()
                                    providerState.value = provider
                                    preview.setSurfaceProvider(view.surfaceProvider)
                                    // The preview surface is attached before binding, so frames
                                    // have a target from the start. bindToLifecycle ties the
                                    // camera to the host's lifecycleOwner, so the camera also
                                    // follows that owner's lifecycle.
                                    provider.bindToLifecycle(
                                        lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis
                                    )
                                }, ContextCompat.getMainExecutor(ctx))
                            }
                        }
                    )
                } else {
                    Text(
                        "Autorisez l'accès à la caméra pour scanner, ou importez une image.",
                        color = Color(0xFF94A3B8), fontSize = 13.sp, textAlign = TextAlign.Center,
                        modifier = Modifier.padding(24.dp)
                    )
                }
            }
            // The spinner shows only while a gallery image is being decoded. The camera path never
            // sets this flag.
            if (isAnalyzingImage.value) {
                CircularProgressIndicator(color = Color(0xFFA66BE0), modifier = Modifier.size(28.dp))
            }
            // A blank string hides the line, so clearing the error before a new pick removes the
            // old message.
            if (imageAnalysisError.value.isNotBlank()) {
                Text(imageAnalysisError.value, color = Color(0xFFEF4444), fontSize = 12.sp, textAlign = TextAlign.Center)
            }
            Button(
                onClick = { galleryLauncher.launch("image/*") },
                enabled = !isAnalyzingImage.value,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = darkSurfaceButtonColors()
            ) {
                Icon(Icons.Default.PhotoLibrary, contentDescription = null, modifier = Modifier.size(18.dp))
                Box(Modifier.width(8.dp))
                Text("Importer une image", fontWeight = FontWeight.Bold)
            }
        }
    }
}
