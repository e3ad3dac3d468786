package com.philips.simpleset.gui.navigation;

/**
 * One row of the navigation drawer: a title and an icon.
 */
public class NavigationItem {

    private final String title;
    /**
     * Drawable resource id, drawn left of the title by NavigationAdapter.
     */
    private final int icon;

    public NavigationItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
