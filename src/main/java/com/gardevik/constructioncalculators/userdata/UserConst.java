/*
 * Codes for the valuetype of stored records; UserRecordManager filters on the string form of VALUE
 * and COORD.
 */
package com.gardevik.constructioncalculators.userdata;

public interface UserConst {
    public static final int RECORD_VALUE = 1;
    public static final int RECORD_COORD = 2;
    public static final int RECORD_ALL= 3;
}
