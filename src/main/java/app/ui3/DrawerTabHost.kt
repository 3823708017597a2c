package app.ui3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.calendar.items.RaceSchedule
import app.calendar.sync.RaceCalendarScreen
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.StandingsWidgetLoader

/**
 * The drawer scaffold's content. It stands for three branches of merged dispatchers that stay out
 * of the build as in the first commit: the body of ScreenLambda case 0 (a surface inside the
 * scaffold's padding), the body of DrawerContentLambda case 0 (the inner NavHost of the tabs on
 * [navigator], starting on "list") and the body of SwitchLambda2 case 3 (its four tab routes).
 * The tabs' screens navigate with the outer [navController], whose routes they open.
 */
class DrawerTabHost(
    val navigator: NavHostController,
    val navController: NavHostController,
    val raceRepository: RaceRepository,
    val raceDataSync: RaceDataSync,
    val standingsWidgetLoader: StandingsWidgetLoader,
) : (PaddingValues, Composer, Int) -> Unit {

    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        (@Composable { Content(padding) } as (Composer, Int) -> Unit)(composer, 0)
    }

    @Composable
    private fun Content(padding: PaddingValues) {
        Surface(Modifier.fillMaxSize().padding(padding)) {
            NavHost(navigator, "list", Modifier.fillMaxSize()) {
                // list and standing can be opened by deep link, weekend and calendar only by route.
                composable(
                    "list",
                    deepLinks = listOf(navDeepLink { uriPattern = "f1xmotogp://list" }),
                    content = unchecked(composableLambdaInstance(448527739, true, NavGraphContent(navController, raceRepository, raceDataSync))),
                )
                composable("weekend") { RaceSchedule(navController, raceRepository) }
                composable("calendar") { RaceCalendarScreen(navController, raceRepository) }
                // The {raceType} placeholder in the link fills the nullable raceType argument.
                composable(
                    "standing",
                    listOf(navArgument("raceType") { type = NavType.StringType; nullable = true }),
                    listOf(navDeepLink { uriPattern = "f1xmotogp://standing?raceType={raceType}" }),
                    content = unchecked(composableLambdaInstance(-1743859422, true, NavGraphContent(standingsWidgetLoader, raceDataSync, navController))),
                )
            }
        }
    }
}
