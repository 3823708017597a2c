/*
 * RaceSuspendTask picks one suspend step by the integer kind and runs it with the values stored in
 * its constructor fields. The steps are varied: running captured coroutine blocks, piping flows
 * into Compose state, driving animations and seekable transitions, emitting interactions, saving
 * the selected sport tab to preferences, and posting a notification for a race step. Each branch
 * casts capture, receiver, argument and label to the types it expects, and run's input supplies
 * the coroutine or produce-state scope for the kinds that use one. Every branch finishes by
 * returning Unit.
 */
package app.race.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.unit.IntSize
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.drasara.nextgp_f1motogp.R
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.time.OffsetDateTime
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import app.domain.RaceType
import app.prefs.PreferencesStore
import app.prefs.RaceRepository
import app.prefs.UserPreferences
import app.tracking.TrackedItem
import app.ui.DelayedEvents
import animation.PanelState
import app.ui.PanelStyle
import app.ui.drawable.BitmapUtils
import app.ui.drawable.LetterDrawable
import app.ui.drawable.LetterDrawableBuilder
import app.work.ContextRefresher
import core.DateUtils

/**
 * Suspend task that runs one coroutine step selected by [kind].
 */
internal class RaceSuspendTask(
    private val kind: Int,
    private val capture: Any,
    private var receiver: Any? = null,
    private var argument: Any? = null,
    private var label: Int = 0
) {

    /**
     * [input] is the coroutine receiver (scope or produce-state scope) for the kinds that take one.
     */
    @OptIn(InternalCoroutinesApi::class, FlowPreview::class)
    @Suppress("UNCHECKED_CAST", "INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    suspend fun run(input: Any?): Any? {
        // Each branch casts the fields to its own types, so the fields must match the kind. A
        // value of the wrong type throws ClassCastException before any work is done.
        return when (kind) {
            0 -> {
                // Kind 0 runs the block with input as its receiver scope and the captured value as
                // its single argument.
                val block = argument as suspend CoroutineScope.(Any?) -> Unit
                block(input as CoroutineScope, capture)
                Unit
            }
            1 -> {
                val scope = input as CoroutineScope
                val producer = argument as suspend ProduceStateScope<Any?>.() -> Unit
                // The producer's scope writes through to the captured state and runs in the
                // caller's context; awaitDispose waits until that scope is cancelled.
                val state = capture as MutableState<Any?>
                // Reads and writes of value go straight to the captured state, and
                // coroutineContext comes from the caller's scope. No separate state is made.
                producer(object : ProduceStateScope<Any?>, MutableState<Any?> by state, CoroutineScope by scope {
                    override suspend fun awaitDispose(onDispose: () -> Unit): Nothing {
                        try {
                            // awaitCancellation never returns normally, which is why the Nothing
                            // return type holds. The only way out is through finally, after
                            // cancellation.
                            awaitCancellation()
                        } finally {
                            onDispose()
                        }
                    }
                })
                Unit
            }
            // Kind 2 takes the flow from capture, the context from argument and the target state
            // from input. Kind 4 has the same logic with those roles moved to other fields.
            2 -> {
                val context = argument as CoroutineContext
                val flow = capture as Flow<Any?>
                val state = input as MutableState<Any?>
                // An empty context skips the withContext switch, so collection runs in the
                // caller's context. Either way this suspends until the flow completes or the
                // caller is cancelled.
                if (context == EmptyCoroutineContext) {
                    flow.collect { state.value = it }
                } else {
                    withContext(context) {
                        flow.collect { state.value = it }
                    }
                }
                Unit
            }
            // Kind 3 resets the animatable to 0. An open panel animates there with the style's
            // spec, and a closed one jumps there at once.
            3 -> {
                val style = argument as PanelStyle
                val animatable = capture as Animatable<Float, AnimationVector1D>
                if ((receiver as PanelState).openState.value) {
                    animatable.animateTo(0f, style.animationSpec)
                } else {
                    animatable.snapTo(0f)
                }
                Unit
            }
            4 -> {
                val state = capture as MutableState<Any?>
                val flow = argument as Flow<Any?>
                val context = receiver as CoroutineContext
                // An empty receiver context collects in place. Any other context moves collection
                // into it.
                if (context == EmptyCoroutineContext) {
                    flow.collect { state.value = it }
                } else {
                    withContext(context) {
                        flow.collect { state.value = it }
                    }
                }
                Unit
            }
            5 -> {
                val scope = input as CoroutineScope
                val collector = argument as FlowCollector<Any?>
                // produceImpl starts a producer channel inside the given scope. emitAll forwards
                // every element to the collector until the channel closes.
                collector.emitAll((capture as ChannelFlow<Any?>).produceImpl(scope))
                Unit
            }
            6 -> {
                val block = argument as suspend CoroutineScope.(FlowCollector<Any?>) -> Unit
                // Kind 6 hands the captured collector to the block, and the block runs with input
                // as its receiver scope.
                block(input as CoroutineScope, capture as FlowCollector<Any?>)
                Unit
            }
            7 -> {
                val preferenceStore = receiver as PreferencesStore
                // label is an index into the tab array. A value outside the array throws
                // ArrayIndexOutOfBoundsException before anything is saved.
                val pendingTab = (argument as Array<RaceType>)[label]
                preferenceStore.setLastStandingSportTab(pendingTab)
                // The list tab is overwritten only if one was already recorded. Otherwise it stays
                // unset.
                if ((capture as UserPreferences).lastListSportTab != null) {
                    val preferences = preferenceStore.preferences
                    val listEditor = preferences.edit()
                    listEditor.putString("last_list_sport_tab", pendingTab?.name ?: "")
                    listEditor.apply()
                }
                // A separate editor records that the tab change came from the standing screen.
                // apply commits it asynchronously, so a read right after this may not see it yet.
                val editor = preferenceStore.preferences.edit()
                editor.putString("last_sport_tab_changed_from", "standing")
                editor.apply()
                Unit
            }
            8 -> {
                // The node carries a hook run before the call (first) and one run after it
                // (second). The finally runs the second even when the call in the try throws.
                val node = argument as Pair<(() -> Unit)?, (() -> Unit)?>
                try {
                    // The first hook runs inside the try, so if it throws, the call is skipped but
                    // the second hook still runs.
                    node.first?.invoke()
                    (capture as suspend (Any?) -> Unit)(node)
                } finally {
                    node.second?.invoke()
                }
                Unit
            }
            9 -> {
                val backStack = argument as State<List<Any?>>
                // Seeking needs an entry below the top of the stack. With three entries the target
                // is index 1; with one or none nothing happens.
                if (backStack.value.size > 1) {
                    val previousEntry = backStack.value[backStack.value.size - 2]
                    val transitionState = receiver as SeekableTransitionState<Any?>
                    val progress = (capture as FloatState).floatValue
                    // seekTo moves the transition toward the previous entry by the fraction held
                    // in the float state.
                    transitionState.seekTo(progress, previousEntry)
                }
                Unit
            }
            10 -> {
                val scope = input as ProduceStateScope<Boolean>
                val transition = argument as Transition<EnterExitState>
                val shouldDispose = capture as State<(EnterExitState, EnterExitState) -> Boolean>
                // The exit has finished when both current and target state are PostExit. Only
                // then is the dispose rule asked; otherwise the value is false.
                snapshotFlow {
                    transition.currentState == EnterExitState.PostExit &&
                        transition.targetState == EnterExitState.PostExit
                }.collect { exitFinished ->
                    scope.value = if (exitFinished) {
                        // The rule is read from the state at each emission, so the most recently
                        // supplied lambda decides. snapshotFlow emits only when the combined
                        // boolean changes.
                        shouldDispose.value(transition.currentState, transition.targetState)
                    } else {
                        false
                    }
                }
                Unit
            }
            11 -> {
                val source = receiver as DelayedEvents<Any?>
                // A null argument falls back to a zero debounce.
                val fallbackDelay = (argument as Long?) ?: 0L
                // The first event is skipped; later ones are handed on once they settle.
                val events = source.events.drop(1)
                // The delay is read once, when this step starts, so later changes to it do not
                // affect this collection.
                val delayMillis = source.delayMillis.value
                val onEvent = capture as (Any?) -> Unit
                // For example, with a 300 ms delay, events at 0 and 100 ms deliver only the
                // second, at about 400 ms, if nothing newer arrives.
                events.debounce(delayMillis ?: fallbackDelay)
                    .collect { onEvent(it) }
                Unit
            }
            12 -> {
                // Once the transition has composed a new target: total-duration tracking is
                // (re)started, the composed target is recorded and the waiter is resumed under
                // the state's continuation lock. The continuation is cleared afterwards so a
                // later pass cannot resume the same waiter again. These members are the
                // library's internal ones; no public call does this outside rememberTransition.
                val transitionState = capture as SeekableTransitionState<Any?>
                // Duration tracking is restarted before the lock is taken, so the waiter is
                // resumed only after tracking has begun.
                transitionState.observeTotalDuration()
                transitionState.compositionContinuationMutex.withLock {
                    transitionState.composedTargetState = transitionState.targetState
                    transitionState.compositionContinuation?.resume(transitionState.targetState)
                    transitionState.compositionContinuation = null
                }
                Unit
            }
            13 -> {
                val size = capture as MutableState<IntSize>
                val item = receiver as TrackedItem
                // The tracked position is the container's stored offset plus the item's own
                // provided offset.
                val offset = (argument as MutableState<Offset>).value + item.offsetProvider()
                // For example, a size of 100x40 with a combined offset of (10, 5) gives a center
                // of (60, 25).
                val centerX = size.value.width / 2.0f + offset.x
                val center = Offset(centerX, size.value.height / 2.0f + offset.y)
                item.tracker.updatePosition(item.key, center)
                Unit
            }
            // Kinds 14 and 15 share this code: they emit the interaction, then dispose the handle.
            // A null handle is skipped.
            14, 15 -> {
                (receiver as MutableInteractionSource).emit(argument as Interaction)
                (capture as DisposableHandle?)?.dispose()
                Unit
            }
            16 -> {
                val scope = input as CoroutineScope
                val target = argument as State<Offset>
                val animatable = capture as Animatable<Offset, AnimationVector2D>
                // A move to another line (a different y) animates in its own job, so a newer
                // target does not cancel it; any other change, or an unspecified end, snaps.
                snapshotFlow { target.value }.collect { targetValue ->
                    if (animatable.value.isSpecified && targetValue.isSpecified &&
                        animatable.value.y != targetValue.y
                    ) {
                        // Launching in the outer scope means a new target arriving while this is
                        // collecting does not cancel the running animation. The spring stops
                        // within 0.01 in each axis.
                        scope.launch {
                            animatable.animateTo(
                                targetValue,
                                spring(visibilityThreshold = Offset(0.01f, 0.01f))
                            )
                        }
                    } else {
                        // snapTo on an Animatable stops any animation already running on it,
                        // including one started above, and jumps straight to the target.
                        animatable.snapTo(targetValue)
                    }
                }
                Unit
            }
            17 -> {
                val refresher = receiver as ContextRefresher
                val context = argument as Context
                // Kind 17 refreshes using the context held in argument.
                refresher.refresh(context)
                Unit
            }
            else -> {
                // Any kind outside 0 to 17, negative values included, takes this notification
                // path. The intent comes from capture and the context from argument.
                val intent = capture as Intent
                val context = argument as Context
                val repository = RaceRepository.DEFAULT_PREFS.get(context)
                val raceId = intent.getStringExtra(context.getString(R.string.key_extra_race_id))
                val stepId = intent.getStringExtra(context.getString(R.string.key_extra_race_step_id))
                val method = intent.getStringExtra(context.getString(R.string.key_extra_scheduled_method))
                // All three extras are required. If any one is missing, nothing is posted and
                // nothing is logged.
                if (raceId == null || stepId == null || method == null) {
                    return Unit
                }
                val race = repository.loadRace(raceId)
                // If the race cannot be loaded or no step has the given id, the step ends silently
                // without a notification.
                val step = race?.steps?.firstOrNull { it.id == stepId }
                if (race != null && step != null) {
                    val eventName = race.title
                    val eventId = race.id
                    val raceType = race.type
                    // Every failure from here on, including the non-null assertion below, is
                    // caught, logged at debug level and reported to Sentry. It is never rethrown.
                    try {
                        // The channel is created before it is looked up, so the lookup can find
                        // it.
                        NotificationChannels.create(context)
                        val notificationManager =
                            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val channel: NotificationChannel =
                            notificationManager.getNotificationChannel("nextgp_event_notification")
                        // Importance 0 is NotificationManager.IMPORTANCE_NONE. If notifications
                        // are off for the app or this channel is silenced, nothing is posted and
                        // no analytics event is logged.
                        if (!(notificationManager.areNotificationsEnabled() && channel.importance != 0)) {
                            return Unit
                        }
                        val stackBuilder = TaskStackBuilder.create(context)
                        // The deep link carries the event id in the path and the race type's
                        // string form as a query parameter.
                        val deepLinkUri = Uri.parse("f1xmotogp://detail/$eventId?raceType=$raceType")
                        val deepLinkIntent = Intent("android.intent.action.VIEW", deepLinkUri)
                        var component: ComponentName? = deepLinkIntent.component
                        // The intent is implicit, so it has no component of its own. The package
                        // manager resolves the activity that handles it.
                        if (component == null) {
                            component = deepLinkIntent.resolveActivity(context.packageManager)
                        }
                        if (component != null) {
                            // The parent stack is added only when an activity resolves. Otherwise
                            // the back stack holds just the deep-link intent.
                            stackBuilder.addParentStack(component)
                        }
                        stackBuilder.addNextIntent(deepLinkIntent)
                        val deepLinkPendingIntent: PendingIntent? =
                            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        // The tag combines race and step ids with id 0, so posting the same step
                        // again replaces its notification while other steps stay visible side by
                        // side.
                        val tag = "race_${eventId}_step_${step.id}"
                        val title = context.getResources()
                            .getString(raceType.getTitle()) + " - " + eventName
                        val formattedTime = step.formatTime(context, false)
                        // A step with no time throws here. The catch then logs it and no
                        // notification is posted.
                        val stepTime: OffsetDateTime = step.getTime(false)!!
                        val formattedDate = DateUtils.formatRelativeDate(context, stepTime)
                        val formattedTitle = step.getDisplayTitle(context)
                        val message = context.getResources().getString(
                            R.string.notification_race_event_title,
                            formattedTitle,
                            formattedDate,
                            formattedTime
                        )
                        val builder = NotificationCompat.Builder(context, "nextgp_event_notification")
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(deepLinkPendingIntent)
                            .setAutoCancel(true)
                        // Large icon: league name drawn on a rounded badge in the race type's color
                        val leagueName = context.getString(raceType.getTitle())
                        val iconBuilder = LetterDrawableBuilder()
                        // Names longer than two characters get the smaller font, so a two-letter
                        // name uses 40 and a four-letter one uses 35.
                        iconBuilder.fontSize = if (leagueName.length > 2) 35 else 40
                        iconBuilder.font = Typeface.DEFAULT
                        iconBuilder.bold = true
                        val iconColor = context.getColor(raceType.getColorId())
                        val radius = 50f
                        // The eight values are the x and y radii of the four outer corners. Null
                        // inset and inner radii make the badge a filled rounded rectangle.
                        iconBuilder.shape = RoundRectShape(
                            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius),
                            null,
                            null
                        )
                        iconBuilder.color = iconColor
                        iconBuilder.text = leagueName
                        builder.setLargeIcon(BitmapUtils.fromDrawable(LetterDrawable(iconBuilder), 4))
                        // Posting comes before analytics, so the event below is logged only after
                        // notify returns without throwing.
                        NotificationManagerCompat.from(context).notify(tag, 0, builder.build())
                        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                        val bundle = Bundle()
                        bundle.putString("item_id", eventId)
                        bundle.putString("item_name", eventName)
                        bundle.putString("item_category", raceType.toString())
                        // The second category is the year of the race start, written as a string.
                        bundle.putString("item_category2", "${race.start.year}")
                        firebaseAnalytics.logEvent("notification", bundle)
                    } catch (e: Throwable) {
                        // The exception goes to both Timber and Sentry. The coroutine still ends
                        // normally with Unit.
                        Timber.d(e)
                        Sentry.captureException(e)
                    }
                }
                Unit
            }
        }
    }
}
