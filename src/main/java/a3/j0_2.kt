/*
 * Implements one zero-argument lambda class whose invoke picks a body by the tag t, and each body
 * casts the captured values u and v to the types it expects. Many bodies only forward u and v to
 * another call. Others walk a node chain, push layer settings into a NodeCoordinator, refresh
 * bounds after a scroll, build descriptors, or reset a state object. Any tag outside 0 to 28 falls
 * through to the final reset branch, and a value that does not fit the tag's casts throws
 * ClassCastException.
 */
package a3

import app.calendar.ui.z2_2
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.lambda.x2_2
import com.google.android.gms.internal.measurement.x3
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Each instance is fixed to one branch through t, so u and v must have the types that branch casts
 * them to.
 */
class j0_2(
    /** Lambda表达式的类型。*/
    val t: Int,
    /** 外层引用对象。*/
    val u: Any?,
    /** Lambda表达式的局部变量。*/
    val v: Any?
): Lambda<Any?>(0), Function0<Any?> {

    /**
     * Takes the ref first and the tag last, then stores node as u and ref as v, which matches
     * branch 0 reading v as the ObjectRef.
     */
    constructor(ref: Ref.ObjectRef<Any?>, node: z1.q_2, t: Int) : this(t, node, ref)

    override operator fun invoke(): Any? = when(t){
        0 -> {
            val chain = (u as k0_2).Z
            val ref = v as Ref.ObjectRef<Any?>
            // collect the configuration of every semantics node in the chain
            if ((chain.f.w_3 and 8) != 0) {
                var node: z1.q_2? = chain.e
                while (node != null) {
                    if ((node.v_3 and 8) != 0) {
                        var current: z1.q_2? = node
                        // The stack is created lazily, with room for 16 entries, and only once
                        // some node has two or more flagged children.
                        var stack: n1.e_2<z1.q_2>? = null
                        while (current != null) {
                            if (current is d2_2) {
                                // When C() is true, a fresh configuration replaces the one held by
                                // ref, so later nodes are passed the new one. x0() then marks
                                // whichever configuration ref currently holds.
                                if (current.C()) {
                                    val configuration = SemanticsConfiguration()
                                    ref.element = configuration
                                    configuration.w = true
                                }
                                if (current.x0()) {
                                    (ref.element as SemanticsConfiguration).v = true
                                }
                                current.v(ref.element as i3.z_2)
                            } else if ((current.v_3 and 8) != 0 && current is l) {
                                var child = current.I
                                var count = 0
                                while (child != null) {
                                    if ((child.v_3 and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) {
                                                stack = n1.e_2(arrayOfNulls<z1.q_2>(16))
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.y_3
                                }
                                // With exactly one flagged child, the loop goes straight into that
                                // child without using the stack. With none or several, the next
                                // node is whatever m_2.e returns for the stack.
                                if (count == 1) continue
                            }
                            current = m_2.e(stack)
                        }
                    }
                    node = node.x
                }
            }
            Unit
        }
        1 -> {
            // The shared layer scope is filled in by the block u first, so F and G must only be
            // read after it runs.
            val layerScope = NodeCoordinator.g0
            (u as (h2.m0_2) -> Any?).invoke(layerScope)
            val coordinator = v as NodeCoordinator
            val newValue = layerScope.F
            val valueChanged = coordinator.W != newValue
            val newFlag = layerScope.G
            val flagChanged = coordinator.X != newFlag
            if (valueChanged || flagChanged) {
                coordinator.W = newValue
                coordinator.X = newFlag
                // Y stays false until the end of the first run, so the first change to W and X
                // never calls H.T(). Later, T() runs when the flag changes, or when the flag is
                // set and the value changes.
                if (coordinator.Y && (flagChanged || newFlag && valueChanged)) {
                    coordinator.H.T()
                }
            }
            coordinator.Y = true
            // M is recomputed from F with I, K and J on every run, whether or not anything
            // changed.
            layerScope.M = layerScope.F.a(layerScope.I, layerScope.K, layerScope.J)
            Unit
        }
        // Branches 2 and 3 forward to static AndroidComposeView helpers. The event is the second
        // argument for keys but the first for motion.
        2 -> AndroidComposeView.e(u as AndroidComposeView, v as KeyEvent)
        3 -> AndroidComposeView.d(v as MotionEvent, u as AndroidComposeView)
        4 -> {
            val delegate = v as b3.h0_2
            val scope = u as x2_2
            val xRange = scope.x
            val yRange = scope.y
            val oldX = scope.v
            val oldY = scope.w

            // A missing range or a missing stored value gives a delta of 0. Example: a stored oldX
            // of 10 and a current range value of 25 give a deltaX of 15, so the update below runs.
            val deltaX = if (xRange != null && oldX != null) (xRange.a.invoke() as Number).toFloat() - oldX else 0.0f
            val deltaY = if (yRange != null && oldY != null) (yRange.a.invoke() as Number).toFloat() - oldY else 0.0f

            if (deltaX != 0.0f || deltaY != 0.0f) {
                val id = delegate.A(scope.t)

                // The nodes under ids E and F each have their cached info's screen bounds reset
                // from k. An IllegalStateException is ignored, so one failure does not stop the
                // other update or the invalidate.
                val first = delegate.s().b(delegate.E) as i3.s?
                if (first != null) {
                    try {
                        val info = delegate.G
                        if (info != null) {
                            val rect = delegate.k(first)
                            info.a.setBoundsInScreen(rect)
                        }
                    } catch (ex: IllegalStateException) { }
                }
                val second = delegate.s().b(delegate.F) as i3.s?
                if (second != null) {
                    try {
                        val info = delegate.H
                        if (info != null) {
                            val rect = delegate.k(second)
                            info.a.setBoundsInScreen(rect)
                        }
                    } catch (ex: IllegalStateException) { }
                }
                delegate.w.invalidate()

                // record the new ranges for the scrolled node and report its layout node
                (delegate.s().b(id) as i3.s?)?.a?.let {
                    it.c?.let { content ->
                        xRange?.let { range -> delegate.J.i(id, range) }
                        yRange?.let { range -> delegate.K.i(id, range) }
                        delegate.w(content)
                    }
                }
            }
            // The stored values are refreshed even when no delta was found, so the first run only
            // sets the baseline that later runs compare against. A null range leaves its stored
            // value as it was.
            xRange?.let { scope.v = it.a.invoke() as Float }
            yRange?.let { scope.w = it.a.invoke() as Float }
            Unit
        }
        5 -> {
            (v as Ref.ObjectRef<Any?>).element = m_2.h(u as b4.y_2, y2.c1.a)
            Unit
        }
        6 -> {
            val owner = u as dg.g_2
            val module = owner.a
            val container = owner.b.invoke(module) as eg.j_2
            val mainPackage = hg.l(
                container, dg.g_2.g, 4, 2,
                ef.f_2.P(module.w.e()),
                v as th.k
            )
            // The package is set up through j0 before it is returned.
            mainPackage.j0(dg.a_2(v as th.k, mainPackage), bf.y_2.t, null)
            mainPackage
        }
        7 -> {
            val builtIns = u as dg.i_2
            // The i0_2 lambda with tag 6 is handed over without being run.
            dg.o_2(builtIns.k(), v as th.k, i0_2(6, builtIns))
        }
        8 -> {
            val customizer = u as dg.o_2
            eg.w_2.f(
                customizer.g().a,
                dg.g_2.h,
                a2.a_2(v as th.k, customizer.g().a)
            ).n()
        }
        9 -> {
            val owner = u as rg.j_2
            val declaration = v as eg.e_2
            val context = owner.C
            val components = context.t as qg.a_2
            // A new qg.a_2 is built from the fields of context.t, so the returned aj.d_2 holds its
            // own instance while the field values stay the same.
            val copy = qg.a_2(
                components.a, components.b, components.c, components.d, components.e, components.f,
                components.h, components.i, components.j, components.k, components.l, components.m,
                components.n, components.o, components.p, components.q, components.r, components.s,
                components.t, components.u, components.v, components.w
            )
            rg.j_2(
                aj.d_2(
                    copy,
                    context.u as qg.f_2,
                    context.v as Lazy<Nothing>
                ),
                owner.j_4(),
                owner.A,
                declaration
            )
        }
        10 -> {
            (u as e2.b_2).J.invoke(v as e2.c_2)
            Unit
        }
        11 -> {
            (v as Ref.ObjectRef<Any?>).element = (u as f2.b0_2).Q0()
            Unit
        }
        12 -> {
            // A non-null result from the optional block u is returned as is. Otherwise the result
            // is null unless coordinator.X0().G is true, in which case x3.H builds it from 0L and
            // the coordinator's v.
            val bounds = (u as Function0<*>?)?.invoke() as g2.c_2?
            if (bounds != null) {
                bounds
            } else {
                val coordinator = v as NodeCoordinator
                if (!coordinator.X0().G) null else x3.H(0L, rf.a_2.f0(coordinator.v))
            }
        }
        13 -> {
            ji.b0_2.z(
                u as ji.y_2, null, null,
                z2_2(
                    v as h6.p_2, null, 13),
                3
            )
            Unit
        }

        14 -> {
            val alias = u as hg.p0_2
            val typeAlias = alias.X
            val underlying = v as hg.v_2
            val newConstructor = hg.p0_2(
                alias.W,
                alias.X,
                v as hg.j_2,
                alias,
                (v as fg.b_2).annotations,
                underlying.l(),
                (typeAlias as hg.o_2).d()
            )
            val underlyingType = typeAlias.K0()
            // The result is null when typeAlias.K0() is null or the substitutor is null. Otherwise
            // the new constructor is set up through P0, with underlying.C and every element of
            // f0() substituted.
            val substitutor = if (underlyingType == null) null else
                uh.v0_2.d(typeAlias.L0())
            if (substitutor == null) {
                null
            } else {
                // alias.z!! throws if z is null, so z must be set before this branch runs.
                newConstructor.P0(
                    null,
                    underlying.C?.e(substitutor),
                    underlying.f0().map { it.e(substitutor) },
                    typeAlias.o(),
                    alias.P(),
                    alias.z!!, 1,
                    typeAlias.x
                )
                newConstructor
            }
        }

        15 -> {
            (u as io.sentry.android.sqlite.d_2).t.u(v as String)
            Unit
        }

        16 -> {
            (u as io.sentry.android.sqlite.d_2).t.I(v as Array<Any?>)
            Unit
        }

        17 -> {
            (u as io.sentry.android.sqlite.d_2).t.g0(
                v as l1.v1_2
            )
        }

        18 -> {
            d8.k0_2.L(
                u as Context,
                (v as n5.b_2).a,
            )
        }

        19 -> {
            ((u as aj.d_2).t as qg.a_2).o.i().i(
                (v as og.b_2).a
            ).n()
        }

        20 -> {
            ((u as aj.d_2).t as qg.a_2).q.b(
                ((u as aj.d_2).w as Lazy<*>).value as ng.u_2,
                (v as eg.f_2).annotations
            )
        }

        21 -> {
            ((u as aj.d_2).t as qg.a_2).q.b(
                ((u as aj.d_2).w as Lazy<*>).value as ng.u_2,
                v as fg.i_2
            )
        }

        22 -> {
            rg.r_2((u as qg.d_2).a, v as kg.x_2)
        }

        23 -> {
            val pair = (u as qh.z_2).a
            (pair.a as qh.i_2).e.j(v as yg.p0_2, pair.b as ah.f_2)
        }

        24 -> {
            ((u as aj.d_2).t as qg.a_2).b
            (v as rg.w_2).o.x
            // the class finder has no package for this name
            null
        }

        25 -> {
            val descriptor = u as sh.h_2
            bf.q_2.o1((descriptor.E.a as qh.i_2).e.n(descriptor.O, v as yg.s))
        }

        26 -> {
            (u as u2.d_2).d(v as z1.q_2)
            Unit
        }
        27 -> {
            u as vh.f_2
            val type = ((v as uh.z_2).v as Function0<*>).invoke() as xh.c_2
            // the refiner returns the type unchanged
            type as uh.x_2
        }

        28 -> {
            // A null lazy value falls back to bf.w_2.t, and each element is mapped through D0 with
            // the refiner, keeping order.
            val values = ((u as vh.i_2).e as Lazy<*>).value as List<*>? ?: bf.w_2.t
            val refiner = v as vh.f_2
            (values as Iterable<uh.z0>).map { it.D0(refiner) }
        }

        else -> {
            // Every t above 28 or below 0 lands here. The state is reset, and v is invoked last,
            // after all the fields are cleared.
            val state = (u as xj.i_2).a
            val offset = state.k
            // The previous position is captured before the fields are reset, and n later falls
            // back to 0L when there was none.
            val previousPosition = state.d()?.let {
                y3.j_2(it.a())
            }
            // s_2 copies offset.value before offset is cleared below, so this step must stay ahead
            // of that line.
            if (state.d()?.a?.index != null) {
                state.s_2.value = offset.value
                val newPosition = state.e()
                ji.b0_2.z(
                    state.b, null, null,
                    b4.h_2(state, newPosition, null, 2),
                    3
                )
            }
            state.m.value = g2.b_2(0L)
            offset.value = null
            state.n.value = y3.j_2(previousPosition?.a ?: 0L)

            val parent = state.f
            ji.b0_2.z(parent.b, null, null, xj.g0_2(parent, null, 1), 3)

            state.o.value = null
            state.p.value = null
            (v as Function0<*>).invoke()
            Unit
        }
    }
}
