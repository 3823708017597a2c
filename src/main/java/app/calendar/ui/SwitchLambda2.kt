/*
 * Implements many unrelated one-argument callbacks behind a single function type. The constructor
 * stores up to four captured values and a kind number, and invoke casts those captures and the
 * argument to the types that kind expects. Kinds 0 to 16 each have their own branch, and every
 * other kind takes the navigation branch at the end. The branches cover scroll and animation
 * updates, lazy list and navigation graph building, a preference-backed id history, launching
 * setting tasks, and size and point rescaling. A capture or argument of the wrong type for the
 * chosen kind fails with ClassCastException at its cast.
 */
package app.calendar.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.drasara.commons.ui.otherAppItems
import app.prefs.PreferenceStore
import app.prefs.RaceRepository
import data.SettingEntry
import data.StandingsStore
import data.SyncManager
import history.IdHistory
import app.calendar.sync.ContentTypeLambda
import items.SettingOption
import kotlin.jvm.internal.Ref
import model.SettingsHeader
import screens.NavDestinationContent
import screens.NavRouteContent
import screens.SettingsListItem
import settings.AlertListItem
import settings.ApplySettingTask
import settings.SaveSettingTask
import updates.UpdateSettingTask

/**
 * One-argument lambda shared by several call sites: [kind] selects the body,
 * [first] to [fourth] hold the captured values.
 */
