/*
 * Runs one of nine two-argument actions chosen by kind, using captured and extra as fixed inputs
 * and p1 and p2 as call-time arguments. Most branches are composable bodies in which p1 is the
 * composer and p2 the changed-flags integer. The others handle a layer update for a node
 * coordinator, recording semantics entries, matching a declaration pair and writing a replay frame
 * to disk. Kind 0 stores its arguments on the coordinator before running the CoordinatorLambda0
 * passed as extra, which reads them back. Any kind outside 0 to 7 falls through to the screen
 * composable after the when.
 */
package app.compose.callbacks

import actions.ScreenActions

import android.graphics.Bitmap

import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import changes.ChangeOps
import composables.ComposableLambdas
import descriptors.ClassDeclaration
import descriptors.Declaration
import events.EventCollector
import graphics.DrawCanvas
import items.ItemContent
import layers.LayerHandle
import layout.ContentHostState
import lists.ListScope
import model.ScreenModel
import platform.SemanticsFilter
import runtime.ComposeContext
import runtime.ComposeContextImpl
import runtime.ComposeErrors
import runtime.RuntimeHelpers
import screens.ScreenParts
import semantics.SemanticsEntry
import ui.ScreenViews

import java.io.File
import java.io.FileOutputStream

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Two-argument callback whose behaviour is chosen by [kind].
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda2(val kind: Int, val captured: Any?, val extra: Any?) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Alternate constructor that drops its first argument and delegates with the rest.
     */
    constructor(ignored: Int, kind: Int, captured: Any?, extra: Any?) : this(kind, captured, extra)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // While the node is attached, stores the new canvas and layer on the coordinator
                // and runs the commit block under read observation; otherwise it only sets d0 to
                // true.
                val graphicsLayerScope = p1 as DrawCanvas?
                val parentLayer = p2 as LayerHandle?
                val it = captured as NodeCoordinator
                val node = it.H
                if (node.isAttached()) {
                    // These fields must be assigned before observeReads, because the
                    // CoordinatorLambda0 in extra reads a0_3 and Z when its kind 0 runs.
                    it.a0_3 = graphicsLayerScope
                    it.Z = parentLayer
                    val observer = OwnerLookup.requireOwner(node).snapshotObserver
                    val key = NodeCoordinator.g0
                    val block = NodeCallbacks.onLayerCommit
                    // Runs extra through the owner's snapshot observer, with the coordinator as
                    // the scope and onLayerCommit as the callback.
                    observer.readObserver.observeReads(it, block, extra as CoordinatorLambda0)
                    it.d0 = false
                } else {
                    it.d0 = true
                }
                return Unit
            }
            1 -> {
                val composer = p1 as ComposeContext
                (p2 as Number).toInt()
                // p2 is not used; the content is always composed with changed flags of 1.
                ScreenParts.content(captured as ScreenModel, extra as Function1<Any?, Any?>, composer, 1)
                return Unit
            }
            2 -> {
                val composer = p1 as ComposeContext
                // When the low two bits of p2 equal 2 and the composer is skipping, the whole
                // group is skipped instead of emitting the items again.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposeContextImpl).isSkipping()) { (composer as ComposeContextImpl).skipToGroupEnd() } else {
                    val arr = captured as ArrayList<*>
                    val y = extra as ListScope
                    arr.forEachIndexed { i, item ->
                        val msg = item as Pair<*, *>
                        val id = msg.first as Long?
                        val content = msg.second as Function3<Any?, Any?, Any?, Any?>
                        // The item key is the explicit id unless that id is null or
                        // Long.MIN_VALUE; otherwise it is -4611686018427387904 minus the index, so
                        // index 0 gives -4611686018427387904 and index 2 gives
                        // -4611686018427387906. Only an index large enough to reach Long.MIN_VALUE
                        // throws.
                        val key = (id?.takeIf { it != Long.MIN_VALUE } ?: (-4611686018427387904L - i)).let { if (it == Long.MIN_VALUE) throw IllegalStateException("Implicit list item ids exhausted.") else it }
                        // Each item's content is wrapped in a remembered ItemContent lambda and
                        // emitted under its key into the list scope.
                        ScreenParts.listItem(key, y, ComposableLambdas.rememberLambda(composer, -163738694, ItemContent(0, content)), composer, 384)
                    }
                }
                return Unit
            }
            3 -> {
                val composer = p1 as ComposeContext
                (p2 as Number).toInt()
                // Delegates to the composition-locals provider with the view and the content; the
                // changed flags are computed from 1 rather than taken from p2.
                AndroidCompositionLocals_androidKt.a(captured as AndroidComposeView, extra as Function2<Any?, Any?, Any?>, composer, RuntimeHelpers.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val index = (p1 as Number).toInt()
                val entry = p2 as SemanticsEntry
                with (extra as EventCollector) {
                    // Entries whose id is in the filter's ignored set are dropped; each recorded
                    // entry also offers Unit on updates to signal the change.
                    if (!(captured as SemanticsFilter).ignored.contains(entry.id)) {
                        record(index, entry)
                        updates.offer(Unit)
                    }
                }
                return Unit
            }
            5 -> {
                val first = p1 as Declaration?
                val second = p2 as Declaration?
                return first == captured as ClassDeclaration? && second == extra as ClassDeclaration?
            }
            6 -> {
                val sentryReplay = p1 as io.sentry.android.replay.j_2
                val frameTimestamp = (p2 as Number).toLong()
                val bitmap = captured as Bitmap
                val screen = (extra as Ref.ObjectRef<*>).element as String?
                if (sentryReplay.i() != null && !bitmap.isRecycled) {
                    sentryReplay.i()?.mkdirs()
                    val frameFile = File(sentryReplay.i(), "$frameTimestamp.jpg")
                    frameFile.createNewFile()
                    // The recycled state is checked again while holding the bitmap's monitor,
                    // because the earlier check was made without it.
                    synchronized(bitmap) {
                        if (!bitmap.isRecycled) {
                            FileOutputStream(frameFile).use { stream ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, sentryReplay.t.getSessionReplay().e.screenshotQuality, stream)
                                stream.flush()
                            }
                            // The frame is passed to c only after use has flushed and closed the
                            // stream.
                            sentryReplay.c(frameFile, frameTimestamp, screen)
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val composer = p1 as ComposeContext
                val changed = (p2 as Number).toInt()
                // Low bits other than 2 request composing, and bit 0 is passed separately to
                // shouldExecute.
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composer as ComposeContextImpl
                if (composerImpl.shouldExecute(changed and 1, shouldCompose)) {
                    // Whether the content is active decides between running it and deactivating
                    // the reusable group.
                    val isLeniant = (captured as ContentHostState).active.value as Boolean
                    val layoutTimeContent = extra as Function2<Any?, Any?, Any?>
                    composerImpl.startReusableGroup(isLeniant)
                    // changed stores the active flag in the composition and reports whether it
                    // differs from the previously stored value.
                    val applyingRemoved = composerImpl.changed(isLeniant)
                    if (isLeniant) {
                        layoutTimeContent.invoke(composerImpl, 0)
                    } else {
                        // An inactive group must not have emitted nodes at this point; otherwise a
                        // runtime error is raised.
                        if (composerImpl.groupNodeCount != 0) {
                            ComposeErrors.runtimeError("No nodes can be emitted before calling deactivateToEndGroup")
                        }
                        if (!composerImpl.inserting) {
                            // An unchanged inactive group is just skipped; a change deactivates the
                            // group, keeping its nodes and state for reuse, and drops invalidations
                            // in its range.
                            if (!applyingRemoved) {
                                composerImpl.skipReaderToGroupEnd()
                            } else {
                                val reader = composerImpl.reader
                                val startIndex = reader.currentGroup
                                val endIndex = reader.currentEnd
                                val applier = composerImpl.changeListWriter
                                // Pending operations are flushed first so the deactivation is ordered
                                // after them.
                                applier.flushPending(false)
                                applier.changeList.operations.push(ChangeOps.deactivateCurrentGroup)
                                RuntimeHelpers.removeRange(composerImpl.invalidations, startIndex, endIndex)
                                composerImpl.reader.skipToGroupEnd()
                            }
                        }
                    }
                    // Leaves reuse mode once the reader is back at the group where reuse started.
                    if (composerImpl.reusing && composerImpl.reader.parent == composerImpl.reusingGroup) {
                        composerImpl.reusingGroup = -1
                        composerImpl.reusing = false
                    }
                    // Closes the reusable group that was started above.
                    composerImpl.end(false)
                } else {
                    // Nothing needs executing, so the whole group is skipped.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
        // Any kind other than 0 to 7 composes the screen with the captured model and actions; p2
        // is ignored and the changed flags are 1.
        val composer = p1 as ComposeContext
        (p2 as Number).toInt()
        ScreenViews.screen(captured as ScreenModel, extra as ScreenActions, composer, 1)
        return Unit
    }
}
