/*
 * Defines the weekend navigation item as the WEEKEND constant, routed "weekend", titled with
 * R.string.schedule_title and given outlined and filled drawer icons.
 */
package app.ui3;

import com.drasara.nextgp_f1motogp.R;

public final class WeekendTab extends NavItem {
    public static final WeekendTab WEEKEND = new WeekendTab("weekend", R.string.schedule_title,
            R.drawable.drawer_weekend_icon_outlined, R.drawable.drawer_weekend_icon_filled);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any WeekendTab equals any other WeekendTab, which matches the constant hashCode, so the
        // route and resource ids play no part in equality.
        if (!(o instanceof WeekendTab)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1725466288;
    }

    @Override
    public final String toString() {
        return "Weekend";
    }

    public WeekendTab(String route, int titleRes, int iconRes, int selectedIconRes) {
        super(route, titleRes, iconRes, selectedIconRes);
    }
}
