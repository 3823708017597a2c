/*
 * Only RefreshDone carries data. Idle and Refreshing are plain classes, so their instances compare
 * by identity and consumers must tell the states apart with is checks.
 */
package app.network

import app.domain.RaceStepSummaryModel

/**
 * State of a race's session summaries as ThemeViewModel loads them: Idle before any load,
 * Refreshing while one runs, RefreshDone with the summaries it got.
 */
sealed class RefreshState

class Idle : RefreshState()

class Refreshing : RefreshState()

class RefreshDone(val summaries: List<RaceStepSummaryModel>) : RefreshState()
