package app.prefs

import android.content.Context

// Creates a RaceRepository for the given context.
val raceRepositoryConstructorRef: (Context) -> RaceRepository = ::RaceRepository
