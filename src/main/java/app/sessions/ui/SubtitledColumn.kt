/*
 * Emits an optional label text followed by the value text. A null label skips only the label, so
 * the value is always drawn. The label uses size 12 at weight 500, and the value uses weight 700
 * plus the supplied style.
 */
package app.sessions.ui

import f6.h_2

class SubtitledColumn(val label: String?, val value: String, val color: Long, val style: j6.d_2) : Function3<h_2, l1.m_2, Int, Unit> {
  override fun invoke(scope: h_2, composer: l1.m_2, changed: Int) {
    val label = this.label
    if (label == null) {
      val composerImpl = composer as l1.r_2
      composerImpl.Y(1830593207)
      composerImpl.p(false)
    } else {
      val composerImpl = composer as l1.r_2
      composerImpl.Y(1830593208)
      val labelSize = ub.b_2.v(12)
      val labelColor = h2.t_2.d
      val labelColorProvider = e6.a_2(labelColor, labelColor)
      ef.f_2.l(
        label,
        null,
        j6.h_2(labelColorProvider, y3.o_2(labelSize), j6.b_2(500), null, null, 120),
        1,
        composerImpl,
        3072,
        2
      )
      composerImpl.p(false)
    }
    val valueColor = h2.t_2.d
    val valueColorProvider = e6.a_2(valueColor, valueColor)
    // The style argument is used only for the value; in that position the label passes null.
    val valueStyle = j6.h_2(valueColorProvider, y3.o_2(color), j6.b_2(700), null, style, 88)
    ef.f_2.l(value, null, valueStyle, 1, composer, 3072, 2)
  }
}
