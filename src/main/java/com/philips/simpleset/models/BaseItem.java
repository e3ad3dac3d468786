package com.philips.simpleset.models;

/**
 * A list row with a title and a subtitle.
 */
public class BaseItem {

    /**
     * Both values are fixed at construction and are kept even when null.
     */
    private final String itemTitle;
    private final String itemSubTitle;

    public BaseItem(String itemTitle, String itemSubTitle) {
        this.itemTitle = itemTitle;
        this.itemSubTitle = itemSubTitle;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemSubTitle() {
        return itemSubTitle;
    }
}
