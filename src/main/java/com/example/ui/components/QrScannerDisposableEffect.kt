/*
 * Tears down a scanner when its Compose effect leaves composition. It marks detection as done and
 * stops the analysis executor. It then unbinds this scanner's camera use cases, but only if a
 * provider was ever stored.
 */
package com.example.ui.components

import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

class QrScannerDisposableEffect(
    private val detected: AtomicBoolean,
    private val executor: ExecutorService,
    private val cameraUseCases: List<UseCase>,
    private val providerForCleanup: MutableState<ProcessCameraProvider?>
) : DisposableEffectResult {

    override fun dispose() {
        detected.set(true)
        // shutdownNow interrupts running analysis tasks and drops any that are still queued.
        executor.shutdownNow()
        val provider = providerForCleanup.value
        if (provider != null) {
            // Only the listed use cases are unbound, so other bindings on the same provider stay
            // active.
            provider.unbind(*cameraUseCases.toTypedArray())
        }
    }
}