class SwitchLambda2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * Kind 4 constructor. The Int parameter is discarded, and state becomes the fourth capture.
     */
    constructor(
        heights: ArrayList<Int>?,
        index: Ref.IntRef,
        items: List<*>,
        unused: Int,
        state: h0.p_2
    ) : this(heights, index, items, state, 4)

    /**
     * Kind 16 constructor. durationScale is stored first and playTimeState second, which matches
     * the casts in branch 16.
     */
    constructor(
        playTimeState: l1.y0_2,
        group: w.e0_2,
        durationScale: Ref.FloatRef,
        scope: ji.y_2
    ) : this(durationScale, playTimeState, group, scope, 16)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val consumed = first as Ref.FloatRef
                val logic = second as f3_2
                val scrollScope = third as l4_2
                val shouldCancel = fourth as b3_2
                val animationScope = arg as w.h_2
                // delta is the part of the animated value not yet applied. For example, a value of
                // 30 with 10 already consumed gives 20.
                val delta = (animationScope.e.value as Number).toFloat() - consumed.element
                if (!w2.a(delta)) {
                    // If what logic.c leaves over is rejected by w2.a, the animation stops without
                    // adding delta to consumed.
                    if (!w2.a(delta - logic.c(scrollScope, delta))) {
                        animationScope.a()
                        return Unit
                    }
                    consumed.element += delta
                }
                // shouldCancel sees the running total after this update, so it can stop the
                // animation even after delta was applied.
                if (shouldCancel.invoke(consumed.element) as Boolean) {
                    animationScope.a()
                }
                return Unit
            }
            1 -> {
                val calendarState = first as ae.n_2
                val heightMode = second as ae.r_2
                val content = third as t1.c_2
                val itemContent = fourth as pf.o_2
                val scope = arg as g0.y_2
                // The item count comes from the current value of calendarState.h. The key lambda
                // and the item content both read items through store::get.
                val count = (calendarState.h.value as ae.b_2).a
                val store = calendarState.i
                val getItem = store::get
                val placementTracker = calendarState.g
                val onItemPlaced = placementTracker::onItemPlaced
                val key = i4_2(getItem)
                val itemLambda = ae.h_2(getItem, heightMode, onItemPlaced, itemContent, content)
                val composable = t1.c_2(itemLambda, true, -868131948)
                val contentType = g0.x_2.t
                (scope as g0.k).r(count, key, contentType, composable)
                return Unit
            }
            // Delegates wholly to otherAppItems and returns its result unchanged.
            2 -> return otherAppItems(
                first as List<*>,
                second as x1.t_2,
                third as Context,
                fourth as Function0<*>,
                arg as g0.y_2
            )
            3 -> {
                val navController = first as t6.y_2
                val repository = second as RaceRepository
                val preferences = third as PreferenceStore
                val standings = fourth as StandingsStore
                val builder = arg as t6.w_2
                // Each deep link is built the same way: set u on the w0_2 object, copy it into the
                // eg.y_2 builder held in t, then wrap it in a one-element list.
                val listLink = mi.w0_2(16)
                listLink.u = "f1xmotogp://list"
                val listLinkBuilder = listLink.t as eg.y_2
                // The throw is reached only if u reads back as null right after being assigned.
                val listUri = (listLink.u as String?)
                    ?: throw IllegalStateException("The NavDeepLink must have an uri, action, and/or mimeType.")
                listLinkBuilder.u = listUri
                val listLinks = ef.f_2.P(t6.s(listLinkBuilder.u))
                val listContent = NavDestinationContent(navController, repository, preferences)
                com.google.android.gms.internal.measurement.a4_2.o(builder, "list", null, listLinks, null, null, null,
                        t1.c_2(listContent, true, 448527739), 250)
                val weekendContent = NavRouteContent(0, navController, repository)
                com.google.android.gms.internal.measurement.a4_2.o(builder, "weekend", null, null, null, null, null,
                        t1.c_2(weekendContent, true, -1002363676), 254)
                val calendarContent = NavRouteContent(1, navController, repository)
                com.google.android.gms.internal.measurement.a4_2.o(builder, "calendar", null, null, null, null, null,
                        t1.c_2(calendarContent, true, 774372099), 254)
                val standingLink = mi.w0_2(16)
                // The {raceType} placeholder in this link matches the "raceType" argument declared
                // below.
                standingLink.u = "f1xmotogp://standing?raceType={raceType}"
                val standingLinkBuilder = standingLink.t as eg.y_2
                val standingUri = (standingLink.u as String?)
                    ?: throw IllegalStateException("The NavDeepLink must have an uri, action, and/or mimeType.")
                standingLinkBuilder.u = standingUri
                val standingLinks = ef.f_2.P(t6.s(standingLinkBuilder.u))
                val argumentBuilder = l1.v1_2(26).t as com.google.android.gms.internal.play_billing.a_2
                // Flag a is set to true before it is passed into the raceType argument definition.
                argumentBuilder.a = true
                val nullable = argumentBuilder.a
                val raceTypeArgument = t6.g_2(nullable)
                val arguments = ef.f_2.P(t6.f_2("raceType", raceTypeArgument))
                val standingContent = NavDestinationContent(standings, preferences, navController)
                com.google.android.gms.internal.measurement.a4_2.o(builder, "standing", arguments, standingLinks, null, null, null,
                        t1.c_2(standingContent, true, -1743859422), 248)
                return Unit
            }
            4 -> {
                val heights = first as MutableList<Int>?
                val index = second as Ref.IntRef
                val items = third as List<*>
                val state = fourth as h0.p_2
                val measured = arg as i0.i1_2
                // When measured.e is null, count is 0 and a total of 0 is still added to heights.
                val placeables = measured.e
                val count = placeables?.d() ?: 0
                var total = 0
                for (i in 0 until count) {
                    val size: Long
                    // Each packed size holds two 32-bit halves. The vertical case takes the low
                    // half and the other case takes the high half. For example, high 100 and low
                    // 40 add 40 when vertical.
                    if (state.q == g3_2.Vertical) {
                        val current = measured.e
                        size = (current?.b(i) ?: 0L) and 0xffffffffL
                    } else {
                        val current = measured.e
                        size = (current?.b(i) ?: 0L) shr 32
                    }
                    total += size.toInt()
                }
                heights?.add(total)
                // index grows by one per call but stops at items.size, provided it starts at or
                // below that size.
                if (index.element != items.size) {
                    index.element++
                }
                return Unit
            }
            5 -> {
                val history = first as IdHistory
                val itemId = second as String
                val expectedKeyName = third as String
                val bucketKey = fourth as o5.e_2
                val prefs = arg as o5.b_2
                val zero: Long = 0L
                // When the id equals the last recorded one, only its bucket may change. The count
                // and the last id are left as they are.
                if ((bf.p_2.f0(prefs, IdHistory.LAST_ID_KEY, "") as String) == itemId) {
                    val currentKey = history.findBucketKey(prefs, itemId)
                    // The id moves only when it is found in a bucket whose name differs from
                    // expectedKeyName. The removal and the re-add both run while holding the
                    // history lock.
                    if (currentKey != null && currentKey.a != expectedKeyName) {
                        synchronized(history) {
                            history.removeId(prefs, itemId)
                            val stored = bf.p_2.f0(prefs, bucketKey, HashSet<Any?>()) as Collection<*>
                            val updated = HashSet<Any?>(stored)
                            updated.add(itemId)
                            prefs.f(bucketKey, updated)
                        }
                    }
                } else {
                    val countKey = IdHistory.COUNT_KEY
                    // The count is read outside the lock here and read again inside it before
                    // trimming.
                    var count = bf.p_2.f0(prefs, countKey, zero) as Long
                    // At 30 stored ids the smallest one is dropped first.
                    if (count + 1L == 30L) {
                        synchronized(history) {
                            val storedCount = bf.p_2.f0(prefs, countKey, zero) as Long
                            var oldestKeyName = ""
                            var oldestBucket: Set<*> = HashSet<Any?>()
                            var oldest: String? = null
                            // Scans every Set-valued preference and keeps the smallest string in
                            // natural order, together with its set and key name. On ties, the
                            // first one found is kept.
                            for (entry in (prefs.a() as Map<*, *>).entries) {
                                val value = entry.value
                                if (value is Set<*>) {
                                    for (element in value) {
                                        val candidate = element as String
                                        if (oldest != null && oldest <= candidate) {
                                            continue
                                        }
                                        oldestKeyName = (entry.key as o5.e_2).a
                                        oldest = candidate
                                        oldestBucket = value
                                    }
                                }
                            }
                            val trimmed = HashSet<Any?>(oldestBucket)
                            trimmed.remove(oldest)
                            // The set without the smallest id is written back under a key rebuilt
                            // from its name.
                            prefs.f(io.sentry.config.a_2.e0(oldestKeyName), trimmed)
                            val key = IdHistory.COUNT_KEY
                            // Example: storedCount 29 becomes 28 here, then 29 again after the add
                            // below, so the count holds at 29.
                            count = storedCount - 1L
                            prefs.e(key, count)
                        }
                    }
                    // The new id joins a fresh HashSet copy of the bucketKey set, the count is
                    // written as one more, and the id becomes the last id.
                    val stored = bf.p_2.f0(prefs, bucketKey, HashSet<Any?>()) as Collection<*>
                    val updated = HashSet<Any?>(stored)
                    updated.add(itemId)
                    prefs.f(bucketKey, updated)
                    prefs.e(IdHistory.COUNT_KEY, count + 1L)
                    prefs.e(IdHistory.LAST_ID_KEY, itemId)
                }
                // Kind 5 returns null rather than Unit.
                return null
            }
            6 -> {
                val request = first as n0.o0_2
                val tracker = second as q3.v_2
                val requestKey = third as q3.u_2
                val options = fourth as q3.j_2
                // Nothing is scheduled when request.b() is false, but a new n0.y_2 is returned
                // either way.
                if (request.b()) {
                    val target = request.d
                    val listenerSource = request.v
                    val extra = request.w
                    // The listener receives jobRef before the job exists. The ref is filled only
                    // once q3.z_2 is built, so the listener can see the job only after that
                    // assignment.
                    val jobRef = Ref.ObjectRef<Any?>()
                    val listener = n0_2(target, listenerSource, jobRef, 12)
                    val scheduler = tracker.a
                    scheduler.a(requestKey, options, listener, extra)
                    val job = q3.z_2(tracker, scheduler)
                    // The same job is stored in tracker.b, jobRef and request.e.
                    tracker.b.set(job)
                    jobRef.element = job
                    request.e = job
                }
                return n0.y_2()
            }
            7 -> {
                val itemsState = first as l1.y0_2
                val handler = second as xj.y_2
                val content = third as t1.c_2
                val view = fourth as View
                val scope = arg as g0.y_2
                val items = itemsState.value as List<*>
                val keyFactory = n0.j1_2(2)
                val count = items.size
                // Keys come from e8.i0_2 over the same list snapshot used for the count, the
                // content type and the item content.
                val key = e8.i0_2(7, keyFactory, items)
                val contentType = ContentTypeLambda(3, items)
                val itemContent = AlertListItem(items, handler, content, view)
                val composable = t1.c_2(itemContent, true, 802480018)
                (scope as g0.k).r(count, key, contentType, composable)
                return Unit
            }
            8 -> {
                val scope = first as ji.y_2
                val preferences = second as PreferenceStore
                val context = third as Context
                val entry = fourth as SettingEntry
                val enabled = arg as Boolean
                val dispatcher: qi.e_2 = ji.m0_2.a
                // enabled is handed to ApplySettingTask together with preferences, context and
                // entry. The branch returns Unit straight after ji.b0_2.z.
                ji.b0_2.z(scope, qi.d_2.v, null, ApplySettingTask(preferences, context, entry, enabled, null, 0), 2)
                return Unit
            }
            9 -> {
                val header = first as SettingsHeader
                val context = second as Context
                val optionsState = third as l1.y0_2
                val current = fourth as SettingEntry
                val scope = arg as g0.y_2
                // The header is emitted first, then every option except the one whose id equals
                // current.id, in list order.
                val headerItem = SettingsListItem(4, header, context)
                g0.y_2.a(scope, null, t1.c_2(headerItem, true, 1259590015), 3)
                val options = optionsState.value as List<*>
                val others = ArrayList<Any?>()
                for (option in options) {
                    if ((option as SettingOption).id != current.id) {
                        others.add(option)
                    }
                }
                for (option in others) {
                    val optionItem = SettingsListItem(5, option as SettingOption, optionsState)
                    g0.y_2.a(scope, null, t1.c_2(optionItem, true, -581034019), 3)
                }
                return Unit
            }
            10 -> {
                val onChange = first as Function1<Any?, Any?>
                val scope = second as ji.y_2
                val syncManager = third as SyncManager
                val entry = fourth as SettingEntry
                val value = arg as Boolean
                // onChange decides whether to save: SaveSettingTask is started only when it
                // returns true.
                if (onChange.invoke(value) as Boolean) {
                    val dispatcher: qi.e_2 = ji.m0_2.a
                    ji.b0_2.z(scope, qi.d_2.v, null, SaveSettingTask(syncManager, entry, value, null), 2)
                }
                return Unit
            }
            11 -> {
                val scope = first as ji.y_2
                val syncManager = second as SyncManager
                val entry = third as SettingEntry
                val mapEntry = fourth as Map.Entry<*, *>
                val values = arg as List<*>
                val dispatcher: qi.e_2 = ji.m0_2.a
                // Uses the same launch pattern as kinds 8 and 10, passing the map entry and the
                // new values list to UpdateSettingTask.
                ji.b0_2.z(scope, qi.d_2.v, null, UpdateSettingTask(syncManager, entry, mapEntry, values, null, 3), 2)
                return Unit
            }
            12 -> {
                val selectedIndex = first as l1.y0_2
                // The selection defaults to the captured second value. It is replaced by the
                // option at the selected index only when both the index and that option are
                // non-null.
                var selection = second
                val onSelect = third as Function1<Any?, Any?>
                val options = fourth as List<*>
                val result = arg as de.h_2
                // When result.b() is false nothing happens, and onSelect is not called.
                if (result.b()) {
                    val index = selectedIndex.value as Int?
                    if (index != null) {
                        // An index outside options throws IndexOutOfBoundsException.
                        val option = options[index]
                        if (option != null) {
                            selection = option
                        }
                    }
                    onSelect.invoke(selection)
                }
                return Unit
            }
            13 -> {
                val onSizeChanged = first as Function1<Any?, Any?>
                val controller = second as v8.b_2
                val onReady = third as Function1<Any?, Any?>
                val initialized = fourth as l1.y0_2
                val size = arg as y3.l
                val packedSize = size.a
                // Both 32-bit halves of the packed size must be non-zero. A zero half skips every
                // step below, including onReady.
                if ((packedSize shr 32).toInt() != 0 && (packedSize and 0xffffffffL).toInt() != 0) {
                    onSizeChanged.invoke(size)
                    val newSize = rf.a_2.f0(size.a)
                    val position = controller.c
                    // Rescaling runs only when g2.e_2.a reports that the new size differs from
                    // controller.b, which is then replaced.
                    if (!g2.e_2.a(newSize, controller.b)) {
                        // Rescale the stored point from the old size to the new one.
                        val current = (position.value as g2.b_2).a
                        val currentX = Float.fromBits((current shr 32).toInt())
                        // Each axis scales by the new extent over the old one. For example, x of
                        // 50 with the width going from 200 to 400 becomes 100.
                        val scaledX = Float.fromBits((newSize shr 32).toInt()) * currentX /
                                Float.fromBits((controller.b shr 32).toInt())
                        val currentY = Float.fromBits((current and 0xffffffffL).toInt())
                        val scaledY = Float.fromBits((newSize and 0xffffffffL).toInt()) * currentY /
                                Float.fromBits((controller.b and 0xffffffffL).toInt())
                        val highBits = scaledX.toRawBits().toLong()
                        // Repacks x into the high 32 bits and y into the low 32 bits as raw float
                        // bits.
                        val packedPoint = (0xffffffffL and scaledY.toRawBits().toLong()) or (highBits shl 32)
                        position.value = g2.b_2(packedPoint)
                        controller.b = newSize
                    }
                    // initialized makes onReady fire only once, on the first non-zero size.
                    if (!(initialized.value as Boolean)) {
                        onReady.invoke(controller)
                        initialized.value = true
                    }
                }
                return Unit
            }
            14 -> {
                val initialColor = first as h2.t_2?
                val controller = second as v8.b_2
                val sizeState = third as l1.y0_2
                val selectionState = fourth as l1.y0_2
                val point: Long
                if (initialColor != null) {
                    // O returns a pair used as angle and radius. The angle is multiplied by
                    // 0.017453292 (π/180) and negated. The radius is multiplied by the smaller
                    // half of the stored size before a.a_2.T and g2.b_2.g combine them with that
                    // size.
                    val polar = x9.a_2.O(initialColor.a)
                    val angle = (polar.first as Number).toFloat()
                    val radius = (polar.second as Number).toFloat()
                    val size = (sizeState.value as g2.b_2).a
                    point = g2.b_2.g(
                        a.a_2.T(
                            -(angle * 0.017453292F),
                            Math.min(
                                Float.fromBits((size shr 32).toInt()),
                                Float.fromBits((0xffffffffL and size).toInt())
                            ) * radius
                        ),
                        size
                    )
                } else {
                    // Without an initial color, the point is the stored size value itself.
                    point = (sizeState.value as g2.b_2).a
                }
                val onChange = i0.e1(25, sizeState, selectionState)
                // The change callback is set before controller.a moves to the point, and counter m
                // is raised by one afterwards.
                controller.o = onChange
                controller.a(false, point)
                val counter = controller.m
                counter.h(counter.g() + 1)
                return Unit
            }
            15 -> {
                val animatable = first as w.b_2
                val state = second as w.j_2
                val onUpdate = third as Function1<Any?, Any?>?
                val stopped = fourth as Ref.BooleanRef
                val animationScope = arg as w.h_2
                // w.c_2.s first copies the scope's state into animatable.c. w.b_2.a then gives the
                // value to keep, which may differ from the scope's value.
                w.c_2.s(animationScope, animatable.c)
                val valueState = animationScope.e
                val clamped = w.b_2.a(animatable, valueState.value)
                // When the value had to change, it is written to both states, onUpdate runs once,
                // the animation is stopped and stopped is set.
                if (clamped != valueState.value) {
                    animatable.c.u.value = clamped
                    state.u.value = clamped
                    onUpdate?.invoke(animatable)
                    animationScope.a()
                    stopped.element = true
                } else if (onUpdate != null) {
                    onUpdate.invoke(animatable)
                }
                return Unit
            }
            16 -> {
                val playTimeState = second as l1.y0_2
                val group = third as w.e0_2
                val durationScale = first as Ref.FloatRef
                val scope = fourth as ji.y_2
                val frameTime = arg as Long
                val playTimeOverride = playTimeState.value as l1.y2_2?
                val playTime = if (playTimeOverride != null) (playTimeOverride.value as Number).toLong() else frameTime
                val startTime = group.c
                val animations = group.a
                // Long.MIN_VALUE in group.c means there is no start time yet. Either that or a
                // changed duration scale resets the start to frameTime and flags every animation
                // with y, so its offset is taken again.
                if (startTime == Long.MIN_VALUE || durationScale.element != w.c_2.n(scope.coroutineContext)) {
                    group.c = frameTime
                    val entries = animations.t
                    val count = animations.v
                    for (i in 0 until count) {
                        (entries[i] as w.c0_2).y = true
                    }
                    durationScale.element = w.c_2.n(scope.coroutineContext)
                }
                val scale = durationScale.element
                // A scale of 0 sets each animation to w_3.c and leaves group.d unchanged.
                if (scale == 0.0F) {
                    val entries = animations.t
                    val count = animations.v
                    for (i in 0 until count) {
                        val animation = entries[i] as w.c0_2
                        val target = animation.w_3.c
                        animation.v.value = target
                        animation.y = true
                    }
                } else {
                    // Elapsed time is divided by the scale. For example, start 1000, play time
                    // 3000 and scale 2 give 1000.
                    val elapsed = ((playTime - group.c) / scale).toLong()
                    val entries = animations.t
                    val count = animations.v
                    var allFinished = true
                    for (i in 0 until count) {
                        val animation = entries[i] as w.c0_2
                        if (!animation.x) {
                            animation.A.b.value = false
                            // A flagged animation records the current elapsed value as its offset
                            // z, so its own time starts again at 0.
                            if (animation.y) {
                                animation.y = false
                                animation.z = elapsed
                            }
                            val animationTime = elapsed - animation.z
                            val value = animation.w_3.f(animationTime)
                            animation.v.value = value
                            // Once x is true, that animation is skipped on later calls.
                            animation.x = animation.w_3.e(animationTime)
                        }
                        if (!animation.x) {
                            allFinished = false
                        }
                    }
                    // group.d is true while any animation is unfinished.
                    group.d.value = !allFinished
                }
                return Unit
            }
            else -> {
                // Any kind outside 0 to 16 lands here. It marks navigated before calling
                // navigator.a with the controller, the arguments and the entry.
                val navigated = first as Ref.BooleanRef
                val navigator = second as w6.e_2
                val controller = third as t6.u_2
                val args = fourth as Bundle?
                val entry = arg as t6.i_2
                navigated.element = true
                navigator.a(controller, args, entry, bf.w_2.t)
                return Unit
            }
        }
    }
}
