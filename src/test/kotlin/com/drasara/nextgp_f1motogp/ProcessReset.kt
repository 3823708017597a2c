/*
 * Called at the start or end of tests that would otherwise share stores and a database with other
 * tests.
 */
package com.drasara.nextgp_f1motogp

import app.prefs.OnboardingHistory
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.SafeLazy
import app.prefs.StandingsWidgetLoader
import com.drasara.nextgp_f1motogp.database.RaceDatabase

/**
 * Robolectric gives each test a new application, while the app keeps its stores and database in
 * process-wide singletons; this empties them so that a test sees only its own application.
 */
fun resetProcessSingletons() {
    // Every listed object is a SafeLazy; setting its _value field to null by reflection is what
    // empties it.
    val value = SafeLazy::class.java.getDeclaredField("_value").apply { isAccessible = true }
    listOf(PreferencesStore, RaceDataSync, StandingsWidgetLoader, RaceRepository.DEFAULT_PREFS, OnboardingHistory)
        .forEach { value.set(it, null) }
    // The database is closed before the reference is dropped.
    RaceDatabase.INSTANCE?.close()
    RaceDatabase.INSTANCE = null
}
