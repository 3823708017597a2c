/*
 * Routes many small callbacks through one function object. The `kind` value picks a branch in
 * `invoke`. `target` and `arg` are the values captured when the object is built, and `input` is
 * the value passed to each call. Each branch casts these three values to the types it needs, so an
 * instance built with a `kind` that does not match its values fails with a ClassCastException on
 * its first call. The branches cover several jobs: SQLite reads and writes of work-spec rows,
 * placing child layouts through a `y2.d1` tracker, drawing, colour-wheel picking, navigation
 * setup, moving a lifecycle observer, and returning `b3.t0_2` objects that carry a numeric tag.
 */
package app.work

import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.sqlite.SQLiteConnection
import kotlin.jvm.functions.Function0
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt
import java.util.ArrayList
import java.util.concurrent.CancellationException

/**
 * The three fields are fixed at construction. Branches 0 to 28 each have their own case, and every
 * other value, including negative ones, falls to the last `else` branch.
 */
class LambdaDispatcher(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val arg: Any?) : pf.j_2
{
    // The `layout` parameter is not stored. This constructor always sets kind 18, so the instance
    // casts `target` to `l3.e_2` and `arg` to `n0.p0_2`.
    constructor(layout: n0.l1_2, target: l3.e_2, arg: n0.p0_2) : this(18, target, arg)

