/*
 * Draws one list row for race through WidgetContent.RaceItem. It then opens a keyed group whose
 * content depends on whether index is the last position in rows.
 */
package app.widget

import app.domain.RaceAndStepPair

class WidgetItemLambda(
    private val race: RaceAndStepPair,
    private val index: Int,
    private val rows: List<*>
) : (f6.h_2, l1.m_2, Int) -> Unit {
    override fun invoke(columnScope: f6.h_2, composer: l1.m_2, changed: Int) {
        WidgetContent.RaceItem(race.race, race.step, composer, 0)
        // With 3 rows, indexes 0 and 1 take this branch and index 2 takes the else branch. With an
        // empty rows list the bound is -1, so no index qualifies.
        if (index < rows.size - 1) {
            // separator below every item except the last one
            val composerImpl = composer as l1.r_2
            composerImpl.Y(-1960427049)
            x9.a_2.a(f6.m_2(k6.c_2(7)), null, WidgetListScreen.lambda7, composerImpl, 384, 2)
            composerImpl.p(false)
        } else {
            val composerImpl = composer as l1.r_2
            composerImpl.Y(-1960321339)
            composerImpl.p(false)
        }
    }
}
