/*
 * Starts a decay animation when a packed two-axis offset shrinks on the drag axis and an anchor
 * that was in reach no longer is. Offsets and sizes are Longs made of two 32-bit halves: the high
 * half is the horizontal axis and the low half the vertical one, and orientation picks which half
 * counts. updateOffset is the entry point. It stores the new offset, checks the anchor from
 * anchorsProvider through isNearAnchor and projectOffset, and calls launchAnimation when the
 * anchor was near before the change but is not near after it. The animationPending and
 * animationRunning flags block a second launch, and computeDecayDistance reads the same flags and
 * anchorStore.
 */
package app.calendar.ui

import app.compose.callbacks.AnchorOwner
import callbacks.ScrollHelper
import app.compose.callbacks.ScrollNode
import checks.Preconditions
import coroutines.CoroutineLauncher
import coroutines.CoroutineStart
import geometry.AnchorInfo
import nodes.BaseNode
import units.PackedSize
import util.SizeConversions
import kotlin.math.abs

/**
 * When skipFling is true, updateOffset passes a zero fallback offset and a zero velocity. A null
 * decay resolves to the ambient DecayDefaults.localSpec each time it is needed.
 */
class AnchoredDragState(
    var orientation: Orientation,
    val dragSource: DragSourceSpec,
    var skipFling: Boolean,
    var decay: DecaySpec?,
    val anchorsProvider: AnchorsSupplier,
) : BaseNode(), ScrollNode, AnchorOwner {
    /**
     * updateOffset compares the halves of this value as Ints, while computeDecayDistance turns it
     * into a float size with SizeConversions.toFloatSize.
     */
    var offset: Long = 0L
    /**
     * While this is set, updateOffset launches nothing, and launchAnimation fails its state check.
     */
    var animationRunning = false
    /**
     * updateOffset sets this just before it launches. While it is set, later shrinks are ignored,
     * and computeDecayDistance may fall back to anchorsProvider.
     */
    var animationPending = false
    /**
     * computeDecayDistance scans the request queue from the newest entry backwards.
     */
    val anchorStore: AnchorStore = AnchorStore(0)

    companion object {
        // Bit 1 of the mask uses the current offset, bit 2 drops the fallback offset.
        @JvmStatic
        fun AnchoredDragState.isNearAnchor(
            anchor: AnchorInfo,
            offsetOverride: Long,
            fallbackOffset: Long,
            mask: Int,
        ): Boolean {
            // The chosen offset only feeds the container size inside projectOffset. The anchor
            // start is shifted by the fallback offset.
            val effectiveOffset = if (mask and 1 != 0) offset else offsetOverride
            val projected = projectOffset(
                anchor = anchor,
                offset = effectiveOffset,
                fallbackOffset = if (mask and 2 != 0) 0L else fallbackOffset,
            )
            val dx = Float.fromBits((projected shr 32).toInt())
            val dy = Float.fromBits((projected and 0xFFFFFFFFL).toInt())
            // projectOffset leaves the off-axis half at 0f, so only the distance on the drag axis
            // can fail this half-pixel tolerance: a projected 0.4 passes and 0.6 does not.
            return abs(dx) <= 0.5f && abs(dy) <= 0.5f
        }

        // Uses the last queued anchor that still fits, or the first larger one; falls back to the provided anchor.
        @JvmStatic
        fun AnchoredDragState.computeDecayDistance(
            decay: DecaySpec,
            offset: Long,
        ): Float {
            // A zero packed offset gives no container size, so the decay distance is 0.
            if (PackedSize.isEqual(this.offset, 0L)) return 0f
            val requests = anchorStore.requests
            var index = requests.size - 1
            val content = requests.content
            var anchorEntry: AnchorInfo? = null
            // The bound check skips the scan when the reported size exceeds the backing array.
            if (index < content.size) {
                while (index >= 0) {
                    // Requests whose boundsProvider returns null are skipped without changing the
                    // pick.
                    val bounds = (content[index] as AnchorRequest).boundsProvider()
                    if (bounds != null) {
                        val boundsSize = bounds.size()
                        val containerSize = SizeConversions.toFloatSize(this.offset)
                        // Only the extent on the drag axis is compared with the container.
                        val compare = when (orientation) {
                            Orientation.Vertical ->
                                Float.fromBits((boundsSize and 0xFFFFFFFFL).toInt())
                                    .compareTo(Float.fromBits((containerSize and 0xFFFFFFFFL).toInt()))
                            Orientation.Horizontal ->
                                Float.fromBits((boundsSize shr 32).toInt())
                                    .compareTo(Float.fromBits((containerSize shr 32).toInt()))
                        }
                        // Going backwards, each fitting entry replaces the pick, and the first
                        // larger entry ends the scan; that larger entry is kept only if nothing
                        // fit yet. Vertical heights 300, 100, 200 in a 250 container: 200 is
                        // picked, then 100, then 300 stops the scan, so the result is 100.
                        if (compare > 0) {
                            if (anchorEntry == null) {
                                anchorEntry = bounds
                            }
                            break
                        }
                        anchorEntry = bounds
                    }
                    index--
                }
            }
            // With no queued anchor, anchorsProvider is asked only while an animation is pending;
            // otherwise the result is 0.
            val anchor = anchorEntry
                ?: (if (animationPending) anchorsProvider() else null)
                ?: return 0f
            val containerSize = SizeConversions.toFloatSize(this.offset)
            // The decay spec receives the anchor start relative to the passed offset on the drag
            // axis, the anchor length and the container size on that axis.
            val distance = when (orientation) {
                Orientation.Vertical -> {
                    val top = anchor.top
                    decay.computeOffset(
                        top - (offset and 0xFFFFFFFFL).toInt(),
                        anchor.bottom - top,
                        Float.fromBits((containerSize and 0xFFFFFFFFL).toInt()),
                    )
                }
                Orientation.Horizontal -> {
                    val left = anchor.left
                    decay.computeOffset(
                        left - (offset shr 32).toInt(),
                        anchor.right - left,
                        Float.fromBits((containerSize shr 32).toInt()),
                    )
                }
            }
            return distance
        }
    }

    override fun isDragEnabled(): Boolean = false

    override fun updateOffset(newOffset: Long) {
        val prev = offset
        offset = newOffset
        val compare = when (orientation) {
            Orientation.Vertical ->
                (newOffset and 0xFFFFFFFFL).toInt().compareTo((prev and 0xFFFFFFFFL).toInt())
            Orientation.Horizontal ->
                (newOffset shr 32).toInt().compareTo((prev shr 32).toInt())
        }
        // Only a decrease of the axis component goes on; growth or no change returns here. For
        // example, a vertical low half going from 120 to 80 gives compare < 0.
        if (compare >= 0) {
            return
        }
        // Without skipFling, the shrink is packed into the axis half and the other half is 0. A
        // vertical change from 120 to 80 gives 40 in the low half.
        val fallbackOffset = if (skipFling) {
            0L
        } else if (orientation == Orientation.Vertical) {
            (0L shl 32) or
                (((prev and 0xFFFFFFFFL).toInt() - (newOffset and 0xFFFFFFFFL).toInt()).toLong() and 0xFFFFFFFFL)
        } else {
            (((prev shr 32).toInt() - (newOffset shr 32).toInt()).toLong() shl 32) or 0L
        }
        // A missing anchor, or an animation that is already running or pending, ends the call
        // without launching.
        val anchor = anchorsProvider() ?: return
        if (animationRunning || animationPending) {
            return
        }
        // The anchor must have been within tolerance before the change, projected with the
        // previous offset and no fallback shift.
        if (!isNearAnchor(anchor, prev, 0L, mask = 2)) {
            return
        }
        // If the anchor still projects within tolerance with the new offset and the shrink as
        // fallback, nothing is animated.
        if (isNearAnchor(anchor, offset, fallbackOffset, mask = 1)) {
            return
        }
        // Setting the flag before launching makes later updateOffset calls return early until it
        // is cleared.
        animationPending = true
        launchAnimation(fallbackOffset)
    }

    /**
     * Launches AnimationJob in the node's scope, requested as undispatched, with the resolved
     * decay spec, a fresh OffsetHolder and the given packed velocity. Callers must first check
     * animationRunning, as updateOffset does.
     */
    fun launchAnimation(velocity: Long) {
        val decaySpec = decay ?: ScrollHelper.currentValue(this, DecayDefaults.localSpec)
        if (animationRunning) {
            Preconditions.failState("launchAnimation called when previous animation was running")
        }

        // The spec is resolved again for its animation spec, which is the shared default.
        decay ?: ScrollHelper.currentValue(this, DecayDefaults.localSpec)
        val animationSpec = ScrollAnimationDefaults.animationSpec
        val animationState = OffsetHolder(animationSpec)

        CoroutineLauncher.launch(
            nodeScope(),
            null,
            CoroutineStart.UNDISPATCHED,
            AnimationJob(this, animationState, decaySpec, velocity, null),
            1,
        )
    }

    /**
     * Returns a packed float pair. The axis half holds the decay spec's offset for the anchor,
     * with the anchor start shifted by the axis component of fallbackOffset; the other half is 0f.
     * The offset parameter supplies only the container size.
     */
    fun projectOffset(
        anchor: AnchorInfo,
        offset: Long,
        fallbackOffset: Long,
    ): Long {
        val containerSize = SizeConversions.toFloatSize(offset)
        val decaySpec = decay ?: ScrollHelper.currentValue(this, DecayDefaults.localSpec)
        return when (orientation) {
            Orientation.Horizontal -> {
                val left = anchor.left
                val distance = decaySpec.computeOffset(
                    left - (fallbackOffset shr 32).toInt(),
                    anchor.right - left,
                    Float.fromBits((containerSize shr 32).toInt()),
                )
                (distance.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xFFFFFFFFL)
            }
            Orientation.Vertical -> {
                val top = anchor.top
                val distance = decaySpec.computeOffset(
                    top - (fallbackOffset and 0xFFFFFFFFL).toInt(),
                    anchor.bottom - top,
                    Float.fromBits((containerSize and 0xFFFFFFFFL).toInt()),
                )
                (0.0f.toRawBits().toLong() shl 32) or (distance.toRawBits().toLong() and 0xFFFFFFFFL)
            }
        }
    }
}
