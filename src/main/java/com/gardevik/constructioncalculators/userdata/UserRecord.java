/*
 * A database row for one saved value, managed by LitePal through DataSupport. LitePal maps each
 * field to a column, and callers fill the fields through the setters before saving. The records
 * are read back by valuetype and ordered by createtime.
 */
package com.gardevik.constructioncalculators.userdata;

import org.litepal.crud.DataSupport;

/**
 * A saved value ("记录"): a calculation result or a coordinate, stored in the LitePal database.
 */
public class UserRecord extends DataSupport {

    /**
     * LitePal fills id when the record is saved, so it has no setter and is 0 before the first
     * save.
     */
    private int id;
    private String label;
    private String value;
    private String express;
    private String description;
    /**
     * UserConst.RECORD_VALUE or UserConst.RECORD_COORD.
     */
    private int valuetype;
    /**
     * TimeUtils.getCurrentTimeInString(); the records are listed newest first by this text.
     */
    private String createtime;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getValuetype() {
        return valuetype;
    }

    public void setValuetype(int valuetype) {
        this.valuetype = valuetype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
