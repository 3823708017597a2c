/*
 * Defines the list navigation item as the LIST constant, routed "list", titled with
 * R.string.home_title and given outlined and filled drawer icons.
 */
package app.ui3;

import com.drasara.nextgp_f1motogp.R;

public final class ListTab extends NavItem {
    public static final ListTab LIST = new ListTab("list", R.string.home_title, R.drawable.drawer_list_icon_outlined,
            R.drawable.drawer_list_icon_filled);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any ListTab equals any other ListTab, which matches the constant hashCode, so the route
        // and resource ids play no part in equality.
        if (!(o instanceof ListTab)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 404159573;
    }

    @Override
    public final String toString() {
        return "List";
    }

    public ListTab(String route, int titleRes, int iconRes, int selectedIconRes) {
        super(route, titleRes, iconRes, selectedIconRes);
    }
}
