/*
 * Defines the standings navigation item as the STANDING constant, routed "standing", titled with
 * R.string.standing_title and given outlined and filled drawer icons.
 */
package app.ui3;

import com.drasara.nextgp_f1motogp.R;

public final class StandingTab extends NavItem {
    public static final StandingTab STANDING = new StandingTab("standing", R.string.standing_title,
            R.drawable.drawer_standing_icon_outlined, R.drawable.drawer_standing_icon_filled);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any StandingTab equals any other StandingTab, which matches the constant hashCode, so
        // the route and resource ids never affect equality or hashing.
        if (!(o instanceof StandingTab)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -15281021;
    }

    @Override
    public final String toString() {
        return "Standing";
    }

    public StandingTab(String route, int titleRes, int iconRes, int selectedIconRes) {
        super(route, titleRes, iconRes, selectedIconRes);
    }
}
