/*
 * Reminder offsets ordered shortest first, each with its settings label and its length in seconds.
 */
package app.domain

import com.drasara.nextgp_f1motogp.R

/**
 * A reminder offset before a session, chosen per sport and kind of session. The key is the value
 * the older settings stored; the enum name is what is stored now.
 */
enum class ChannelLabel(val key: String, val labelRes: Int, val seconds: Long) {
    MINUTES_5("time_5_minutes", R.string.time_5_minutes, 60 * 5L),
    MINUTES_15("time_15_minutes", R.string.time_15_minutes, 60 * 15L),
    MINUTES_30("time_30_minutes", R.string.time_30_minutes, 60 * 30L),
    SHORT_HOURS("time_1_hour", R.string.time_1_hour, 60 * 60L),
    HOURS_2("time_2_hours", R.string.time_2_hours, 60 * 60 * 2L),
    HOURS_3("time_3_hours", R.string.time_3_hours, 60 * 60 * 3L),
    DAYS_1("time_1_day", R.string.time_1_day, 60 * 60 * 24L),
    /**
     * 60 * 60 * 24 * 2 = 172800 seconds, and HOURS_2 gives 7200; the trailing L makes each product
     * a Long.
     */
    DAYS_2("time_2_days", R.string.time_2_days, 60 * 60 * 24 * 2L),
    DAYS_3("time_3_days", R.string.time_3_days, 60 * 60 * 24 * 3L)
}
