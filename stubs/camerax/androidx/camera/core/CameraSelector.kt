/*
 * Stand-in for CameraX (not served here): the choice of lens.
 */
package androidx.camera.core

class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}
