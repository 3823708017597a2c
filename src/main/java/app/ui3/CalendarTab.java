/*
 * Defines the calendar navigation item as the CALENDAR constant, passing route "calendar", the
 * calendar_title string and outlined and filled drawer icons to NavItem.
 */
package app.ui3;

import com.drasara.nextgp_f1motogp.R;

public final class CalendarTab extends NavItem {
    public static final CalendarTab CALENDAR = new CalendarTab("calendar", R.string.calendar_title,
            R.drawable.drawer_calendar_icon_outlined, R.drawable.drawer_calendar_icon_filled);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any CalendarTab equals any other CalendarTab, which matches the constant hashCode, so
        // comparison ignores the route and resource ids.
        if (!(o instanceof CalendarTab)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1506241675;
    }

    @Override
    public final String toString() {
        return "Calendar";
    }

    public CalendarTab(String route, int titleRes, int iconRes, int selectedIconRes) {
        super(route, titleRes, iconRes, selectedIconRes);
    }
}
