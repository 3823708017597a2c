/*
 * Bundles five unrelated five-argument bodies in one class, with kind choosing which one runs.
 * Kinds 0 and 1 ignore their first two slots and run the third with the composer. Kind 2 sends
 * selected text to another activity through the PROCESS_TEXT intent. Kind 3 and the default kind
 * both hand an item, its state and a click callback to j_2.c. Each composing branch fills its
 * changed word in three-bit groups and calls r.R instead of running when r.O returns false.
 */
package app.calendar

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import app.calendar.model.MonthData
import e0.a0_2
import app.race.notify.m_2
import app.race.notify.r_2
import l3.p0_2
import q0.g_2
import s0.j_2
import u0.d_2

/** Several composable slot bodies share this class; [kind] picks the one that runs. */
internal class ComposeLambda(
    private val kind: Int,
) : (Any?, Any?, Any?, Any?, Any?) -> Any {

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): Any =
        when (kind) {
            0 -> {
                val scope = first as g0.c_2
                val month = second as MonthData
                val container = third as (m_2, Int) -> Unit
                val composer = fourth as m_2
                var changed = fifth as Int
                val r = composer as r_2
                if (changed and 0x180 == 0) {
                    changed = changed or (if (r.h(container)) 256 else 128)
                }
                // Only the third slot's group is filled here. mustRun is false only when bit 0 is
                // clear and bits 7 and 10 are both set, as in changed = 0x480.
                val mustRun = changed and 0x481 != 1152
                if (r.O(changed and 1, mustRun)) {
                    // Shifting right by 6 and masking with 0xe moves the third slot's group from
                    // bits 7-9 to bits 1-3, so 256 becomes 4.
                    container.invoke(r, changed shr 6 and 0xe)
                } else {
                    r.R()
                }
                Unit
            }
            1 -> {
                val scope = first as a0_2
                val month = second as MonthData
                val content = third as (m_2, Int) -> Unit
                val composer = fourth as m_2
                var changed = fifth as Int
                val r = composer as r_2
                // Same as kind 0, except that first is cast to a0_2.
                if (changed and 0x180 == 0) {
                    changed = changed or (if (r.h(content)) 256 else 128)
                }
                val mustRun = changed and 0x481 != 1152
                if (r.O(changed and 1, mustRun)) {
                    content.invoke(r, changed shr 6 and 0xe)
                } else {
                    r.R()
                }
                Unit
            }
            2 -> {
                val context = first as Context
                val info = second as ResolveInfo
                val readOnly = third as Boolean
                val sequence = fourth as CharSequence
                val range = (fifth as p0_2).a
                // The text between p0_2.f(range) and p0_2.e(range) is copied into a String before
                // the intent is built.
                val selected = sequence.subSequence(p0_2.f(range), p0_2.e(range)).toString()
                val intent = Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain")
                    .putExtra("android.intent.extra.PROCESS_TEXT_READONLY", readOnly)
                val activityInfo = info.activityInfo
                // setClassName aims the intent at the one activity named by info.activityInfo
                // instead of letting the system choose; the read-only flag travels as an extra.
                val target = intent.setClassName(activityInfo.packageName, activityInfo.name)
                target.putExtra("android.intent.extra.PROCESS_TEXT", selected)
                context.startActivity(target)
                Unit
            }
            3 -> {
                val item = first as g_2
                val itemState = second as d_2
                val onClick = third as () -> Unit
                val composer = fourth as m_2
                val changed = fifth as Int
                val r = composer as r_2
                var dirty = if (changed and 6 == 0) {
                    // Bit 8 of changed chooses between the r.f and r.h checks for the item, and
                    // bit 0x40 does the same for itemState.
                    val itemChanged = if (changed and 8 == 0) r.f(item) else r.h(item)
                    (if (itemChanged) 4 else 2) or changed
                } else {
                    changed
                }
                if (changed and 0x30 == 0) {
                    val stateChanged = if (changed and 0x40 == 0) r.f(itemState) else r.h(itemState)
                    dirty = dirty or (if (stateChanged) 32 else 16)
                }
                if (changed and 0x180 == 0) {
                    dirty = dirty or (if (r.h(onClick)) 256 else 128)
                }
                // mustRun is false only when bit 0 is clear and bits 1, 4 and 7 are set, that is,
                // dirty & 0x493 equals 0x492. dirty & 0x3fe passes all three groups on and drops
                // bit 0.
                val mustRun = dirty and 0x493 != 1170
                if (r.O(dirty and 1, mustRun)) {
                    j_2.c(item, itemState, onClick, r, dirty and 0x3fe)
                } else {
                    r.R()
                }
                Unit
            }
            else -> {
                val item = first as g_2
                val itemState = second as d_2
                val onClick = third as () -> Unit
                val composer = fourth as m_2
                val changed = fifth as Int
                val r = composer as r_2
                var dirty = if (changed and 6 == 0) {
                    val itemChanged = if (changed and 8 == 0) r.f(item) else r.h(item)
                    (if (itemChanged) 4 else 2) or changed
                } else {
                    changed
                }
                if (changed and 0x30 == 0) {
                    val stateChanged = if (changed and 0x40 == 0) r.f(itemState) else r.h(itemState)
                    dirty = dirty or (if (stateChanged) 32 else 16)
                }
                if (changed and 0x180 == 0) {
                    dirty = dirty or (if (r.h(onClick)) 256 else 128)
                }
                val mustRun = dirty and 0x493 != 1170
                if (r.O(dirty and 1, mustRun)) {
                    j_2.c(item, itemState, onClick, r, dirty and 0x3fe)
                } else {
                    r.R()
                }
                Unit
            }
        }
}
