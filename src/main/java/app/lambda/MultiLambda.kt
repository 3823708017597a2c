/*
 * Bundles many unrelated one-argument callbacks into one class. The constructor stores an integer
 * selector plus two captured objects. invoke switches on that selector, casts the captured objects
 * and the argument to the types that branch expects, and returns the branch result cast to R.
 * Branches include registering component callbacks, cancelling callback lists, removing frame
 * callbacks, lifecycle observation, layout placement, replay segment delivery, screenshot masking,
 * event filtering and class or member lookup by name. The class holds only its three vals, so a
 * style paired with the wrong captured types fails with a ClassCastException only when invoke
 * runs.
 */
package app.lambda

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.Choreographer
import android.view.MotionEvent
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda

/**
 * Single-argument function whose behaviour is selected by [style];
 * [type] and [value] hold the captured objects.
 */
class MultiLambda<in T, out R>(
    val style: Int,
    val type: Any?,
    val value: Any?,
) : Lambda<R>(1), Function1<T, R> {

    /**
     * Builds the masking variant by fixing style to 17, with the bridge as type and the canvas as
     * value, so invoke draws masks onto that canvas.
     */
    constructor(
        bridge: io.sentry.android.replay.screenshot.f_2,
        list: ArrayList<*>,
        canvas: Canvas,
    ) : this(17, bridge, canvas)

    /**
     * Every branch casts type, value and p1 itself, so each caller must pair a style with objects
     * of the matching types. Styles without their own branch fall through to the final size-state
     * branch. The when result is cast to R, and side-effect branches yield Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: T): R {
        return when (style) {
            // Registers value on the application context rather than on ctx itself, then returns a
            // new b3.t0_2 built from selector 0, ctx and value.
            0 -> {
                val ctx = type as Context
                ctx.applicationContext.registerComponentCallbacks(value as b3.v0_2)
                b3.t0_2(0, ctx, value)
            }

            // Mirrors style 0 for the other callback type, passing selector 1 to the result.
            1 -> {
                val ctx = type as Context
                ctx.applicationContext.registerComponentCallbacks(value as b3.w0_2)
                b3.t0_2(1, ctx, value)
            }

            2 -> b3.k2_2(type as w0.r_2, a3.i0_2(1, value as b3.y0_2))
            3 -> {
                val cancelCallback = type as b3.k2_2
                // Sets e under the lock c before walking d, so the sweep and the cancelled flag
                // change together for any code that synchronizes on c.
                synchronized(cancelCallback.c) {
                    cancelCallback.e = true
                    val items = cancelCallback.d
                    val content = items.t
                    val size = items.v
                    // Only the first v slots of t are read, so stale slots beyond the live size
                    // are ignored.
                    for (i in 0 until size) {
                        val callback = (content[i] as a3.k2_2).get() as q3.l?
                        if (callback != null) {
                            val disposer = callback.b
                            // An entry is disposed only when get() resolves to a non-null callback
                            // whose b is still set; clearing b afterwards means a repeated sweep
                            // skips it.
                            if (disposer != null) {
                                callback.a(disposer)
                                callback.b = null
                            }
                        }
                    }
                    // After every entry is handled, d is emptied with g() while the lock is still
                    // held.
                    cancelCallback.d.g()
                }
                // Runs outside the lock: clears the reference in state.b, then calls e() on
                // state.a.
                val state = (value as b3.y0_2).u
                state.b.set(null)
                state.a.e()
                Unit
            }

            4 -> {
                val bridge = type as b3.c1
                val signal = value as b3.d1
                // Removal takes bridge.x so it cannot interleave with other code that locks x
                // while changing z.
                synchronized(bridge.x) {
                    bridge.z.remove(signal)
                }
                Unit
            }

            5 -> {
                val bridge = type as b3.e1
                val signal = value as b3.d1
                // Unlike style 4, this removes the frame callback straight from the Choreographer
                // held in u, without a lock.
                val choreographer = bridge.u as Choreographer
                choreographer.removeFrameCallback(signal)
                Unit
            }

            // Does nothing once bridge.v is set. Otherwise x is replaced by the new handler first.
            // The first call records the owner's lifecycle in w and registers the bridge as its
            // observer. Later calls hand a wrapped b3.u3 to bridge.u.B right away, but only when
            // the lifecycle state is at least CREATED.
            6 -> {
                val owner = p1 as b3.o_2
                val handler = value as Function2<*, *, *>
                val bridge = type as b3.v3_2
                if (!bridge.v) {
                    val lifecycle = owner.a.i()
                    bridge.x = handler
                    if (bridge.w == null) {
                        bridge.w = lifecycle
                        lifecycle.a(bridge)
                    } else if (lifecycle.c >= androidx.lifecycle.o_2.CREATED) {
                        val hostOwner = bridge.u
                        val lambda = b3.u3(bridge, handler, 1)
                        val wrapper = t1.c_2(lambda, true, 1330788943)
                        hostOwner.B(wrapper)
                    }
                }
                Unit
            }

            // Combines the incoming modifiers with the previous ones through g and pushes the
            // combination to node.B0.
            7 -> {
                val newModifiers = p1 as z1.r_2
                val node = type as a3.k0_2
                val previous = value as z1.r_2
                node.B0(newModifiers.g(previous))
                Unit
            }

            // Completion handler. A CancellationException sets d and may drop references. Any
            // other error goes to result.b. A normal finish passes value.A() to result.a.
            8 -> {
                val throwable = p1 as Throwable?
                val result = type as d4.h_2
                if (throwable != null) {
                    if (throwable is CancellationException) {
                        result.d = true
                        val callback = result.b
                        // References are cleared only when cancel(true) succeeds, so a future that
                        // has already completed keeps a, b and c.
                        if (callback != null && callback.u.cancel(true)) {
                            result.a = null
                            result.b = null
                            result.c = null
                        }
                    } else {
                        result.b(throwable)
                    }
                } else {
                    result.a((value as ji.f0_2).A())
                }
                Unit
            }

            // Sets the position provider, calls o() on the node, then returns the value of
            // c4.i_2().
            9 -> {
                val node = type as c4.z_2

                node.setPositionProvider(value as c4.c0_2)
                node.o()
                c4.i_2()
            }

            10 -> {
                // Places the placeable at offset 0,0, passing H from value through together with
                // the trailing 4.
                y2.d1.q(p1 as y2.d1, type as y2.e1, 0, 0, (value as h2.o_2).H, 4)
                Unit
            }

            11 -> {
                // Same placement as style 10, but the extra argument is U read from a different
                // value type.
                y2.d1.q(p1 as y2.d1, type as y2.e1, 0, 0, (value as h2.q0_2).U, 4)
                Unit
            }

            12 -> {
                // compareAndSet lets only the first call that flips the flag from false to true
                // send Unit through k. Every later call does nothing, even when calls race on
                // several threads.
                val flag = type as AtomicBoolean
                val sender = value as li.h_2
                if (flag.compareAndSet(false, true)) {
                    sender.k(Unit)
                }
                Unit
            }

            13 -> {
                // Picks the list entry at the given index and forwards it to content.u. An index
                // outside the list throws IndexOutOfBoundsException.
                val subcompositionIndex = (p1 as Number).toInt()
                val content = type as de.n_2
                (value as List<Any?>).get(subcompositionIndex).let { content.u.invoke(it) }
            }

            // Drains every segment queued in v and delivers each with events, sleeping 100 ms
            // after each one. For example, three queued segments delay the final delivery by 300
            // ms.
            14 -> {
                val segment = p1 as io.sentry.android.replay.capture.k
                val bridge = type as io.sentry.android.replay.capture.f_2
                val sender = bridge.v
                val events = bridge.s

                var capturedSegment = sender.removeFirstOrNull() as io.sentry.android.replay.capture.i_2?
                while (capturedSegment != null) {
                    io.sentry.android.replay.capture.i_2.a(capturedSegment, events)
                    capturedSegment = sender.removeFirstOrNull() as io.sentry.android.replay.capture.i_2?
                    Thread.sleep(100L)
                }

                // A segment that is not an i_2 is skipped, and value is then never invoked with a
                // timestamp.
                val finalSegment = segment as? io.sentry.android.replay.capture.i_2
                if (finalSegment != null) {
                    io.sentry.android.replay.capture.i_2.a(finalSegment, events)
                    val next = value as io.sentry.android.replay.m_2
                    val stopTimestamp: Date = finalSegment.a.N
                    // The stop timestamp comes from the delivered segment's N, so the callback
                    // sees the end time of the segment just sent.
                    next.invoke(stopTimestamp)
                }
                Unit
            }

            // Keeps only events whose time u is at or after the filter Date in milliseconds. With
            // a filter at 1000, an event at 999 is dropped and an event at 1000 is added.
            15 -> {
                val event = p1 as io.sentry.rrweb.b_2
                val filterTimestamp = type as Date
                val target = value as ArrayList<Any?>
                if (event.u >= filterTimestamp.time) {
                    target.add(event)
                }
                Unit
            }

            // Delivers the segment only if it is an i_2. l(-1) and the file hand-off to s run
            // whether or not delivery happened.
            16 -> {
                val segment = p1 as io.sentry.android.replay.capture.k
                val sender = type as io.sentry.android.replay.capture.o_2
                val segmentView = segment as? io.sentry.android.replay.capture.i_2
                if (segmentView != null) {
                    io.sentry.android.replay.capture.i_2.a(segmentView, sender.s)
                }
                sender.l(-1)
                val tempFile = value as File
                com.google.android.gms.internal.play_billing.s1_2.s(tempFile)
                Unit
            }

            // Returns true without drawing when d is false or a or b is not positive. Returns
            // false when the node has no rect e. Otherwise it draws rounded masks onto the canvas
            // and returns true.
            17 -> {
                val node = p1 as io.sentry.android.replay.viewhierarchy.f_2
                val bridge = type as io.sentry.android.replay.screenshot.f_2
                val paint = bridge.k_2
                val bitmap = bridge.f

                val nodeRect: Rect? = node.e

                if (!node.d || node.a <= 0 || node.b <= 0) {
                    true
                } else if (nodeRect == null) {
                    false
                } else {
                    // d_2 nodes are masked as one rect in a colour sampled from the screenshot.
                    // e_2 nodes get one rect per layout line, or the node rect when there is no
                    // layout. All other nodes get the node rect in black.
                    val textInfo = if (node is io.sentry.android.replay.viewhierarchy.d_2) {
                        val rects = listOf(nodeRect)
                        var color = Color.BLACK
                        val screenshot = bridge.g
                        // Sampling runs only when m is false and neither the screenshot nor the
                        // one-pixel bitmap is recycled. Otherwise the colour stays black.
                        if (!bridge.m.get() && !screenshot.isRecycled &&
                            !((bitmap as Lazy<*>).value as Bitmap).isRecycled
                        ) {
                            // sample the dominant color of the image area into the single-pixel bitmap
                            val scaledRect = Rect(nodeRect)
                            // The node rect is mapped through the lazily created matrix i, then
                            // rounded back to integers so it can serve as the drawBitmap source
                            // rect.
                            val scaledRectF = RectF(scaledRect)
                            ((bridge.i as Lazy<*>).value as Matrix).mapRect(scaledRectF)
                            scaledRectF.round(scaledRect)
                            ((bridge.h as Lazy<*>).value as Canvas)
                                .drawBitmap(screenshot, scaledRect, Rect(0, 0, 1, 1), null)
                            // Reading pixel 0,0 back yields the whole area scaled down into a
                            // single colour.
                            color = ((bitmap as Lazy<*>).value as Bitmap).getPixel(0, 0)
                        }
                        Pair(rects, color)
                    } else if (node is io.sentry.android.replay.viewhierarchy.e_2) {
                        val layout = node.g
                        // The colour falls back from layout.j(), to node.h, to black.
                        val color = layout?.j() ?: node.h ?: Color.BLACK
                        val xOffset = node.i
                        val yOffset = node.j
                        val rects = if (layout != null) {
                            val rects = mutableListOf<Rect>()
                            val lines = layout.i()
                            for (line in 0 until lines) {
                                // For each line, the left edge comes from e at offset g(line). The
                                // right edge comes from e at the line length past its start, plus
                                // one when the start is above zero.
                                val left = layout.e(line, layout.g(line)).toInt()
                                val lineStart = layout.m(line)
                                val lineEnd = layout.k(line)
                                // Example: a line spanning offsets 10 to 20 asks e for offset 11
                                // (20 - 10 + 1).
                                val end = layout.e(line, lineEnd - lineStart + if (lineStart > 0) 1 else 0).toInt()
                                var safeEnd = end
                                // When e returns 0 for a non-empty line, the right edge is taken
                                // from e at lineEnd - 1, plus one.
                                if (end == 0 && lineEnd > 0) {
                                    safeEnd = layout.e(line, lineEnd - 1).toInt() + 1
                                }
                                val top = layout.d(line)
                                val bottom = layout.f(line)
                                // Line rects are shifted by the node rect origin and by the
                                // offsets i and j, while keeping the line's own width and height.
                                // For example, line left 5, node left 100 and offset 8 give a left
                                // edge of 113.
                                rects += Rect().apply {
                                    this.left = left + nodeRect.left + xOffset
                                    this.right = this.left + (safeEnd - left)
                                    this.top = top + nodeRect.top + yOffset
                                    this.bottom = this.top + (bottom - top)
                                }
                            }
                            rects
                        } else {
                            listOf(nodeRect)
                        }
                        Pair(rects, color)
                    } else {
                        Pair(listOf(nodeRect), Color.BLACK)
                    }

                    val rects = textInfo.first
                    ((paint as Lazy<*>).value as Paint).color = textInfo.second
                    val maskCanvas = value as Canvas
                    // Each rect is drawn with corner radii of 10 in both directions.
                    rects.forEach { rect ->
                        maskCanvas.drawRoundRect(RectF(rect), 10f, 10f, (paint as Lazy<*>).value as Paint)
                    }

                    // The controller result is not used; the branch still returns true.
                    bridge.b.getReplayController()
                    true
                }
            }

            // Always adds domain_name. Adds dns_addresses only when the list is non-empty, joining
            // the entries through the u transform with the default ", " separator.
            18 -> {
                val options = p1 as io.sentry.k1_2
                options.d("domain_name", type as String)
                val dnsAddresses = value as List<*>
                if (dnsAddresses.isNotEmpty()) {
                    options.d(
                        "dns_addresses",
                        dnsAddresses.joinToString(transform = io.sentry.okhttp.c_2.u),
                    )
                }
                Unit
            }

            // Passes the error to the result callback and closes the channel through m. It then
            // pulls queued items until none remain, completing each item's b with the error, or
            // with a new CancellationException when the error is null.
            19 -> {
                val error = p1 as? Throwable
                val result = type as io.sentry.android.replay.m_2
                val channel = (value as a2.a_2).w as li.h_2
                result.invoke(error)
                channel.m(error, false)
                // fail every update still queued in the channel
                do {
                    // li.o_2.a turns the receive result into an item or null, and null ends the
                    // loop.
                    val prevItem = li.o_2.a(channel.e()) as k5.k0_2<*>?
                    val x = if (prevItem != null) {
                        prevItem.b.h0(error ?: CancellationException("DataStore scope was cancelled before updateData could complete"))
                        Unit
                    } else {
                        null
                    }
                } while (x != null)
                Unit
            }

            // Returns the captured property alone if it already has the requested name. Otherwise
            // it concatenates the results of v and w on the class for that name.
            20 -> {
                val name = p1 as dh.f_2
                val kclass = value as rg.p_2
                val property = type as hg.m0_2
                if (property.getName() == name) {
                    listOf(property)
                } else {
                    rg.p_2.v(kclass, name) + rg.p_2.w(kclass, name)
                }
            }

            // Checks the name against three sources in order: names in r are loaded as classes
            // through the finder, names in s_2 come from the generated list, and any other name is
            // looked up as a field in the t map. The result stays null when nothing matches.
            21 -> {
                val name = p1 as dh.f_2
                val context = value as aj.d_2
                val scope = type as rg.p_2
                val owner = scope.n
                var result: eg.e_2? = null
                if ((scope.r.invoke() as Set<*>).contains(name)) {
                    val finder = (context.t as qg.a_2).b
                    val nestedId = kh.d_2.f(owner)!!.d(name)
                    val packageName = nestedId.g()
                    // Nested parts are joined with '$', and the package is prefixed with a dot
                    // unless d() is true. So package a.b with nested name Outer.Inner yields
                    // a.b.Outer$Inner.
                    val relativeName = nestedId.h().b().replace('.', '$')
                    val className = if (!packageName.d()) packageName.b() + "." + relativeName else relativeName
                    val klass = x9.a_2.Q(finder.a, className)
                    val source = if (klass != null) kg.n_2(klass) else null
                    if (source != null) {
                        result = rg.j_2(context, owner, source, null)
                    }
                } else if ((scope.s_2.invoke() as Set<*>).contains(name)) {
                    // no classes are added to this list
                    val generated = buildList<eg.e_2> { }
                    // More than one entry for the name throws, and exactly one entry becomes the
                    // result.
                    if (generated.size != 0) {
                        if (generated.size != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $generated")
                        }
                        result = generated.single()
                    }
                } else {
                    // A field found in t is turned into a descriptor through hg.s.j0, using the
                    // scope owner, the name and the annotations and source built from the field.
                    val field = (scope.t.invoke() as Map<*, *>).get(name) as kg.t_2?
                    if (field != null) {
                        val components = context.t as qg.a_2
                        val enumEntries = th.i_2(components.a as th.k, rg.o_2(scope, 2))
                        result = hg.s.j0(
                            components.a,
                            scope.n,
                            name,
                            enumEntries,
                            a.a_2.n0(context, field),
                            components.j.a(field),
                        )
                    }
                }
                result
            }

            // Finds a class for request.a in the package fragment. A known java class is loaded by
            // its name; otherwise components.c.a is queried with the class id. The id of the found
            // class then decides whether a descriptor is built.
            22 -> {
                val request: rg.s = p1 as rg.s
                val context = value as aj.d_2
                val components = context.t as qg.a_2
                val scope = type as rg.w_2
                val ownerContext = scope.b
                val packageFragment = scope.o
                val classId = dh.b_2(packageFragment.x, request.a)
                var javaClass = request.b
                val lookup = if (javaClass != null) {
                    val klass = x9.a_2.Q(components.c.a, javaClass.c().b())
                    val kotlinClass = if (klass != null) z9.g_2.u(klass) else null
                    if (kotlinClass != null) u2.w_2(15, kotlinClass) else null
                } else {
                    components.c.a(classId, ch.f_2.g)
                }
                val kotlinClass = lookup?.u_3 as jg.c_2?
                val foundId = if (kotlinClass != null) kg.c_2.a(kotlinClass.a) else null
                var result: eg.e_2? = null
                // Goes on only when nothing was found, or when e() of the found id's package
                // satisfies d() and c is false.
                if (foundId == null || foundId.b.e().d() && !foundId.c) {
                    // kind starts as u_2. A found CLASS whose data resolves becomes t_2 carrying
                    // its descriptor. Any other found kind becomes v_2, which leaves the result
                    // null.
                    var kind: rf.a_2 = rg.u_2.e
                    if (kotlinClass != null) {
                        if (kotlinClass.b.a == xg.a_2.CLASS) {
                            val resolver = (ownerContext.t as qg.a_2).d
                            val classData = resolver.f(kotlinClass)
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                resolver.c().t.a(kg.c_2.a(kotlinClass.a), classData)
                            }
                            if (descriptor != null) {
                                kind = rg.t_2(descriptor)
                            }
                        } else {
                            kind = rg.v_2.e
                        }
                    }
                    if (kind is rg.t_2) {
                        result = kind.e
                    } else if (kind !is rg.v_2) {
                        if (kind !is rg.u_2) {
                            throw NoWhenBranchMatchedException()
                        }
                        // Without a java class, the binary name is rebuilt as in style 21 and
                        // loaded through components.b.
                        if (javaClass == null) {
                            val packageName = classId.g()
                            val relativeName = classId.h().b().replace('.', '$')
                            val className = if (!packageName.d()) packageName.b() + "." + relativeName else relativeName
                            val klass = x9.a_2.Q(components.b.a, className)
                            javaClass = if (klass != null) kg.n_2(klass) else null
                        }
                        val packageName = javaClass?.c()
                        // A class is built only when d() is false for its package and the
                        // package's e() equals the fragment's x. Classes from any other package
                        // give null.
                        if (javaClass != null && packageName != null && !packageName.d() &&
                            packageName.e() == packageFragment.x
                        ) {
                            result = rg.j_2(context, packageFragment, javaClass, null)
                        }
                    }
                }
                result
            }

            // Builds a descriptor through hg.s.j0 only when the map u holds a java class for the
            // name; otherwise returns null.
            23 -> {
                val name = p1 as dh.f_2
                val d = type as a2.a_2
                val javaClass = (d.u as LinkedHashMap<*, *>).get(name) as yg.s?
                if (javaClass != null) {
                    val owner = value as sh.h_2
                    val c = owner.E
                    hg.s.j0(
                        (c.a as qh.i_2).a,
                        owner,
                        name,
                        d.w as th.i_2,
                        sh.a_2((c.a as qh.i_2).a, a3.j0_2(25, owner, javaClass)),
                        eg.n0_2.j,
                    )
                } else {
                    null
                }
            }

            24 -> {
                val event = p1 as MotionEvent
                val wrapper = value as u2.c0_2
                // On ACTION_DOWN (masked action 0), the boolean returned by the wrapper decides
                // whether state.v becomes Dispatching or NotDispatching. Other actions still call
                // the wrapper but ignore its result.
                if (event.getActionMasked() == 0) {
                    val state = type as a2.a_2
                    state.v = if (wrapper.a.invoke(event) as Boolean) u2.a0_2.Dispatching else u2.a0_2.NotDispatching
                } else {
                    wrapper.a.invoke(event)
                }
                Unit
            }

            25 -> {
                val placement = p1 as y2.d1
                val placeable = type as y2.e1
                val sender = value as v.c0_2
                // Places the placeable at 0,0, passing sender.c.g() as the last argument.
                placement.f(placeable, 0, 0, sender.c.g())
                Unit
            }

            // Prefers the cached entry at index in vd.a. When vd or that slot is null, it falls
            // back to the array entry at the index, and to vg.d_2.e if the index is out of range,
            // for example index 5 on a 3-element array.
            26 -> {
                val index = (p1 as Number).toInt()
                val vd: vg.n_2? = type as vg.n_2?
                val cached = if (vd != null) vd.a.get(index) as vg.d_2? else null
                cached ?: (value as Array<vg.d_2>).getOrElse(index) { vg.d_2.e }
            }

            // Returns true for an rg.f_2 annotation when g is set or e is TYPE_PARAMETER_BOUNDS.
            // Otherwise it needs a target type whose descriptor passes bg.i_2.r and whose
            // annotation targets include TYPE.
            27 -> {
                val annotation = p1 as fg.c_2
                val bridge = type as r7.b_2
                val targetType = (value as vg.a_2).a

                if (annotation is rg.f_2 &&
                    (annotation.g || bridge.e as ng.a_2 == ng.a_2.TYPE_PARAMETER_BOUNDS)
                ) {
                    true
                } else if (targetType == null) {
                    false
                } else {
                    val descriptor = (targetType as uh.x_2).y0().a()
                    if (descriptor != null && bg.i_2.r(descriptor) != null) {
                        val targets = ng.c_2.c(annotation, bg.n_2.t)
                        targets != null && ng.c_2.a(targets, false).any { it == "TYPE" }
                    } else {
                        false
                    }
                }
            }

            else -> {
                // Every style not listed above lands here. It stores g2.b_2 of sizeState.U(0L)
                // into rowState and y3.l of sizeState.k() into columnState.
                val rowState = type as l1.y0_2<Any?>
                val columnState = value as l1.y0_2<Any?>
                val sizeState = p1 as y2.s
                rowState.setValue(g2.b_2(sizeState.U(0L)))
                columnState.setValue(y3.l(sizeState.k()))
                Unit
            }
        } as R
    }
}
