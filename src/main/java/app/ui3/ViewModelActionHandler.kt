package app.ui3

import measurement.CoroutineLauncher
import app.domain.ScheduleLayout
import app.domain.SettingMode
import app.domain.SettingOption
import app.prefs.PreferenceStore
import app.calendar.ui2.SaveSettingCoroutine
import app.settings2.ChannelOrderSaver

/**
 * Each branch casts p1 to its own type, so a mismatched argument throws a ClassCastException
 * before ji.b0_2.z is called. The result is always Unit.
 */
class ViewModelActionHandler(
    val coroutineScope: ji.y_2,
    val viewModel: PreferenceStore,
    val branch: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val result = Unit
        when (branch) {
            0 -> {
                val layout = p1 as ScheduleLayout
                ji.b0_2.z(coroutineScope, qi.d_2.v, null, CoroutineLauncher(viewModel, layout, null, 1), 2)
            }
            1 -> {
                val enabled = p1 as Boolean
                // Branches 1, 3, 6 and 7 all take a Boolean and differ only in
                // SaveSettingCoroutine's last argument: 4, 1, 2 and 3.
                ji.b0_2.z(coroutineScope, qi.d_2.v, null, SaveSettingCoroutine(viewModel, enabled, null, 4), 2)
            }
            2 -> {
                val option = p1 as SettingOption
                ji.b0_2.z(coroutineScope, qi.d_2.v, null, CoroutineLauncher(viewModel, option, null, 11), 2)
            }
            3 -> {
                val enabled = p1 as Boolean
                ji.b0_2.z(coroutineScope, qi.d_2.v, null, SaveSettingCoroutine(viewModel, enabled, null, 1), 2)
            }
            4 -> {
                val mode = p1 as SettingMode
                ji.b0_2.z(coroutineScope, qi.d_2.v, null, CoroutineLauncher(viewModel, mode, null, 12), 2)
            }
            5 -> {
                val list = p1 as List<*>
                ji.b0_2.z(coroutineScope, qi.d_2.v, null, ChannelOrderSaver(viewModel, list, null), 2)
            }
            6 -> {
                val enabled = p1 as Boolean
                ji.b0_2.z(coroutineScope, qi.d_2.v, null, SaveSettingCoroutine(viewModel, enabled, null, 2), 2)
            }
            7 -> {
                val enabled = p1 as Boolean
                ji.b0_2.z(coroutineScope, qi.d_2.v, null, SaveSettingCoroutine(viewModel, enabled, null, 3), 2)
            }
            else -> {
                val newOrder = p1 as List<*>
                // Takes the same List input as branch 5, but here ChannelOrderSaver receives the
                // list first and viewModel second.
                ji.b0_2.z(coroutineScope, qi.d_2.v, null, ChannelOrderSaver(newOrder, viewModel, null), 2)
            }
        }
        return result
    }
}
