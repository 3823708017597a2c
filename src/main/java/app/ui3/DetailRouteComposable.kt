package app.ui3

import detail.RaceDateCard
import app.domain.RaceType
import app.prefs.RaceDataSync
import app.prefs.RaceRepository

/** Route content for the race detail screen. */
class DetailRouteComposable(
  val navController: t6.y_2,
  val appState: g1.x7_2,
  val detailState: RaceRepository,
  val settingsState: RaceDataSync
) : (v.l, t6.i_2, l1.m_2, Int) -> Unit {
  override fun invoke(
    scope: v.l,
    entry: t6.i_2,
    composer: l1.m_2,
    flags: Int
  ) {
    val entryState = entry.A
    // Throws NullPointerException when raceId is absent from the entry's arguments.
    val raceId = entryState.a()?.getString("raceId")!!
    val appRaceType: RaceType? =
      entryState.a()?.getString("raceType")?.let(RaceType::valueOf)
    // siblingIds is decoded into a list of strings
    val appSiblingIds: List<String>? = entryState.a()?.getString("siblingIds")?.let {
      // The cast is unchecked; a missing siblingIds stays null and is passed on as null.
      yi.c_2.d.b(it, xi.c_2(xi.b1.a)) as List<String>
    }
    // With both stabilities equal to 1 the last argument is 64 or 48 or 512, which is 624.
    RaceDateCard(
      navController,
      appState,
      detailState,
      settingsState,
      raceId,
      appRaceType,
      appSiblingIds,
      composer,
      (RaceRepository.stability shl 6) or 0x30 or (RaceDataSync.stability shl 9)
    )
  }
}
