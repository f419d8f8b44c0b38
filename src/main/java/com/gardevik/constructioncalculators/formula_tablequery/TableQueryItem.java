package com.gardevik.constructioncalculators.formula_tablequery;

/**
 * One column of a tapped table row: the column's header and the row's value in it.
 */
public class TableQueryItem {

    private String columnName = "";
    private String value = "";

    public TableQueryItem() {
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * null is stored as "".
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName != null ? columnName : "";
    }

    public String getValue() {
        return value;
    }

    /**
     * null is stored as "", so getValue() never returns null.
     */
    public void setValue(String value) {
        this.value = value != null ? value : "";
    }
}
