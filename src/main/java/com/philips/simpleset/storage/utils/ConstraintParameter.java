/*
 * Holds the four parts of one foreign-key constraint: the key's name, the local field, the
 * referenced table's name and the referenced column. All four fields are final and set once in the
 * constructor, then only read back through the getters. No value is checked, so null or empty
 * input is stored as given.
 */
package com.philips.simpleset.storage.utils;

public class ConstraintParameter {

    private final String foreignKeyName;
    private final Parameter foreignField;
    private final String foreignTableName;
    private final Parameter foreignTableColumnName;

    public ConstraintParameter(final String foreignKeyName, final Parameter foreignField, final String foreignTableName,
                               final Parameter foreignTableColumnName) {

        this.foreignKeyName = foreignKeyName;
        this.foreignField = foreignField;
        this.foreignTableName = foreignTableName;
        this.foreignTableColumnName = foreignTableColumnName;
    }

    public String getForeignKeyName() {
        return foreignKeyName;
    }

    public Parameter getForeignField() {
        return foreignField;
    }

    public String getForeignTableName() {
        return foreignTableName;
    }

    public Parameter getForeignTableColumnName() {
        return foreignTableColumnName;
    }


}
