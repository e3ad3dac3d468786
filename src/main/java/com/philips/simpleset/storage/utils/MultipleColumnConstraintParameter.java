/*
 * Wraps an array of column names for a multi-column constraint.
 */
package com.philips.simpleset.storage.utils;

public class MultipleColumnConstraintParameter {

    private String[] names;

    public MultipleColumnConstraintParameter(String[] names) {
        this.names = names;
    }

    public String[] getNames() {
        return names;
    }

    /**
     * Joins the names with commas and no spaces, e.g. {"a","b","c"} gives "a,b,c" and {"a"} gives
     * "a".
     */
    public String createQueryLayout() {
        String queryLayout = "";
        for (int i = 0; i < names.length - 1; i++) {
            queryLayout += names[i] + ",";
        }
        // The last name is added without a trailing comma; an empty array makes this index -1 and
        // throws ArrayIndexOutOfBoundsException.
        queryLayout += names[names.length - 1];
        return queryLayout;
    }
}
