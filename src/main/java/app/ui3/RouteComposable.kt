package app.ui3

import app.domain.RaceType
import onboarding.OnboardingSnackbarHost
import sportsettings.SettingsRoute

/** Route content: onboarding for screen id 0, the per-sport settings screen otherwise. */
class RouteComposable(
  val navController: t6.y_2,
  val appState: g1.x7_2,
  val screenId: Int,
) : (v.l, t6.i_2, l1.m_2, Int) -> Unit {
  override fun invoke(
    scope: v.l,
    entry: t6.i_2,
    composer: l1.m_2,
    flags: Int
  ) {
    // Any screenId other than 0 is treated as the sport settings screen.
    when (screenId) {
      0 -> {
        OnboardingSnackbarHost(navController, appState, composer, 48)
      }

      else -> {
        // A name matching no RaceType constant throws from valueOf; a missing raceType leaves this
        // null.
        val appRaceType: RaceType? =
          entry.A.a()?.getString("raceType")?.let(RaceType::valueOf)
        val composerImpl = composer as l1.r_2
        // Each branch opens with its own key and closes with p(false); keep that pairing in any
        // new branch.
        if (appRaceType == null) {
          composerImpl.Y(-1721982229)
          composerImpl.p(false)
        } else {
          composerImpl.Y(-1721982228)
          SettingsRoute(appRaceType, navController, appState, composerImpl, 384)
          composerImpl.p(false)
        }
      }
    }
  }
}
