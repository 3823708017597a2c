/*
 * Packs many unrelated small actions behind one Function0: variant selects a branch of invoke, and
 * that branch casts the three untyped slots first, second and third to the types it needs. The
 * primary constructor checks nothing, so a slot of the wrong type only fails when invoke reaches
 * its cast. The branches range from UI actions (navigation, drawer and sheet changes, preference
 * toggles, widget pinning, billing) to helpers that read the nested interfaces below and return a
 * value instead of Unit. The two secondary constructors fill the slots for variants 17 and 19.
 */
package app.calendar.ui

import analytics.FirebaseAnalyticsHolder
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.work.Logger
import com.google.firebase.analytics.FirebaseAnalytics
import com.drasara.commons.ui.AppDrawerConfig
import com.drasara.commons.ui.premium.launchPlayBilling
import com.drasara.commons.utils.sharePackageUrl
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver
import app.calendar.ui2.ThemeViewModel
import app.domain.RaceDomainModel
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.UserPreferences
import app.domain.StandingType
import app.settings.UpdateSettingsBlock
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class SwitchTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int,
) : Function0<Any?> {

    // What the library-internal branches read of their owners. The owners' members are private
    // (or internal) to their libraries; nothing in the app builds these variants.

    /** Foundation's ContentInViewNode, as branch 0 reads it after each animation frame. */
    interface AnchoredDragState {
        /**
         * Branch 0 treats this as a stack: requests are resumed and removed from the last index
         * toward the first.
         */
        val pendingRequests: MutableVector<BoundsRequest>
        /**
         * Branch 0 only ever clears this flag, and only once the latest anchors are near.
         */
        var animationPending: Boolean
        val latestAnchors: () -> Rect?
        fun isNearAnchor(bounds: Rect): Boolean
        @OptIn(ExperimentalFoundationApi::class)
        fun computeDecayDistance(spec: BringIntoViewSpec): Float
    }

    /** A pending bring-into-view request: its current bounds and the caller waiting on it. */
    class BoundsRequest(val bounds: () -> Rect?, val continuation: CancellableContinuation<Unit>)

    /** Foundation's bring-into-view responder, as branch 13 reads it. */
    interface BringIntoViewHolder {
        val viewportSize: IntSize
        fun findCandidate(child: LayoutCoordinates, bounds: () -> Rect?): Rect?
        fun relocationOffset(bounds: Rect, viewportSize: IntSize): Offset
    }

    /** Branch 5's lookup: a resolver queried with the entry's key and the tags. */
    interface LookupSession {
        /**
         * The resolver can be null, but branch 5 asserts it with !!, so a null resolver throws
         * there.
         */
        val resolver: ((key: Any?, tags: List<Any?>) -> Any?)?
    }

    /** Branch 6's paywall state and action. */
    interface SubscriptionPricing {
        val themeState: State<Any?>
        fun billingState(theme: Any?, payload: Any?): Any?
        fun action(payload: Any?, onAction: Any?, billingState: Any?): Any?
    }

    /** Branch 11's item provider: content, detail and item count. */
    class ListContent(val content: Any?, val detail: Any?, val itemCount: Int)

    /** Branch 17's composition writer and its change recorder. */
    interface CompositionWriter {
        /**
         * Branch 17 saves target and enabled on this recorder and restores them on the way out.
         */
        val recorder: ChangeRecorder
        var entry: Any?
        var intStack: Any?
        var scopeMap: Any?
    }

    interface ChangeRecorder {
        var target: Any?
        var enabled: Boolean
    }

    /** Branch 18's slot reader and the group path it builds. */
    interface NodeList {
        /**
         * Branch 18 skips by the anchor's index minus this position and then reads the entries at
         * the updated position.
         */
        val position: Int
        fun skip(amount: Int)
        fun indexOf(anchor: Any): Int
        fun entriesAt(position: Int): List<GroupEntry>
    }

    fun interface GroupLookup {
        fun entriesFor(key: Int?): List<GroupEntry>
    }

    class GroupEntry(val slot: Any?, val data: Any?, val key: Int?)

    class GroupPath(val entries: List<GroupEntry>)

    /** Branch 19's transition tree: a node with a key, a root-or-child state and a parent. */
    interface PagingSnapshot {
        fun key(): Any?
    }

    interface PagingState : PagingSnapshot

    interface ListViewModel : PagingSnapshot {
        val isRoot: Boolean
        val parent: PagingSnapshot
    }

    interface ListFilter {
        val id: Any?
    }

    /** The else branch's task and reload handle. */
    interface Task {
        fun prepare()
    }

    interface ReloadHandle {
        /**
         * The else branch reads this as a whole int: bits 27 to 30 hold a reload key that is
         * compared with the caller's key, and the full value is what gets decremented.
         */
        val counter: AtomicInteger
    }

    /**
     * Puts writer, changes and entry into the three slots under variant 17.
     */
    constructor(
        writer: CompositionWriter,
        changes: Any?,
        entry: Any?,
        content: Any?,
    ) : this(writer as Any?, changes, entry, 17)

    /**
     * Puts snapshot, context and autoLoadState into the three slots under variant 19.
     */
    constructor(
        snapshot: PagingSnapshot,
        config: Any?,
        context: List<Any?>,
        state: MutableState<*>,
        autoLoadState: State<Boolean>,
    ) : this(snapshot, context, autoLoadState, 19)

    @OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST", "INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    override fun invoke(): Any? {
        return when (variant) {
            0 -> {
                val anchoredDragState = first as AnchoredDragState
                val scrollNode = second as MutableFloatState
                val decaySpec = third as BringIntoViewSpec
                val queue = anchoredDragState.pendingRequests
                // Resume pending requests from the end of the queue while they are near an anchor
                while (queue.isNotEmpty()) {
                    // A request whose bounds are gone counts as settled and is resumed. With a
                    // queue [A, B, C] where C has no bounds, B is near an anchor and A is not, C
                    // and B resume and A stays queued.
                    val bounds = queue.last().bounds.invoke()
                    val settled = if (bounds == null) {
                        true
                    } else {
                        anchoredDragState.isNearAnchor(bounds)
                    }
                    if (!settled) {
                        break
                    }
                    // The removal is always from the last index, which is the request just
                    // checked.
                    queue.removeAt(queue.size - 1).continuation.resume(Unit)
                }
                // The pending flag is cleared only when the latest anchors exist and are near;
                // otherwise it carries over to the next call.
                if (anchoredDragState.animationPending) {
                    val latestAnchors = anchoredDragState.latestAnchors.invoke()
                    if (latestAnchors != null && anchoredDragState.isNearAnchor(latestAnchors)) {
                        anchoredDragState.animationPending = false
                    }
                }
                // Written on every call, whether or not any request was resumed.
                scrollNode.floatValue = anchoredDragState.computeDecayDistance(decaySpec)
                Unit
            }
            1 -> {
                // The drawer's share entry: the app's store link under the resolved chooser title.
                val context = first as Context
                context.sharePackageUrl((second as AppDrawerConfig).appName, third as String)
                Unit
            }
            2 -> {
                // A drawer entry: the drawer starts closing and the entry's action runs at once.
                val scope = first as CoroutineScope
                val onClick = second as () -> Unit
                val drawerState = third as DrawerState
                scope.launch { drawerState.close() }
                onClick()
                Unit
            }
            // Returns whatever launchPlayBilling returns; the analytics slot may hold null.
            3 -> launchPlayBilling(first as NavController, second as FirebaseAnalytics?, third as String)
            4 -> {
                val context = first as Context
                val openAlertDialog = second as MutableState<Boolean>
                val preferences = third as UserPreferences
                // The dialog closes first, so it closes even when the launcher cannot pin widgets
                // and the branch only writes a log line.
                openAlertDialog.value = false
                val extras = Bundle()
                extras.putString("extra_race_type", preferences.lastStandingSportTab.key)
                extras.putString("extra_standing_type", StandingType.DRIVER.value)
                if (!AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported()) {
                    Timber.tag("WidgetPinning").d("Widget pinning not supported by this launcher")
                } else {
                    val instance = AppWidgetManager.getInstance(context)
                    val componentName = ComponentName(context, StandingListWidgetReceiver::class.java)
                    val intent = Intent(context, StandingListWidgetReceiver::class.java)
                    intent.setAction("com.drasara.nextgp_f1motogp.ACTION_WIDGET_PIN_SUCCESS")
                    intent.putExtras(extras)
                    // The request code comes from the current time truncated to Int, so requests
                    // made in different milliseconds get separate PendingIntents instead of
                    // updating one another. FLAG_MUTABLE lets the system add extras when it sends
                    // the success broadcast.
                    val successCallback = PendingIntent.getBroadcast(
                        context,
                        System.currentTimeMillis().toInt(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
                    )
                    // A failed request is only logged, and the branch still returns Unit.
                    try {
                        instance.requestPinAppWidget(componentName, null, successCallback)
                        Timber.tag("WidgetPinning").d("Widget pin request sent for StandingListWidgetReceiver with config: " + extras)
                    } catch (e: Exception) {
                        Timber.tag("WidgetPinning").e(e, "Failed to request widget pinning")
                    }
                }
                Unit
            }
            5 -> {
                val session = first as LookupSession
                val tags = second as Iterable<Any?>
                val entry = third as Map.Entry<*, *>
                // The tags are copied into a List before the call, and the branch returns the
                // resolver's result unchanged.
                val resolver = session.resolver!!
                val list = tags.toList()
                resolver(entry.key, list)
            }
            6 -> {
                val flow = first as State<Any?>
                val paywalls = second as SubscriptionPricing
                val action = third
                // The flow's value is read once, and that same value goes to both the billing
                // state and the action; the branch returns the action's result.
                val launchAction = flow.value
                val billingState = paywalls.billingState(paywalls.themeState.value, launchAction)
                paywalls.action(launchAction, action, billingState)
            }
            7 -> {
                val sheetState = first as SheetState
                val coroutineScope = second as CoroutineScope
                val bottomSheetState = third as SheetState
                // The expand task is launched only if confirmValueChange accepts Expanded. The
                // branch reports true either way. The sheet's confirmValueChange is internal to
                // material3.
                if (sheetState.anchoredDraggableState.confirmValueChange.invoke(SheetValue.Expanded)) {
                    coroutineScope.launch { bottomSheetState.expand() }
                }
                true
            }
            8 -> {
                val sheetState = first as SheetState
                val scope = second as CoroutineScope
                val openTrailerSheet = third as MutableState<Boolean>
                // Only an expanded sheet reacts: the flag drops at once while hiding runs in the
                // launched coroutine.
                if (sheetState.currentValue == SheetValue.Expanded) {
                    scope.launch { sheetState.hide() }
                    openTrailerSheet.value = false
                }
                Unit
            }
            9 -> {
                val registered = first as Ref.BooleanRef
                val connectivityManager = second as ConnectivityManager
                val callback = third as ConnectivityManager.NetworkCallback
                // Unregisters only when the flag is true; this branch does not change the flag.
                if (registered.element) {
                    Logger.get().debug(Logger.tagWithPrefix("WorkConstraintsTracker"), "NetworkRequestConstraintController unregister callback")
                    connectivityManager.unregisterNetworkCallback(callback)
                }
                Unit
            }
            10 -> {
                val registered = first as Ref.BooleanRef
                val runnable = second as Function0<*>
                val action = third as Function0<*>
                // The flag is set before either callback runs, so a callback that reads it already
                // sees true.
                registered.element = true
                runnable.invoke()
                action.invoke()
                Unit
            }
            11 -> {
                val contentState: State<Any?> = first as MutableState<Any?>
                val detailState: State<Any?> = second as MutableState<Any?>
                val durationCalculator = third as Function0<*>
                // Both states are read and the calculator is invoked once per call. A non-integral
                // result is truncated, so 3.7 gives an item count of 3.
                ListContent(
                    contentState.value,
                    detailState.value,
                    (durationCalculator.invoke() as Number).toInt(),
                )
            }
            12 -> {
                val drawerScope = first as NavController
                val race = second as RaceDomainModel
                val siblingIds = third as String
                // For example, race id 42 with siblingIds "7,9" navigates to
                // detail/42?siblingIds=7,9.
                drawerScope.navigate("detail/" + race.id + "?siblingIds=" + siblingIds)
                Unit
            }
            13 -> {
                val holder = first as BringIntoViewHolder
                val findCandidate = holder.findCandidate(second as LayoutCoordinates, third as () -> Rect?)
                var target: Any? = null
                // Returns null when no candidate is found, and the viewport check runs only when
                // there is one. A candidate with top 500 and an offset of (0, 300) comes back with
                // top 200.
                if (findCandidate != null) {
                    // A zero viewport means the parents are not placed yet.
                    check(holder.viewportSize != IntSize.Zero) {
                        "Expected BringIntoViewRequester to not be used before parents are placed."
                    }
                    // The candidate moves back by the offset that would bring it into view.
                    target = findCandidate.translate(-holder.relocationOffset(findCandidate, holder.viewportSize))
                }
                target
            }
            14 -> {
                val prefs = first as UserPreferences
                val scope = second as CoroutineScope
                val preferenceStore = third as PreferencesStore
                // The new value is derived from the preference as it reads now. The IO write is
                // launched, and the analytics event, with value "true" or "false", is logged
                // without waiting for the write.
                val newValue = !prefs.showTrackTime
                scope.launch(Dispatchers.IO) { preferenceStore.setShowTrackTime(newValue) }
                val analytics: FirebaseAnalytics = FirebaseAnalyticsHolder.getAnalytics()
                val bundle = Bundle()
                val value = newValue.toString()
                bundle.putString("value", value)
                analytics.logEvent("detail_trackTime_click", bundle)
                Unit
            }
            15 -> {
                val viewModel = first as ThemeViewModel
                val context = second as Context
                val race = third as RaceDomainModel
                // The race's session summaries are reloaded on io in the view model's scope; the
                // forced load reports a failed fetch.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = UpdateSettingsBlock(race, RaceDataSync.get(context), context, true, RaceRepository.DEFAULT_PREFS.get(context), viewModel, null),
                )
                Unit
            }
            16 -> {
                val drawerScope = first as NavController
                val race = second as RaceDomainModel
                val openAlertDialog = third as MutableState<Boolean>
                // The route carries the race id and type as query parameters, and the dialog is
                // closed after navigate returns.
                drawerScope.navigate("calendarSync?raceId=" + race.id + "&raceType=" + race.type)
                openAlertDialog.value = false
                Unit
            }
            17 -> {
                val writer = first as CompositionWriter
                val changes = second
                val entry = third
                val recorder = writer.recorder
                // State is swapped in at three levels: first the recorder target, then the writer
                // entry with intStack and scopeMap cleared, and then recorder enabled set to
                // false. The nested finally blocks restore them in reverse order, so the writer
                // and recorder end as they were before the branch while the exception still
                // reaches the caller.
                val previousChanges = recorder.target
                try {
                    recorder.target = changes
                    val previousEntry = writer.entry
                    val previousStack = writer.intStack
                    val previousMap = writer.scopeMap
                    writer.intStack = null
                    writer.scopeMap = null
                    try {
                        writer.entry = entry
                        val previousEnabled = recorder.enabled
                        try {
                            recorder.enabled = false
                            // Always fails; the saved state is restored on the way out
                            throw NullPointerException()
                        } finally {
                            recorder.enabled = previousEnabled
                        }
                    } finally {
                        writer.entry = previousEntry
                        writer.intStack = previousStack
                        writer.scopeMap = previousMap
                    }
                } finally {
                    recorder.target = previousChanges
                }
            }
            18 -> {
                val anchor = first
                val nodeList = second as NodeList
                val pageSource = third as GroupLookup
                // A null anchor keeps the current position.
                if (anchor != null) {
                    nodeList.skip(nodeList.indexOf(anchor) - nodeList.position)
                }
                val entries = nodeList.entriesAt(nodeList.position)
                val firstEntry = entries.firstOrNull()
                // The first entry's key drives the lookup; with no entries, the lookup gets null.
                val lastLoad: Int? = if (firstEntry != null) {
                    firstEntry.key
                } else {
                    null
                }
                var keyEntries = pageSource.entriesFor(lastLoad)
                // With a key and a non-empty lookup, the head is replaced by an entry that keeps
                // its slot, drops its data and carries the key. For example, entries [e(key 5)]
                // and lookup(5) = [h, r] give the path [e, (h.slot, null, 5), r]; with no entries,
                // lookup(null) is appended unchanged.
                if (lastLoad != null && !keyEntries.isEmpty()) {
                    val head = keyEntries.first()
                    val rest = keyEntries.drop(1)
                    val slot = head.slot
                    keyEntries = listOf(GroupEntry(slot, null, lastLoad)) + rest
                }
                GroupPath(entries + keyEntries)
            }
            19 -> {
                var pagingSnapshot = first as PagingSnapshot
                val snapshot = second as List<Any?>
                val listFilterState = third as State<Boolean>
                var matches: Boolean
                // Walks up the parents until it reaches a PagingState, a node that is not a
                // ListViewModel, or a root; only the PagingState stop leaves matches true.
                while (true) {
                    matches = pagingSnapshot is PagingState
                    if (matches || pagingSnapshot !is ListViewModel) {
                        break
                    }
                    val model = pagingSnapshot as ListViewModel
                    if (model.isRoot) {
                        break
                    }
                    pagingSnapshot = model.parent
                }
                // A non-empty list overrides that result: matches becomes whether the node's key
                // equals the first filter's id, and with a null first element the key is compared
                // to null.
                if (!snapshot.isEmpty()) {
                    val key = pagingSnapshot.key()
                    val sortFilter = snapshot.firstOrNull() as ListFilter?
                    matches = key == sortFilter?.id
                }
                // The state's value is read only when matches is true, because && short-circuits.
                matches && listFilterState.value
            }
            else -> {
                val task = first as Task
                val handle = second as ReloadHandle
                val currentReloadKey = third as Ref.IntRef
                // prepare runs before the counter changes.
                task.prepare()
                val counter: AtomicInteger = handle.counter
                val key = currentReloadKey.element
                var current: Int
                // Decrements the counter while the 4-bit field at bit 27 matches the current reload key
                do {
                    // For example, with key 3 a counter of (3 shl 27) + 5 becomes (3 shl 27) + 4.
                    // With key 2 the compareAndSet writes the same value back and the loop ends
                    // with the counter unchanged. A lost race rereads the counter and decides
                    // again.
                    current = counter.get()
                } while (!counter.compareAndSet(current, if (((current ushr 27) and 0xf) == key) current - 1 else current))
                Unit
            }
        }
    }
}