    // Each call works only on its arguments and the three fields, and no state is kept between
    // calls. The value returned depends on the branch: Unit, a built object, or a list of rows.
    override fun invoke(input: Any?): Any?
    {
        return when (kind)
        {
            0 ->
            {
                // Registers the captured value with the observer's `entries` before building the
                // result, so the registration happens on every call.
                val observer = target as ObserverTask
                val value = arg
                val token = input as l1.i0_2
                observer.entries.i(value)
                // The returned object is built with tag 5 and holds both the observer and the
                // value.
                b3.t0_2(5, observer, value)
            }

            1 ->
            {
                val inspector = target as w1.f_2
                val constraint = arg as w1.c_2
                val assignments = input as Map<*, *>
                // Builds a new ObserverTask on each call, using the assignment map passed in at
                // call time.
                ObserverTask(inspector, assignments, constraint)
            }

            2 ->
            {
                val trigger = target as l1.y0_2
                val sources = arg as ArrayList<*>
                val tracker = input as y2.d1
                // The action is built from the captured `sources` list and is applied to the
                // tracker passed in.
                val action = j0.p_2(0, sources)
                // The tracker's `t` flag is true only while the action runs and is reset right
                // after it.
                tracker.t = true
                action.invoke(tracker)
                tracker.t = false
                // Reads the trigger's current value and discards the result. The branch then
                // returns Unit.
                trigger.value
                Unit
            }

            3 ->
            {
                val context = target as ki.e_2
                val callback = arg as ki.c_2
                val cause = input as Throwable?
                context.v.removeCallbacks(callback)
                Unit
            }

            4 ->
            {
                val callback = target as l1.y_2
                val options = arg as t.i0_2?
                callback.A(input)
                options?.a(input)
                Unit
            }

            5 ->
            {
                val guard = target as l1.a2_2
                val original = arg as Throwable?
                val cleanup = input as Throwable?
                synchronized(guard.d)
                {
                    val combined =
                        when
                        {
                            // A null original gives null even if cleanup failed. For example, an
                            // IOException original with a CancellationException cleanup keeps only
                            // the IOException, while an IOException original with an
                            // IllegalStateException cleanup first passes both to `vf.j0_2.f`.
                            original == null -> null
                            cleanup == null -> original
                            cleanup is CancellationException -> original
                            else ->
                            {
                                vf.j0_2.f(original, cleanup)
                                original
                            }
                        }
                    // The combined error is stored before `guard.v` is moved to ShutDown.
                    guard.f = combined
                    guard.v.j(null, l1.w1_2.ShutDown)
                }
                Unit
            }

            6 ->
            {
                val dao = target as l8.b_2
                val row = arg as l8.a_2
                val conn = input as SQLiteConnection
                // Kinds 6, 7, 8, 9, 12 and 14 share this pattern: the captured row is passed with
                // the connection to the captured DAO's `b.H`. Only the DAO and row types differ
                // between them.
                dao.b.H(conn, row)
                Unit
            }

            7 ->
            {
                val dao = target as l8.d_2
                val row = arg as l8.c_2
                val conn = input as SQLiteConnection
                dao.b.H(conn, row)
                Unit
            }

            8 ->
            {
                val dao = target as l8.h_2
                val row = arg as l8.f_2
                val conn = input as SQLiteConnection
                dao.b.H(conn, row)
                Unit
            }

            9 ->
            {
                val dao = target as l8.k
                val row = arg as l8.j_2
                val conn = input as SQLiteConnection
                dao.b.H(conn, row)
                Unit
            }

            10 ->
            {
                val workName = target as String
                val dao = arg as l8.r_2
                val connection = input as SQLiteConnection
                // Selects the work specs whose id is linked to the given name in `workname`. The
                // column order here sets the indexes 0 to 22 read below.
                val statement = connection.prepare("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)")
                try
                {
                    // The name is bound to the single placeholder, so it cannot change the SQL
                    // text.
                    statement.bindText(1, workName)
                    val tagsByWork = ArrayMap<String, ArrayList<String>>()
                    val progressByWork = ArrayMap<String, ArrayList<d8.h_2>>()
                    // The first pass only collects ids. Each id gets one empty tag list and one
                    // empty progress list, and a repeated id keeps its first list because of the
                    // containsKey check.
                    while (statement.step())
                    {
                        val key = statement.getText(0)
                        if (!tagsByWork.containsKey(key)) tagsByWork.put(key, ArrayList())
                        val key2 = statement.getText(0)
                        if (!progressByWork.containsKey(key2)) progressByWork.put(key2, ArrayList())
                    }
                    // Rewinds the statement so the second loop runs the same query again. This
                    // follows the usual SQLite reset behaviour, which keeps the bound name.
                    statement.reset()
                    // Fills the id-keyed maps before any row is built, because each row looks up
                    // its lists by id.
                    dao.b(connection, tagsByWork)
                    dao.a(connection, progressByWork)
                    val rows = ArrayList<l8.n_2>()
                    // The second pass builds one row per result. When no work matches the name,
                    // both loops do nothing and an empty list is returned.
                    while (statement.step())
                    {
                        val id = statement.getText(0)
                        val state = io.sentry.config.a_2.M(statement.getLong(1).toInt())
                        val blob = statement.getBlob(2)
                        val data3 = a.a_2.U(blob)
                        // Integer columns are read as Long and narrowed with toInt.
                        val runAttempt = statement.getLong(3).toInt()
                        val generation = statement.getLong(4).toInt()
                        val initialDelay = statement.getLong(14)
                        val intervalDuration = statement.getLong(15)
                        val flexDuration = statement.getLong(16)
                        val backoffPolicy = io.sentry.config.a_2.J(statement.getLong(17).toInt())
                        val backoffDelay = statement.getLong(18)
                        val lastEnqueue = statement.getLong(19)
                        val periodCount = statement.getLong(20).toInt()
                        val nextSchedule = statement.getLong(21)
                        val stopReason = statement.getLong(22).toInt()
                        val networkType = io.sentry.config.a_2.K(statement.getLong(5).toInt())
                        val networkRequest = io.sentry.config.a_2.f0(statement.getBlob(6))
                        // The flag columns count as true for any nonzero value, so 2 gives true
                        // and 0 gives false.
                        val charging = statement.getLong(7).toInt() != 0
                        val idle = statement.getLong(8).toInt() != 0
                        val batteryNotLow = statement.getLong(9).toInt() != 0
                        val storageNotLow = statement.getLong(10).toInt() != 0
                        val contentUpdateDelay = statement.getLong(11)
                        val maxContentDelay = statement.getLong(12)
                        val contentUris = io.sentry.config.a_2.m(statement.getBlob(13))
                        // Columns 5 to 13 form the constraints. Network request (column 6) is
                        // passed before network type (column 5), so the argument order here is not
                        // the column order.
                        val constraints = d8.e_2(networkRequest, networkType, charging, idle, batteryNotLow, storageNotLow, contentUpdateDelay, maxContentDelay, contentUris)
                        // The id was put into both maps in the first pass, so each lookup reaches
                        // that id's list.
                        val tags = bf.c0_2.w0(statement.getText(0), tagsByWork) as List<String>
                        val progress = bf.c0_2.w0(statement.getText(0), progressByWork) as List<d8.h_2>
                        // Constraints are passed after the delay and duration values and before
                        // the run attempt count. Keep this order in line with the constructor's
                        // parameters.
                        val row = l8.n_2(id, state, data3, initialDelay, intervalDuration, flexDuration, constraints, runAttempt, backoffPolicy, backoffDelay, lastEnqueue, periodCount, generation, nextSchedule, stopReason, tags, progress)
                        rows.add(row)
                    }
                    rows
                }
                finally
                {
                    // The statement is closed even when decoding a row throws.
                    statement.close()
                }
            }

            11 ->
            {
                val state = target as d8.i0_2
                val id = arg as String
                val conn = input as SQLiteConnection
                // Updates the state of exactly one work spec, chosen by id. The state is first
                // turned into an integer by `c0`.
                val ps = conn.prepare("UPDATE workspec SET state=? WHERE id=?")
                try
                {
                    ps.bindLong(1, io.sentry.config.a_2.c0(state).toLong())
                    ps.bindText(2, id)
                    ps.step()
                    // `D(conn)` runs after the update, and its result is the value this branch
                    // returns.
                    io.sentry.config.a_2.D(conn)
                }
                finally
                {
                    ps.close()
                }
            }

            12 ->
            {
                val dao = target as l8.r_2
                val row = arg as l8.o_2
                val conn = input as SQLiteConnection
                dao.b.H(conn, row)
                Unit
            }

            13 ->
            {
                val data = target as d8.h_2
                val id = arg as String
                val conn = input as SQLiteConnection
                // Writes the serialized output blob for one id, then returns Unit.
                val st = conn.prepare("UPDATE workspec SET output=? WHERE id=?")
                try
                {
                    val blob = a.a_2.u0(data)
                    st.bindBlob(1, blob)
                    st.bindText(2, id)
                    st.step()
                }
                finally
                {
                    st.close()
                }
                Unit
            }

            14 ->
            {
                val dao = target as l8.t_2
                val row = arg as l8.s
                val conn = input as SQLiteConnection
                dao.b.H(conn, row)
                Unit
            }

            15 ->
            {
                val dialogState = target as n0.o0_2
                val args = arg as h2.p_2
                val drawScope = input as a3.m0_2
                // `drawScope.a()` runs on every call, before the flags are checked.
                drawScope.a()
                // The draw call runs when either of the two boolean states is true.
                if ((dialogState.s_2.value as Boolean) || (dialogState.t.value as Boolean))
                {
                    j2.d_2.f0(drawScope, args, 0L, 0L, 0f, null, 126)
                }
                Unit
            }

            16 ->
            {
                val measurables = target as List<*>
                val source = arg as g1.v8_2
                val tracker = input as y2.d1
                // A null result means nothing is placed. Otherwise each pair holds a placeable and
                // an optional function that gives its position.
                val placements = n0.l0_2.l(measurables, source.b as Function0<*>)
                if (placements != null)
                {
                    val count = placements.size
                    for (index in 0 until count)
                    {
                        val pair = placements[index] as Pair<*, *>
                        val placeable = pair.first as y2.e1
                        val unresolved = pair.second as Function0<*>?
                        y2.d1.i(tracker, placeable, if (unresolved != null) (unresolved.invoke() as y3.j_2).a else 0L)
                    }
                }
                Unit
            }

            17 ->
            {
                val scopeRef = target as l1.y0_2
                val scope = arg as c0.k
                val token = input as l1.i0_2
                b3.t0_2(6, scopeRef, scope)
            }

            18 ->
            {
                val source = target as l3.e_2
                val layoutResult = (arg as n0.p0_2).b
                val snapshot = input as n0.s0_2
                val holder = source.a as l3.n_2
                val shapeA = holder.a()?.a
                // Bits of `layoutResult.g()` choose which parts of the holder take part: bit 1
                // adds `b`, bit 2 adds `c`, and bit 4 adds `d`. For example, with g() = 5 and
                // every part present, shapeB = a.c(b), shapeC = shapeB.c(null), and the initial
                // value is shapeC.c(d).
                var shapeB = if ((layoutResult.g() and 1) != 0) holder.a()?.b else null
                if (shapeA != null)
                {
                    shapeB = shapeA.c(shapeB)
                }
                var shapeC = if ((layoutResult.g() and 2) != 0) holder.a()?.c else null
                if (shapeB != null)
                {
                    shapeC = shapeB.c(shapeC)
                }
                val scale = if ((layoutResult.g() and 4) != 0) holder.a()?.d else null
                // When no shape is present the initial value is just the scale, which can itself
                // be null.
                val initialValue = if (shapeC != null) shapeC.c(scale) else scale
                val sourceRef = kotlin.jvm.internal.w_2()
                // Replaces `snapshot.b` with what `snapshot.a.b` returns for a new object built
                // from the source and the initial value.
                snapshot.b = snapshot.a.b(a0.n0_2(sourceRef, source, initialValue, 11))
                Unit
            }

            19 ->
            {
                val layout = target as n0.l1_2
                val onLaidOut = arg as l3.e_2
                val draw = input as h2.m0_2
                val map = layout.b
                val resultState = layout.a
                val capsules = resultState.value as l3.m0_2?
                val text = capsules?.a?.a
                var layer: h2.j_2? = null
                // A layer is built only when the layout's `b` equals the text held by the current
                // result. Otherwise nothing is drawn.
                if (map == text)
                {
                    val current = resultState.value as l3.m0_2?
                    if (current != null)
                    {
                        val paragraphs = current.b
                        val bounds = n0.l1_2.c(onLaidOut, current)
                        if (bounds != null)
                        {
                            val span = bounds.c
                            val local = bounds.b
                            layer = current.j(local, span)
                            val newLocal = current.b(local)
                            // `span - 1` is the last index used. When the first and last indexes
                            // have the same `paragraphs.d` value, left is the smaller of their two
                            // x values; otherwise left is 0f.
                            val last = span - 1
                            val oldLocal = current.b(last)
                            val left = if (paragraphs.d(local) == paragraphs.d(last)) min(oldLocal.a, newLocal.a) else 0f
                            val top = newLocal.b
                            // Packs (left, top) into one offset and flips the sign of both halves.
                            layer.i(((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)) xor -0x7fffffff80000000L)
                        }
                    }
                }
                if (layer != null)
                {
                    // The draw calls run only when a layer was built.
                    draw.j(n0.k1_2(layer))
                    draw.e(true)
                }
                Unit
            }

            20 ->
            {
                val first = target as List<*>?
                val second = arg as List<*>?
                val tracker = input as y2.d1
                // Entries in the first list always carry a position value. Entries in the second
                // list carry an optional position function, and a null function gives 0L. A null
                // list is skipped.
                if (first != null)
                {
                    val count = first.size
                    for (index in 0 until count)
                    {
                        val entry = first[index] as Pair<*, *>
                        y2.d1.i(tracker, entry.first as y2.e1, (entry.second as y3.j_2).a)
                    }
                }
                if (second != null)
                {
                    val count = second.size
                    for (index in 0 until count)
                    {
                        val entry = second[index] as Pair<*, *>
                        val placeable = entry.first as y2.e1
                        val unresolved = entry.second as Function0<*>?
                        y2.d1.i(tracker, placeable, if (unresolved != null) (unresolved.invoke() as y3.j_2).a else 0L)
                    }
                }
                Unit
            }

            21 ->
            {
                val dialogState = target as r8.g_2
                val block = arg as l1.y0_2
                val anchor = input as g2.b_2
                (block.value as Function0<*>).invoke()
                (dialogState.a.value as r8.h_2).a.value = false
                Unit
            }

            22 ->
            {
                val item = target as t6.u_2
                val controller = (arg as t6.m_2).b
                val builder = input as t6.b0_2
                val anim = builder.a
                // Both animation values are reset on every call, even when `item` is not a
                // `t6.v_2`.
                anim.a = 0
                anim.b = 0
                if (item is t6.v_2)
                {
                    val iterator = t6.h_2.b(item).iterator()
                    // Falls through to the options below only when no destination matched.
                    while (true)
                    {
                        if (!iterator.hasNext())
                        {
                            // Runs only after every child has been checked without a match.
                            builder.d = (ei.m_2.p0(ei.m_2.m0(controller.h(), n0.j1_2(11))) as t6.u_2).u.a
                            builder.e = false
                            builder.e = false
                            builder.f = true
                            break
                        }
                        val child = iterator.next() as t6.u_2
                        // `controller.g()` is read again for each child. The loop stops as soon as
                        // a child equals the current entry's `v`.
                        val current = controller.g()
                        if (child == current?.v)
                        {
                            break
                        }
                    }
                }
                Unit
            }

            23 ->
            {
                val scopeRef = target as l1.y2_2
                val scope = arg as u6.i_2
                val token = input as l1.i0_2
                b3.t0_2(10, scopeRef, scope)
            }

            24 ->
            {
                val screen = target as t6.y_2
                val owner = arg as LifecycleOwner
                val token = input as l1.i0_2
                val state = screen.b
                val observer = state.r
                // When the owner is unchanged, the observer stays attached and nothing moves.
                if (owner != state.n)
                {
                    val previous = state.n
                    if (previous != null)
                    {
                        val previousLifecycle = previous.lifecycle
                        if (previousLifecycle != null)
                        {
                            // The observer is removed from the old owner's lifecycle before it is
                            // added to the new one, so it is attached to at most one lifecycle at
                            // a time.
                            previousLifecycle.removeObserver(observer)
                        }
                    }
                    state.n = owner
                    val lifecycle = owner.lifecycle
                    lifecycle.addObserver(observer)
                }
                // Returns a new `u6.t_2` whether or not the owner changed.
                u6.t_2()
            }

            25 ->
            {
                val centerState = target as l1.y0_2
                val widthState = arg as l1.y0_2
                val delta = g2.b_2.f((input as g2.b_2).a, (centerState.value as g2.b_2).a)
                // The value from `f` is read as packed floats: the x value in the high 32 bits and
                // the y value in the low 32 bits.
                val yBits = (delta and 0xffffffffL).toInt()
                val deltaY = Float.fromBits(yBits)
                val xBits = (delta shr 32).toInt()
                val angle = atan2(deltaY, Float.fromBits(xBits))
                // Angle in degrees and distance from the centre relative to the radius, capped at 1.
                val angleDegrees = (-(57.295776f * angle) + 360f) % 360f
                val deltaX = Float.fromBits(xBits)
                val squaredX = Float.fromBits(xBits) * deltaX
                // For example, a delta of (30, 40) with a width value of 100 gives a distance of
                // 50 and a saturation of 0.5. With a zero delta and a zero width, the ratio is
                // 0/0, which is NaN.
                val saturation = min(sqrt(Float.fromBits(yBits) * deltaY + squaredX) / (widthState.value as Number).toFloat(), 1f)
                // The position is rebuilt from the angle and from the width scaled by the capped
                // saturation, then combined with the centre through `g`.
                val position = g2.b_2.g(a.a_2.T(angle, (widthState.value as Number).toFloat() * saturation), (centerState.value as g2.b_2).a)
                try
                {
                    Pair(h2.t_2(fb.f_2.a(angleDegrees, saturation, 1f, 24)), g2.b_2(position))
                }
                catch (_: IllegalArgumentException)
                {
                    // If building the colour throws IllegalArgumentException, the colour is built
                    // from all-zero inputs instead. The position is the same in both cases.
                    Pair(h2.t_2(fb.f_2.a(0f, 0f, 0f, 24)), g2.b_2(position))
                }
            }

            26 ->
            {
                val state = target as w.e0_2
                val animator = arg as w.c0_2
                val token = input as l1.i0_2
                // Adds the animator and sets the flag before building the tag-11 result.
                state.a.b(animator)
                state.b.value = true
                b3.t0_2(11, state, animator)
            }

            27 ->
            {
                val scope = target as ji.y_2
                val panel = arg as w.o1_2
                val token = input as l1.i0_2
                // Starts `f1.g_2(panel, null)` in the captured scope using the UNDISPATCHED start
                // option, then returns a new `cd.c_2(2)`.
                ji.b0_2.z(scope, null, ji.z_2.UNDISPATCHED, f1.g_2(panel, null), 1)
                cd.c_2(2)
            }

            28 ->
            {
                val panel = target as w.o1_2
                val listener = arg as w.o1_2
                val token = input as l1.i0_2
                // Adds the listener to `panel.j` on each call, so calling twice adds it twice.
                panel.j.add(listener)
                b3.t0_2(12, panel, listener)
            }

            else ->
            {
                val observable = target as w.o1_2
                val task = arg as w.k1_2
                val token = input as l1.i0_2
                // Used for kind 29 and every other value not matched above. It returns a tag-13
                // object holding the observable and the task.
                b3.t0_2(13, observable, task)
            }
        }
    }
}
