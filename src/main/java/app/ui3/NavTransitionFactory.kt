package app.ui3

/** Shared lambda bodies selected by [id]: route transitions and several small UI callbacks. */
class NavTransitionFactory(
  val id: Int
) : (Any?) -> Any? {

  /**
   * Both parameters are ignored; this always builds id 9, which returns Unit.
   */
  constructor(id: Int, source: g0.v_2) : this(9)

  /**
   * p is cast per id, so the wrong input type throws ClassCastException. Ids 1 and 5, 2 and 6, 3
   * and 7, 11 and 14, 12 and 17, and 27 and 28 have identical bodies.
   */
  override fun invoke(p: Any?): Any? {
    when (id) {
      0 -> {
        return v.u0_2.b
      }

      1 -> {
        val scope = p as v.q_2
        return v.p0_2.b(w.c_2.r(0, 0, null, 7), 2)
          .a(
            v.q_2.f(
              scope,
              3,
              w.c_2.r(0, 0, null, 7)
            )
          )
      }

      2 -> {
        val scope = p as v.q_2
        return NavAnimations.enterTransition(scope)
      }

      3 -> {
        val scope = p as v.q_2
        return NavAnimations.popExitTransition(scope)
      }

      4 -> {
        val scope = p as v.q_2
        return v.p0_2.a(w.c_2.r(0, 0, null, 7), 2)
          .a(
            v.q_2.e(
              scope,
              2,
              w.c_2.r(0, 0, null, 7)
            )
          )
      }

      5 -> {
        val scope = p as v.q_2
        return v.p0_2.b(w.c_2.r(0, 0, null, 7), 2)
          .a(
            v.q_2.f(
              scope,
              3,
              w.c_2.r(0, 0, null, 7)
            )
          )
      }

      6 -> {
        val scope = p as v.q_2
        return NavAnimations.enterTransition(scope)
      }

      7 -> {
        val scope = p as v.q_2
        return NavAnimations.popExitTransition(scope)
      }

      8 -> {
        // Needs at least two Number elements; a shorter list throws IndexOutOfBoundsException.
        val values = p as List<*>
        return g0.g0_2((values[0] as Number).toInt(), (values[1] as Number).toInt())
      }

      9 -> {
        return Unit
      }

      10 -> {
        val layoutScope = p as a3.p0_2
        // shr 32 keeps the upper half of the packed Long, so 0x0000006400000032 gives 100.
        layoutScope.b(g1.m_2.f, (layoutScope.a().k() shr 32).toInt())
        layoutScope.b(g1.m_2.e, 0.0f)
        return Unit
      }

      11 -> {
        i3.x_2.f(p as i3.z_2, 0)
        return Unit
      }

      12 -> {
        i3.x_2.i(p as i3.z_2)
        return Unit
      }

      13 -> {
        // Halves the input, so 24f gives 12f.
        val value = p as Float
        return value * 0.5f
      }

      14 -> {
        i3.x_2.f(p as i3.z_2, 0)
        return Unit
      }

      15 -> {
        return Unit
      }

      16 -> {
        return true
      }

      17 -> {
        i3.x_2.i(p as i3.z_2)
        return Unit
      }

      18 -> {
        val receiver = p as i3.z_2
        receiver.a(i3.v_2.x, Unit)
        return Unit
      }

      19 -> {
        return Unit
      }

      20 -> {
        return true
      }

      21 -> {
        i3.x_2.f(p as i3.z_2, 4)
        return Unit
      }

      22 -> {
        // one full turn over 6 s, holding at every quarter
        val queue = p as w.g0_2
        // Each quarter is reached in 300 ms and held 1200 ms: 90 at 300, held to 1500, 180 at
        // 1800, on to 360 at 4800, held to 6000.
        queue.a = 6000
        queue.a(90.0f, 300).b = k1.e0_2.a
        queue.a(90.0f, 1500)
        queue.a(180.0f, 1800)
        queue.a(180.0f, 3000)
        queue.a(270.0f, 3300)
        queue.a(270.0f, 4500)
        queue.a(360.0f, 4800)
        queue.a(360.0f, 6000)
        return Unit
      }

      23 -> {
        i3.x_2.f(p as i3.z_2, 3)
        return Unit
      }

      24 -> {
        val receiver = p as i3.z_2
        receiver.a(i3.v_2.l_2, true)
        return Unit
      }

      25 -> {
        return Unit
      }

      26 -> {
        // Needs three Number elements, read in order as floats.
        val values = p as List<*>
        return g1.ia_2(
          (values[0] as Number).toFloat(),
          (values[1] as Number).toFloat(),
          (values[2] as Number).toFloat()
        )
      }

      27 -> {
        val it: Char = p as Char
        return it == '-'
      }

      28 -> {
        val it: Char = p as Char
        return it == '-'
      }

      else -> {
        // Every id not listed above, negative ones included, lands here and expects a Char.
        val it: Char = p as Char
        return it == 'T' || it == 't'
      }
    }
  }
}
