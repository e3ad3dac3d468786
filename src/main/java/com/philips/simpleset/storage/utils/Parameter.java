/*
 * Describes one table column by its name, column type and optional constraint.
 */
package com.philips.simpleset.storage.utils;

public class Parameter {

    private final String name;
    private final String type;
    private final String constraint;

    public Parameter(String name, String type) {
        this(name, type, null);
    }

    public Parameter(String name, String type, String constraint) {
        this.name = name;
        this.type = type;
        this.constraint = constraint;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Joins the parts with single spaces: ("ID", "INTEGER", "PRIMARY KEY") gives "ID INTEGER
     * PRIMARY KEY". A null constraint drops the last part, giving "ID INTEGER".
     */
    public String createQueryLayout() {
        return constraint == null ? name + " " + type : name + " " + type + " " + constraint;
    }
}
