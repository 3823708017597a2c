package app.calendar.ui

import actions.CompletionAction
import analytics.FirebaseAnalyticsHolder
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.compose.ui.node.NodeCoordinator
import atomics.ReloadHandle
import app.ui3.ActionLambda
import billing.ActionPayload
import billing.PlexAction
import billing.SubscriptionPricing
import changes.ChangeBuffer
import changes.ChangeRecorder
import changes.GroupLookup
import checks.InlineChecks
import collections.ListUtils
import collections.ReadOnlyList
import com.google.firebase.analytics.FirebaseAnalytics
import com.drasara.commons.ui.AppDrawerConfig
import com.drasara.commons.ui.canUseInstantId
import com.drasara.commons.ui.invokeDeepLink
import com.drasara.commons.ui.premium.launchPlayBilling
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver
import core.Lists
import details.RaceCalendarTask
import app.calendar.ui2.ThemeViewModel
import details.TrackTimeToggleTask
import dispatch.DefaultScheduler
import dispatch.Schedulers
import filters.LazyContext
import filters.ListFilter
import filters.ListViewModelState
import functions.ContentLambda
import functions.DetailLambda
import geometry.BoundsRect
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import lang.UnitValue
import app.ui.screens.ItemSource
import lists.ListContent
import logging.WorkLogger
import lookup.LookupSession
import lookup.TagEntry
import lookup.TagSet
import maps.ScopeMap
import app.compose.BottomSheetState
import app.compose.BottomSheetValue
import material.DrawerPanelState
import material.ModalSheetState
import material.SheetStateTask
import navigation.DrawerScope
import navigation.ScreenFlow
import app.theme2.ListViewModel
import app.theme2.PagingSnapshot
import paging.PagingState
import params.SourceConfig
import races.RaceDefaults
import app.domain.RaceDomainModel
import runtime.AnchorInfo
import runtime.CompositionWriter
import runtime.ContentHolder
import runtime.FlowState
import runtime.MutableStateHolder
import runtime.NodeList
import app.race.notify.StateHolder
import runtime.StateHolderEntry
import app.prefs.PreferenceStore
import app.prefs.UserPreferences
import sheets.SheetHideTask
import snapshots.ReloadCounter
import snapshots.Task
import app.domain.StandingType
import tasks.DispatcherHolder
import tasks.TaskLauncher
import tasks.TaskScope
import themes.SubscriptionTheme
import timber.log.Timber
import tooling.GroupEntry
import tooling.GroupPath
import units.PackedSize
import vectors.ObjectVector
import viewmodels.ClosableScope
import viewrequest.BringIntoViewHolder
import work.ConstraintNetworkCallback
import work.NetworkConstraints

/**
 * Packs several unrelated zero-argument actions into one Function0. `variant` picks the branch in
 * invoke, and first, second and third are cast to that branch's types there. A mismatched triple
 * therefore fails with ClassCastException only when invoked, not when constructed.
 */
class SwitchTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int,
) : Function0<Any?> {

    /**
     * Builds variant 17. `content` is never stored, so only writer, changes and entry reach
     * invoke.
     */
    constructor(
        writer: CompositionWriter,
        changes: ChangeBuffer,
        entry: StateHolderEntry,
        content: ContentHolder,
    ) : this(writer, changes, entry, 17)

    /**
     * Builds variant 19. config and state are dropped, and snapshot, context and autoLoadState
     * become first, second and third.
     */
    constructor(
        snapshot: PagingSnapshot,
        config: SourceConfig,
        context: LazyContext,
        state: MutableStateHolder,
        autoLoadState: StateHolder,
    ) : this(snapshot, context, autoLoadState, 19)

    override fun invoke(): Any? {
        return when (variant) {
            0 -> {
                val anchoredDragState = first as AnchoredDragState
                val scrollNode = second as ScrollNode
                val decaySpec = third as DecaySpec
                // Pops requests from the end of the queue only while their bounds are null or near
                // an anchor. The first unsettled one stops the loop, and it and everything before
                // it stay pending.
                val queue: RequestQueue = anchoredDragState.pendingRequests
                // Resume pending requests from the end of the queue while they are near an anchor
                while (true) {
                    val requests: ObjectVector = queue.requests
                    var size = requests.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    size--
                    val bounds = (requests.content[size] as BoundsRequest).bounds.invoke() as BoundsRect?
                    val settled = if (bounds == null) {
                        true
                    } else {
                        AnchoredDragState.isNearAnchor(anchoredDragState, bounds, 0L, 0L, 3)
                    }
                    if (!settled) {
                        break
                    }
                    // Removes the last element, the one just checked, and resumes its continuation
                    // with Unit.
                    val pending: ObjectVector = queue.requests
                    (pending.removeAt(pending.size - 1) as BoundsRequest).continuation.resumeWith(UnitValue.INSTANCE)
                }
                // Cleared only when the latest anchors exist and are near an anchor; a null result
                // leaves the flag set.
                if (anchoredDragState.animationPending) {
                    val latestAnchors = anchoredDragState.latestAnchors.invoke() as BoundsRect?
                    if (latestAnchors != null && AnchoredDragState.isNearAnchor(anchoredDragState, latestAnchors, 0L, 0L, 3)) {
                        anchoredDragState.animationPending = false
                    }
                }
                // Recomputed on every call, whether or not any request was resumed.
                scrollNode.currentOffset = AnchoredDragState.computeDecayDistance(anchoredDragState, decaySpec, 0L)
                UnitValue.INSTANCE
            }
            1 -> canUseInstantId(first as Context, second as AppDrawerConfig, third as String)
            2 -> invokeDeepLink(first as TaskScope, second as Function0<*>, third as DrawerPanelState)
            3 -> launchPlayBilling(first as ScreenFlow, second as FirebaseAnalytics, third as String)
            4 -> {
                val context = first as Context
                val openAlertDialog = second as MutableStateHolder
                val preferences = third as UserPreferences
                // Closed first, so the dialog goes away even when pinning is unsupported or fails.
                openAlertDialog.value = false
                val extras = Bundle()
                // The race type comes from the last selected standing sport tab.
                extras.putString("extra_race_type", preferences.lastStandingSportTab.key)
                val driverType: StandingType = RaceDefaults.standingType
                extras.putString("extra_standing_type", "driver")
                // Unsupported launchers only get a log line; nothing else is attempted.
                if (!AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported()) {
                    Timber.a.j("WidgetPinning")
                    Timber.a.a("Widget pinning not supported by this launcher")
                } else {
                    val instance = AppWidgetManager.getInstance(context)
                    val componentName = ComponentName(context, StandingListWidgetReceiver::class.java)
                    val intent = Intent(context, StandingListWidgetReceiver::class.java)
                    intent.setAction("com.drasara.nextgp_f1motogp.ACTION_WIDGET_PIN_SUCCESS")
                    intent.putExtras(extras)
                    // toInt keeps the low 32 bits of the time, so the request code can be
                    // negative. Calls made in different milliseconds get different codes and so
                    // separate PendingIntents.
                    val successCallback = PendingIntent.getBroadcast(
                        context,
                        System.currentTimeMillis().toInt(),
                        intent,
                        167772160,
                    )
                    try {
                        // The launcher sends successCallback only if the widget is actually
                        // pinned. The null is the optional configuration bundle.
                        instance.requestPinAppWidget(componentName, null, successCallback)
                        Timber.a.j("WidgetPinning")
                        Timber.a.a("Widget pin request sent for StandingListWidgetReceiver with config: " + extras)
                    } catch (e: Exception) {
                        Timber.a.j("WidgetPinning")
                        Timber.a.b(e, "Failed to request widget pinning")
                    }
                }
                UnitValue.INSTANCE
            }
            5 -> {
                val session = first as LookupSession
                val tags = second as TagSet
                val entry = third as TagEntry
                // A null resolver throws NullPointerException here.
                val resolver = session.resolver!!
                val list = tags.items()
                resolver.query(entry.header.key, list)
            }
            6 -> {
                val flow = first as FlowState
                val paywalls = second as SubscriptionPricing
                val action = third as ActionLambda
                val launchAction = flow.value as ActionPayload
                val billingState = com.google.android.gms.internal.play_billing.u_2(
                    paywalls.source.themeState.value as SubscriptionTheme,
                    launchAction,
                )
                PlexAction(paywalls, launchAction, action, billingState)
            }
            7 -> {
                val sheetState = first as BottomSheetState
                val coroutineScope = second as TaskScope
                val bottomSheetState = third as BottomSheetState
                // The expand task is launched only if confirmValueChange accepts Expanded. The
                // branch reports true either way.
                if (sheetState.draggableState.confirmValueChange.invoke(BottomSheetValue.Expanded) as Boolean) {
                    TaskLauncher.launch(coroutineScope, null, null, SheetStateTask(bottomSheetState, null, 6), 3)
                }
                true
            }
            8 -> {
                val sheetState = first as ModalSheetState
                val scope = second as TaskScope
                val openTrailerSheet = third as MutableStateHolder
                // The sheet is hidden only from fully expanded; otherwise the trailer flag stays
                // true.
                if (sheetState.isFullyExpanded()) {
                    TaskLauncher.launch(scope, null, null, SheetHideTask(sheetState, null, 0), 3)
                    openTrailerSheet.value = false
                }
                UnitValue.INSTANCE
            }
            9 -> {
                val registered = first as Ref.BooleanRef
                val connectivityManager = second as ConnectivityManager
                val callback = third as ConstraintNetworkCallback
                // ConnectivityManager throws IllegalArgumentException for a callback that is not
                // registered, so the flag guards the call.
                if (registered.element) {
                    WorkLogger.get().debug(NetworkConstraints.TAG, "NetworkRequestConstraintController unregister callback")
                    connectivityManager.unregisterNetworkCallback(callback)
                }
                UnitValue.INSTANCE
            }
            10 -> {
                val registered = first as Ref.BooleanRef
                val runnable = second as Function0<*>
                val action = third as CompletionAction
                // Set before running, so a cleanup reading this flag treats the callback as
                // registered even if runnable or action throws.
                registered.element = true
                runnable.invoke()
                action.invoke()
                UnitValue.INSTANCE
            }
            11 -> {
                val contentState: StateHolder = first as MutableStateHolder
                val detailState: StateHolder = second as MutableStateHolder
                val durationCalculator = third as Function0<*>
                ListContent(
                    contentState.value as ContentLambda,
                    detailState.value as DetailLambda,
                    (durationCalculator.invoke() as Number).toInt(),
                )
            }
            12 -> {
                val drawerScope = first as DrawerScope
                val race = second as RaceDomainModel
                val siblingIds = third as String
                // raceId 42 with siblingIds "41,43" gives "detail/42?siblingIds=41,43". siblingIds
                // is concatenated unencoded.
                ScreenFlow.navigate(drawerScope, "detail/" + race.raceId + "?siblingIds=" + siblingIds)
                UnitValue.INSTANCE
            }
            13 -> {
                val holder = first as BringIntoViewHolder
                // No candidate yields null.
                val findCandidate = BringIntoViewHolder.findCandidate(holder, second as NodeCoordinator, third as ItemSource)
                var target: Any? = null
                if (findCandidate != null) {
                    val dragState = holder.dragState
                    // A zero offset means the parents are not placed yet.
                    if (PackedSize.isEqual(dragState.offset, 0L)) {
                        InlineChecks.fail("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping the sign bit of both packed floats negates the projected offset
                    target = findCandidate.translate(
                        dragState.projectOffset(findCandidate, dragState.offset, 0L) xor -0x7fffffff80000000L
                    )
                }
                target
            }
            14 -> {
                val prefs = first as UserPreferences
                val scope = second as TaskScope
                val preferenceStore = third as PreferenceStore
                // The toggled value is taken from the current prefs before the write runs on io.
                // Analytics logs the new value, e.g. "true" when showTrackTime was false.
                val newValue = !prefs.showTrackTime
                val defaultScheduler: DefaultScheduler = DispatcherHolder.defaultScheduler
                TaskLauncher.launch(scope, Schedulers.io, null, TrackTimeToggleTask(preferenceStore, newValue, null, 0), 2)
                val analytics: FirebaseAnalytics = FirebaseAnalyticsHolder.getAnalytics()
                val bundle = Bundle()
                val value = newValue.toString()
                bundle.putString("value", value)
                analytics.logEvent("detail_trackTime_click", bundle)
                UnitValue.INSTANCE
            }
            15 -> {
                val viewModel = first as ThemeViewModel
                val context = second as Context
                val race = third as RaceDomainModel
                val viewModelScope: ClosableScope = androidx.lifecycle.o0_2.g(viewModel)
                val defaultScheduler: DefaultScheduler = DispatcherHolder.defaultScheduler
                // Calendar work runs on Schedulers.io in the scope obtained for viewModel.
                TaskLauncher.launch(viewModelScope, Schedulers.io, null, RaceCalendarTask(viewModel, context, race, null, 0), 2)
                UnitValue.INSTANCE
            }
            16 -> {
                val drawerScope = first as DrawerScope
                val race = second as RaceDomainModel
                val openAlertDialog = third as MutableStateHolder
                ScreenFlow.navigate(drawerScope, "calendarSync?raceId=" + race.raceId + "&raceType=" + race.raceType)
                // The dialog is closed after navigating; raceId 7 gives
                // "calendarSync?raceId=7&raceType=" plus the race type.
                openAlertDialog.value = false
                UnitValue.INSTANCE
            }
            17 -> {
                val writer = first as CompositionWriter
                val changes = second as ChangeBuffer
                val entry = third as StateHolderEntry
                // The nested finally blocks restore recorder.enabled, then entry, intStack and
                // scopeMap, then recorder.target, in reverse order of change. Writer and recorder
                // therefore end as they started, whatever escapes. intStack and scopeMap stay null
                // while entry is swapped.
                val recorder: ChangeRecorder = writer.recorder
                val previousChanges = recorder.target
                try {
                    recorder.target = changes
                    val previousEntry = writer.entry
                    val previousStack = writer.intStack
                    val previousMap: ScopeMap? = writer.scopeMap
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
                val anchor = first as AnchorInfo?
                val nodeList = second as NodeList
                val pageSource = third as GroupLookup
                if (anchor != null) {
                    // Moves to the anchor by a relative skip: position 3 with the anchor at index
                    // 7 gives skip(4). A null anchor keeps the current position.
                    nodeList.skip(nodeList.indexOf(anchor) - nodeList.position)
                }
                val entries = com.google.android.gms.internal.measurement.h4_2.l(nodeList, null, nodeList.position, null)
                val firstEntry = ListUtils.firstOrNull(entries) as GroupEntry?
                val lastLoad: Int? = if (firstEntry != null) {
                    firstEntry.key
                } else {
                    null
                }
                var keyEntries = pageSource.entriesFor(lastLoad)
                // The first entry for lastLoad is swapped for one keyed by lastLoad that keeps the
                // head's slot. The path is entries followed by these keyEntries.
                if (lastLoad != null && !keyEntries.isEmpty()) {
                    val head = ListUtils.first(keyEntries) as GroupEntry
                    val rest = ListUtils.withoutFirst(keyEntries)
                    val slot = head.slot
                    keyEntries = ListUtils.plus(Lists.listOf(GroupEntry(slot, null, lastLoad)), rest)
                }
                GroupPath(ListUtils.plus(entries, keyEntries))
            }
            19 -> {
                var pagingSnapshot = first as PagingSnapshot
                val snapshot = second as LazyContext
                val listFilterState = third as StateHolder
                var matches: Boolean
                // Walks up the parent chain and stops at a PagingState, at anything that is not a
                // ListViewModel, or at a ListViewModel in the root state.
                while (true) {
                    matches = pagingSnapshot is PagingState
                    if (matches || pagingSnapshot !is ListViewModel) {
                        break
                    }
                    val model = pagingSnapshot as ListViewModel
                    if (model.state == ListViewModelState.root) {
                        break
                    }
                    pagingSnapshot = model.parent
                }
                // With no items, matches just means the walk reached a PagingState. Otherwise it
                // becomes key equality with the first filter's id, and a null filter compares
                // against null.
                if (!(snapshot.items() as ReadOnlyList).isEmpty()) {
                    val key = pagingSnapshot.key()
                    val sortFilter = ListUtils.firstOrNull(snapshot.items()) as ListFilter?
                    matches = key == sortFilter?.id
                }
                // A match also needs listFilterState to hold true.
                matches && (listFilterState.value as Boolean)
            }
            else -> {
                val task = first as Task
                val handle = second as ReloadHandle
                val currentReloadKey = third as Ref.IntRef
                // prepare runs before the counter is touched.
                task.prepare()
                val counter: AtomicInteger = handle.counter as ReloadCounter
                val key = currentReloadKey.element
                var current: Int
                // Decrements the counter while the 4-bit field at bit 27 matches the current reload key
                do {
                    current = counter.get()
                } while (!counter.compareAndSet(current, if (((current ushr 27) and 0xf) == key) current - 1 else current))
                UnitValue.INSTANCE
            }
        }
    }
}
