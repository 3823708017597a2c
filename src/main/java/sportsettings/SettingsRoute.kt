/*
 * Draws one sport's settings screen by handing the sport, the navigation controller and the
 * snackbar host to the shared race screen header.
 */
package sportsettings

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.domain.RaceType
import settings.RaceScreenHeader

/** Content of the "settings_sport" route: one sport's settings. */
@Composable
fun SettingsRoute(raceType: RaceType, navController: NavHostController, snackbarHostState: SnackbarHostState) {
    RaceScreenHeader(raceType, navController, snackbarHostState)
}
