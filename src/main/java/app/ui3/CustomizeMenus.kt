package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.prefs.PreferencesStore
import app.prefs.UserPreferences
import com.drasara.nextgp_f1motogp.R
import kotlinx.coroutines.CoroutineScope
import scope.PreferenceScope

/**
 * The top bar's customize menus (TopBarActions): the list and calendar tabs' menu draws
 * PreferenceScreenContent's past-data toggles, the weekend tab's its layout and current-week rows.
 */
@Composable
fun ListCustomizeMenu(cardPadding: Dp, preferences: UserPreferences, scope: CoroutineScope, store: PreferencesStore) {
    PreferenceScreenContent(cardPadding.value, preferences, scope, store, 1).invoke(MenuScope, currentComposer, 0)
}

@Composable
fun WeekendCustomizeMenu(cardPadding: Dp, preferences: UserPreferences, scope: CoroutineScope, store: PreferencesStore) {
    PreferenceScreenContent(cardPadding.value, preferences, scope, store, 0).invoke(MenuScope, currentComposer, 0)
}

/** The menus' rows stand in the dropdown's own scrolling column, not in a preference screen. */
private object MenuScope : PreferenceScope

/**
 * The schedule layout row of the weekend menu: com/drasara/commons/ui/SwitchLambda.kt case 2 (that
 * dispatcher stays out of the build), its title over the layout buttons, a choice saved through
 * ViewModelActionHandler branch 0.
 */
@Composable
fun LayoutSection(preferences: UserPreferences, scope: CoroutineScope, store: PreferencesStore) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.layout_title), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
        ScheduleLayoutSelector(layout = preferences.scheduleLayout, onLayoutSelected = { ViewModelActionHandler(scope, store, 0)(it) })
    }
}

/** The section titles above the menus' toggles. */
object PreferenceContentSingletons {
    val scheduleFiltersContent: @Composable () -> Unit = { FiltersTitle() }
    val pastFiltersContent: @Composable () -> Unit = { FiltersTitle() }
}

@Composable
private fun FiltersTitle() {
    Text(stringResource(R.string.filters_title), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
}
