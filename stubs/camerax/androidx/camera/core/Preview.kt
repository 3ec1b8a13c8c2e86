/*
 * Stand-in for CameraX (not served here): the preview use case. It keeps the surface provider it
 * is given; no camera frame is ever drawn.
 */
package androidx.camera.core

class Preview private constructor() : UseCase() {
    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    interface SurfaceProvider

    class Builder {
        fun build(): Preview = Preview()
    }
}
