/*
 * Collects one signature's touch path: each drag appends its start point and then every moved
 * position to the shared list, consuming the changes so enclosing gesture handlers don't also
 * react.
 */
package com.example.ui.screens

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/** Records the drag start and every drag position of a signature stroke into [points]. */
suspend fun PointerInputScope.detectSignatureStrokes(
    points: SnapshotStateList<Offset>
) {
    detectDragGestures(
        onDragStart = { o -> points.add(o) },
        onDrag = { change, _ ->
            points.add(change.position)
            change.consume()
        }
    )
}
