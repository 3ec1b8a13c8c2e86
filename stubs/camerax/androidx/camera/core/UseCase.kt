/*
 * Stand-in for CameraX (not served here): the base type of a camera use case, with no member,
 * because the code only passes use cases around.
 */
package androidx.camera.core

abstract class UseCase
