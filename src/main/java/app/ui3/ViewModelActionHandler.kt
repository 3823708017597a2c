/*
 * Turns a setting value from the UI into a background save. Each branch starts one coroutine in
 * coroutineScope on Dispatchers.IO and returns without waiting for it. Branches 0, 2 and 4 use
 * CoroutineLauncher with tags 1, 11 and 12. Branches 1, 3, 6 and 7 use SaveSettingCoroutine with
 * tags 4, 1, 2 and 3. Branch 5 and any other value use ChannelOrderSaver.
 */
package app.ui3

import measurement.CoroutineLauncher
import app.domain.ScheduleLayout
import app.domain.BackgroundRefreshFrequency
import app.domain.WeatherDisplay
import app.prefs.PreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.calendar.ui2.SaveSettingCoroutine
import app.settings2.ChannelOrderSaver

/**
 * Each branch casts value to its own type, so a mismatched argument throws a ClassCastException
 * before the work is launched. The result is always Unit.
 */
class ViewModelActionHandler(
    val coroutineScope: CoroutineScope,
    val viewModel: PreferencesStore,
    val branch: Int
) : (Any?) -> Any? {

    /**
     * Each call launches its own coroutine, so several quick calls run separately and nothing here
     * sets an order between their saves.
     */
    override fun invoke(value: Any?): Any? {
        when (branch) {
            0 -> {
                val layout = value as ScheduleLayout
                coroutineScope.launch(Dispatchers.IO, block = CoroutineLauncher(viewModel, layout, null, 1))
            }
            1 -> {
                val enabled = value as Boolean
                coroutineScope.launch(Dispatchers.IO, block = SaveSettingCoroutine(viewModel, enabled, null, 4) as suspend CoroutineScope.() -> Unit)
            }
            2 -> {
                val option = value as BackgroundRefreshFrequency
                coroutineScope.launch(Dispatchers.IO, block = CoroutineLauncher(viewModel, option, null, 11))
            }
            3 -> {
                val enabled = value as Boolean
                coroutineScope.launch(Dispatchers.IO, block = SaveSettingCoroutine(viewModel, enabled, null, 1) as suspend CoroutineScope.() -> Unit)
            }
            4 -> {
                val mode = value as WeatherDisplay
                coroutineScope.launch(Dispatchers.IO, block = CoroutineLauncher(viewModel, mode, null, 12))
            }
            5 -> {
                val list = value as List<*>
                // Branch 5 passes the store first and the list second, while the last branch
                // passes them the other way round, so each call must match the constructor it
                // uses.
                coroutineScope.launch(Dispatchers.IO, block = ChannelOrderSaver(viewModel, list))
            }
            6 -> {
                val enabled = value as Boolean
                coroutineScope.launch(Dispatchers.IO, block = SaveSettingCoroutine(viewModel, enabled, null, 2) as suspend CoroutineScope.() -> Unit)
            }
            7 -> {
                val enabled = value as Boolean
                coroutineScope.launch(Dispatchers.IO, block = SaveSettingCoroutine(viewModel, enabled, null, 3) as suspend CoroutineScope.() -> Unit)
            }
            else -> {
                val newOrder = value as List<*>
                coroutineScope.launch(Dispatchers.IO, block = ChannelOrderSaver(newOrder, viewModel))
            }
        }
        return Unit
    }
}
