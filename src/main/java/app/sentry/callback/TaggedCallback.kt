/*
 * Serves as one adapter for many callback interfaces, and its behaviour depends on an Int tag and
 * an untyped value. Every override casts value to the type it expects, and a wrong value fails
 * with ClassCastException. Where one method serves several tags (run, f, j, execute), a when on
 * tag picks the branch, and unmatched tags fall to the else branch. The class keeps no state
 * beyond tag and value. Its methods work by reading and changing the objects reached through
 * value, such as scope caches, transactions, inset holders and replay state.
 */
package app.sentry.callback

import callbacks.TaggedAction

import insets.InsetsListener
import insets.InsetsSnapshot

import android.view.View

import app.lambda.MultiLambda
import lambdas.TaggedRunnable

import components.ComponentFactory

import http.HttpResponse

import com.google.android.gms.internal.measurement.d5_2

import futures.Completer
import futures.CompleterResolver

import handlers.CursorCallback
import handlers.ScopeAction

import store.PreferencesStore

import results.ResultCallback

import models.RaceStepSummaryModel

import io.sentry.SentryLevel
import io.sentry.android.core.j0_2
import io.sentry.android.core.o0_2
import io.sentry.android.core.r0_2
import io.sentry.android.core.w0_2
import io.sentry.android.navigation.SentryNavigationListener
import io.sentry.android.replay.capture.o_2
import io.sentry.b1
import io.sentry.cache.tape.d_2
import io.sentry.cache.tape.h_2
import io.sentry.okhttp.f_2
import io.sentry.r3_2
import io.sentry.r6_2
import io.sentry.u6_2
import io.sentry.util.network.c_2
import io.sentry.v0_2
import io.sentry.w3_2
import io.sentry.w6_2

import java.io.File
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

import jobs.AnchorStore

import tasks.PendingTask
import tasks.TaskContinuation

import app.race.notify.MutableState

import app.callbacks.OneArgFunction

import holders.LazyAnnotation

import container.LazyContext

import screens.Fragment

import layout.InsetsCallback
import layout.InsetsDispatcher

import graphics.InsetValues

import sync.CriticalSection

import persistence.EventDatabase
import persistence.EventStore
import persistence.MetricsStore

import metrics.DropReason
import metrics.MetricsSnapshot

import upload.MetricsUploader

import transport.DeliveryContext

import queries.ContextQuery

import network.CapturedBody

import remote.RequestContext
import remote.RequestResult

import text.StringHelpers

