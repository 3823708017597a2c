/*
 * Two suspend helpers. When enabled, CalendarSyncEffect holds state at true for 500 ms and then
 * resets it to false. copySelection reads text from manager only when l3.p0_2.c returns false, and
 * may first rewrite the manager's value. It then passes the text to manager.g when that field is
 * set.
 */
package app.calendar.sync

import kotlinx.coroutines.delay
import app.race.notify.y0_2
import y0.p0_2

suspend fun CalendarSyncEffect(isEnabled: Boolean, state: y0_2<Boolean>) {
    if (isEnabled) {
        state.value = true
        // The wait suspends, so a caller cancelled during it never reaches the reset to false.
        delay(500.toLong())
        state.value = false
    }
}

suspend fun copySelection(manager: p0_2, cancelSelection: Boolean) {
    val selectedText: l3.g_2?
    if (!l3.p0_2.c(manager.n().b)) {
        selectedText = bf.p_2.j0(manager.n())
        if (cancelSelection) {
            // Collapse the selection to its end before copying
            val end = l3.p0_2.e(manager.n().b)
            // Both ends of the new range are set to the old end, so an end of 7 gives (7, 7).
            val newValue = p0_2.e(manager.n().a, l3.g0_2.b(end, end))
            manager.c.invoke(newValue)
            manager.q(n0.d0_2.None)
        }
    } else {
        selectedText = null
    }
    if (selectedText != null) {
        val clipboard = manager.g
        if (clipboard != null) {
            (clipboard as b3.i_2).a(d0.d_2.a(selectedText))
        }
    }
}
