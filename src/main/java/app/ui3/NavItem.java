/*
 * Holds a tab's route, title resource and its two icon resources in final fields that the
 * constructor sets once; subclasses supply the values, and getKey hands back the route unchanged.
 */
package app.ui3;

/**
 * A tab of the main screen: its inner route, title and the two icons (outlined, and filled when
 * selected). The tab's key is its route.
 */
public abstract class NavItem {
    public final String route;
    public final int titleRes;
    public final int iconRes;
    public final int selectedIconRes;

    public NavItem(String route, int titleRes, int iconRes, int selectedIconRes) {
        this.route = route;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }

    public final String getKey() {
        return route;
    }
}