class TaggedCallback(val tag: Int, val value: Any?) :
    CompleterResolver,
    ComponentFactory,
    ResultCallback, InsetsListener,
    CriticalSection,
    w6_2,
    io.sentry.util.runtime.a_2,
    w3_2,
    io.sentry.util.e_2,
    c_2,
    r3_2,
    TaskContinuation {

    /**
     * The middle argument is discarded, so this builds the same object as the two-argument
     * constructor.
     */
    constructor(tag: Int, ignored: Any?, value: Any?) : this(tag, value)

    /**
     * Tags 13 and 14 pass the t field of j0_2 or o0_2 to w0_2.a. Every other tag passes the a
     * field of r0_2.
     */
    override fun run(): Any? =
        when (tag) {
            13 -> w0_2.a((value as j0_2).t)
            14 -> w0_2.a((value as o0_2).t)
            else -> w0_2.a((value as r0_2).a)
        }

    /**
     * The incoming action n is ignored, and x always receives a fresh TaggedAction(23).
     */
    override fun a(n: TaggedAction) {
        val extensions = value as b1
        extensions.x(TaggedAction(23))
    }

    /**
     * The function is read from the state at call time, so the result goes to whatever function
     * the state holds now.
     */
    override fun onResult(o: Any?) {
        val mutableState = value as MutableState
        val onValueChange = mutableState.value as OneArgFunction
        onValueChange.invoke(o)
    }

    /**
     * Tag 23 returns the serializer of t. Tag 24 builds a scope-cache breadcrumb queue. Any other
     * tag asks whether FrameMetricsAggregator is available through v0_2.
     */
    override fun f(): Any? {
        return when (tag) {
            23 -> (value as io.sentry.cache.c_2).t.serializer
            24 -> {
                val c = value as io.sentry.cache.g_2
                val options = c.a
                val dir = io.sentry.cache.a_2.b(options, ".scope-cache")

                // With no cache directory, the branch logs at INFO and yields an empty b_2 as the
                // result of f.
                if (dir == null) {
                    options.logger.T(
                        SentryLevel.INFO,
                        "Cache dir is not set, cannot store in scope cache",
                    )
                    io.sentry.cache.tape.b_2()
                } else {
                    val allBreadcrumbsFile = File(dir, "breadcrumbs.json")
                    // With a usable directory and a corrupt breadcrumbs.json, the first h_2 call
                    // throws IOException. The file is then deleted and reopened, and f returns d_2
                    // over the new queue.
                    val allBreadcrumbsQueue =
                        try {
                            val allBreadcrumbsQueueMaxSize =
                                options.maxBreadcrumbs
                            val tapeFile =
                                h_2.D(allBreadcrumbsFile)
                            // If building h_2 fails, the tape handle from D is closed before
                            // rethrowing, so it is not left open.
                            try {
                                h_2(
                                    allBreadcrumbsFile,
                                    tapeFile,
                                    allBreadcrumbsQueueMaxSize,
                                )
                            } catch (e: Throwable) {
                                tapeFile.close()
                                throw e
                            }
                        } catch (e: IOException) {
                            // The file may be corrupted: start over with a fresh one
                            try {
                                // The old file is removed first, so the second attempt starts from
                                // a new file and not the corrupt one.
                                allBreadcrumbsFile.delete()
                                val allBreadcrumbsQueueMaxSize =
                                    options.maxBreadcrumbs
                                val tapeFile =
                                    h_2.D(allBreadcrumbsFile)
                                try {
                                    h_2(
                                        allBreadcrumbsFile,
                                        tapeFile,
                                        allBreadcrumbsQueueMaxSize,
                                    )
                                } catch (e1: Throwable) {
                                    tapeFile.close()
                                    throw e1
                                }
                            } catch (ex: IOException) {
                                // A second failure is logged at ERROR, and the return leaves f
                                // directly with an empty b_2.
                                options.logger.y(
                                    SentryLevel.ERROR,
                                    "Failed to create breadcrumbs queue",
                                    ex,
                                )
                                return io.sentry.cache.tape.b_2()
                            }
                        }

                    // The queue and this PreferencesStore(19, c) task are combined into the d_2
                    // that f returns.
                    val serializeTask =
                        PreferencesStore(
                            19,
                            c
                        )
                    d_2(allBreadcrumbsQueue, serializeTask)
                }
            }
            else -> RaceStepSummaryModel.isClassAvailable(value as v0_2, "androidx.core.app.FrameMetricsAggregator")
        }
    }

    /**
     * Completion of the AnchorStore is forwarded to the completer through MultiLambda(8). The
     * returned fixed string only labels the attachment.
     */
    override fun attachCompleter(deferred: Completer): Any {
        val c = value as AnchorStore
        c.invokeOnCompletion(MultiLambda(8, deferred, c))
        return "Deferred.asListenableFuture"
    }
    /**
     * The response is cast to HttpResponse and handed to f_2.b together with the stored f_2.
     */
    override fun e(o: Any?): CapturedBody =
        f_2.b(value as f_2, o as HttpResponse)

    /**
     * The q listener is told first, only when q is set. If c.r.g is set, the method may call s and
     * then returns, so the name step at the end is skipped.
     */
    override fun d(u6: u6_2) {
        val c = value as r6_2
        c.q?.b(u6)

        val transactionNameSource = c.f
        if (c.r.g != null) {
            // shouldWait is true when c.r.f is set and some entry of c.c has g false and b null.
            // For example, with f true and two spans where one has g false and b null, s is not
            // called. With an empty c.c, all is true, so s is called.
            val shouldWait =
                c.r.f && !c.c.all { spanId ->
                    val span = spanId as u6_2
                    span.g || span.b != null
                }

            if (!shouldWait) {
                c.s()
            }

            return
        }

        // The name is applied only when the source's a flag is set, passing its b with a null
        // second argument.
        if (transactionNameSource.a) {
            c.x(transactionNameSource.b, null)
        }
    }

    /**
     * The tag selects which stored object reacts to the scope extensions passed in.
     */
    override fun j(extensions: b1) {
        when (tag) {
            16 -> {
                val c = value as io.sentry.android.core.y0_2
                val scopeStartMillis = c.t
                // The start is recorded only while it is still 0, so the first non-null time wins
                // and later calls never overwrite it.
                if (scopeStartMillis.get() == 0L) {
                    val bom = extensions.q()
                    if (bom != null && (bom.c() != null)) {
                        scopeStartMillis.set(bom.c().time)
                    }
                }
            }

            17 -> {
                val c = value as AtomicBoolean
                val bom = extensions.q()
                // The flag is only ever set to true here and is never cleared.
                if (bom != null && bom.c() != null) {
                    c.set(true)
                }
            }
            18 -> {
                val c = value as io.sentry.android.core.internal.gestures.f_2
                extensions.E(ScopeAction(10, c, extensions))
            }
            19 -> {
                val c = value as Fragment

                // Class.getCanonicalName returns null for local and anonymous classes, so
                // simpleName is used as the fallback.
                var screenName = c.javaClass.canonicalName
                if (screenName == null) {
                    screenName = c.javaClass.simpleName
                }

                extensions.v(screenName)
            }
            20 -> {
                val c = value as SentryNavigationListener
                extensions.E(ScopeAction(11, c, extensions))
            }
            21 -> {
                val c = value as io.sentry.android.replay.capture.f_2
                extensions.j(c.i())
            }
            else -> {
                val c = value as o_2
                extensions.j(c.i())

                // The current screen from D is shortened through StringHelpers.afterLast, and null
                // stays null.
                val currentScreen = extensions.D()
                val screen =
                    if (currentScreen != null) {
                        StringHelpers.afterLast('.', currentScreen, currentScreen)
                    } else {
                        null
                    }

                val replayCache = c.l
                // getAndSet stores the new screen and returns the one it replaced, so the
                // comparison uses the previous value.
                val oldScreen = replayCache.b.getAndSet(screen)
                // Only react when the screen actually changed
                if (oldScreen != screen) {
                    // One task is built from the old and new screens and then run once, either on
                    // the executor or inline.
                    val captureStrategy =
                        io.sentry.android.replay.capture.a_2(oldScreen, screen, replayCache.d, 3)
                    val strategy = replayCache.c
                    val options = strategy.a
                    // When threadChecker.c() is true, the task is submitted to the executor held
                    // in strategy.e. Otherwise it runs on the calling thread, and any Throwable is
                    // logged at ERROR so it does not propagate.
                    if (options.threadChecker.c()) {
                        (strategy.e.value as ScheduledExecutorService).submit(
                            io.sentry.android.replay.util.c_2(
                                TaggedRunnable(21, captureStrategy),
                                "CaptureStrategy.runInBackground",
                            ),
                        )
                    } else {
                        try {
                            captureStrategy.invoke()
                        } catch (e: Throwable) {
                            options.logger.y(
                                SentryLevel.ERROR,
                                "Failed to execute task CaptureStrategy.runInBackground",
                                e,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Visible and stable insets are each combined from two type masks. Callbacks are updated only
     * when either result differs from the values cached on the dispatcher. A repeat dispatch with
     * unchanged insets touches no callback. The incoming insets are always returned unchanged.
     */
    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val c = value as InsetsDispatcher
        val views = c.callbacks
        val insetsCompat = insets.impl
        val visibleInsets =
            InsetValues.combine(insetsCompat.getInsets(519), insetsCompat.getInsets(64))
        val ignoringVisibilityInsets =
            InsetValues.combine(
                insetsCompat.getInsetsIgnoringVisibility(519),
                insetsCompat.getInsetsIgnoringVisibility(64),
            )

        if (visibleInsets != c.insets || ignoringVisibilityInsets != c.stableInsets) {
            c.insets = visibleInsets
            c.stableInsets = ignoringVisibilityInsets

            // Callbacks are walked from the last index down to 0, and each gets both values before
            // applyInsets runs.
            for (i in views.size - 1 downTo 0) {
                val callback = views[i] as InsetsCallback
                callback.insets = visibleInsets
                callback.stableInsets = ignoringVisibilityInsets
                callback.applyInsets()
            }
        }
        return insets
    }
    /**
     * The container is ignored, and the stored value is returned as is.
     */
    override fun create(container: LazyContext): Any? = value

    override fun then(o: Any?): PendingTask {
        val source = value as RequestContext
        // The cast only checks that o is a RequestResult. The task returned by d5_2.o depends on
        // the source alone.
        o as RequestResult
        return d5_2.o(source)
    }

    override fun execute(): Any? {
        return when (tag) {
            7 -> {
                // Tag 7 reads every row of log_event_dropped inside a transaction, with a freshly
                // reset builder and an empty per-source map. The snapshot is committed only if
                // useCursor returns without throwing.
                val c = (value as MetricsStore) as EventDatabase
                val metricsBuilder = LazyAnnotation(2)
                metricsBuilder.owner = null
                metricsBuilder.store = ArrayList<Any?>()
                metricsBuilder.handler = null
                metricsBuilder.name = ""
                val metricsBySource = HashMap<Any?, Any?>()
                val connection = c.getDatabase()

                connection.beginTransaction()
                try {
                    val cursor =
                        connection.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>(),
                        )
                    val statement =
                        CursorCallback(
                            c,
                            metricsBySource,
                            metricsBuilder,
                            5,
                        )
                    val result = EventDatabase.useCursor(cursor, statement) as MetricsSnapshot

                    connection.setTransactionSuccessful()
                    result
                } finally {
                    connection.endTransaction()
                }
            }
            8 -> {
                val c = (value as EventStore) as EventDatabase
                // For example, now 10000 and eventMaxAge 3000 give a cutoff of 7000, so events
                // with timestamp_ms below 7000 count as too old.
                val cutoff = c.clock.now() - c.config.eventMaxAge
                val connection = c.getDatabase()

                connection.beginTransaction()
                try {
                    val whereArgs = arrayOf(cutoff.toString())
                    // Drop counts are recorded per transport before the same rows are deleted in
                    // the same transaction, so the rows counted are the rows removed.
                    val countByTransport =
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name"
                    val cursor = connection.rawQuery(countByTransport, whereArgs)
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            c.recordDroppedEvents(
                                count,
                                DropReason.MESSAGE_TOO_OLD,
                                transportName,
                            )
                        }
                    } finally {
                        // The cursor is closed even when recordDroppedEvents throws.
                        cursor.close()
                    }

                    // The value of delete is the result of execute for tag 8.
                    val result = connection.delete("events", "timestamp_ms < ?", whereArgs)
                    connection.setTransactionSuccessful()
                    result
                } finally {
                    connection.endTransaction()
                }
            }
            9 -> {
                val c = value as MetricsUploader
                val store = (c.store as MetricsStore) as EventDatabase
                val connection = store.getDatabase()
                connection.beginTransaction()
                try {
                    // Clearing the drop counts and stamping the upload time share one transaction,
                    // so if endTransaction runs without the success mark, neither change is kept.
                    connection.compileStatement("DELETE FROM log_event_dropped").execute()
                    connection
                        .compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=${store.clock.now()}")
                        .execute()
                    connection.setTransactionSuccessful()
                } finally {
                    connection.endTransaction()
                }
                null
            }
            else -> {
                // Each event from ContextQuery is passed to the handler's schedule with 1 and
                // false. This runs outside any transaction here, and the branch returns null.
                val c = value as LazyAnnotation
                val eventStore = (c.store as EventStore) as EventDatabase
                val datastoreEvents = eventStore.runQuery(ContextQuery()) as Iterable<DeliveryContext>

                datastoreEvents.forEach { datastoreEvent ->
                    (c.handler as TaggedAction).schedule(datastoreEvent, 1, false)
                }

                null
            }
        }
    }
}
