package app.ui;

import app.calendar.ui.CalendarStyle;

import app.race.notify.LocalProvider;

public abstract class ThemeDefaults {
    /**
     * Built once at class load and shared by every reader.
     */
    public static final LocalProvider LOCAL;

    static {
        CalendarStyle calendarStyle = new CalendarStyle(2);
        LOCAL = new LocalProvider(calendarStyle);
    }
}
