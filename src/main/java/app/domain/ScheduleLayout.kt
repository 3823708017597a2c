package app.domain

/** How the schedule list is laid out; stored by name. */
enum class ScheduleLayout {
    SCROLL,
    TABS
}
