/*
 * Shared constants for the converter screen: panel ids, keypad key codes, unit kind codes, the
 * models for unit kind and keypad cells, and the keypad layout itself.
 */
package com.gardevik.constructioncalculators.formula_unitconverter;

import java.util.ArrayList;
import java.util.Arrays;

public interface UnitConst {

    final int UNITKIND_PANEL = 0; //单位类型面板
    final int DIGIT_PANEL = 1;    //数字键盘
    final int UNITSET_PANEL = 2;  //单位转换面板
    
    //----------数字
    final int KEY_0 = 0;
    /**
     * Digit key codes equal the digit they stand for, so ids 0 to 9 map directly to their values;
     * KEY_POINT follows at 10.
     */
    final int KEY_1 = 1;
    final int KEY_2 = 2;
    final int KEY_3 = 3;
    final int KEY_4 = 4;
    final int KEY_5 = 5;
    final int KEY_6 = 6;
    final int KEY_7 = 7;
    final int KEY_8 = 8;
    final int KEY_9 = 9;
    final int KEY_POINT = 10;

    //----------功能键
    final int KEY_CLEAR = 11;
    /**
     * Function key codes continue after the point key, so none overlaps a digit code.
     */
    final int KEY_RETURN = 12;
    final int KEY_SWITCH = 13;
    final int KEY_RECORD = 14;
    final int KEY_DEL = 15;

    //---------单位类型
    final int UNIT_LENTH = 1;       //长度
    final int UNIT_VOLUME = 2;      //体积
    final int UNIT_AREA = 3;        //面积
    final int UNIT_QUALITY = 4;     //质量
    final int UNIT_PRESSURE = 5;    //压强
    final int UNIT_ANGLE = 6;       //角度
    final int UNIT_POWER = 7;       //功率
    final int UNIT_electric = 8;    //电流
    final int UNIT_voltage = 9;     //电压
    final int UNIT_resistance = 10; //电阻
    final int UNIT_watter = 11;

    /**
     * Member classes of an interface are implicitly static, so this model needs no outer instance.
     * It holds two icons and a selected flag, and its constants give the selected and unselected
     * background and text colour pairs.
     */
    class UnitKindModel {
        int     icon_select,icon_noselect;
        String  name;
        int     unitkey;
        boolean bSelect;

        public static final String selectbkColor    = "#fc7a31";
        public static final String selectTextColor  = "#ffffff";
        public static final String noselectbkColor = "#f5f6f6";
        public static final String noselectTextColor  = "#82858b";

        public void setSelectable(boolean bCheck) {
            this.bSelect = bCheck;
        }
    }

    static class DigitModel {
        int   keyid,iconid;
        String name;
        public DigitModel(String name,int id) {
            this.name=name;
            this.keyid = id;
        }

        public static final String nodigitTextColor = "#333333";

        public static DigitModel build(String name,int id) {
            return new DigitModel(name,id);
        }
    }

    /**
     * Keypad cells in row-major order, four rows of four. The digits run with 7-8-9 on the top
     * row, and the last row holds C, the point and 0. A function key ends each row. As an
     * interface field, this list is one shared static instance.
     */
    final ArrayList<DigitModel> DIGITMODEL = new ArrayList<DigitModel>(Arrays.asList(
            DigitModel.build("7",KEY_7),        DigitModel.build("8",KEY_8),      DigitModel.build("9",KEY_9),            DigitModel.build("删除",KEY_DEL),
            DigitModel.build("4",KEY_4),        DigitModel.build("5",KEY_5),      DigitModel.build("6",KEY_6),            DigitModel.build("返回",KEY_RETURN),
            DigitModel.build("1",KEY_1),        DigitModel.build("2",KEY_2),      DigitModel.build("3",KEY_3),            DigitModel.build("交换",KEY_SWITCH),
            DigitModel.build("C",KEY_CLEAR),   DigitModel.build(".",KEY_POINT),  DigitModel.build("0",KEY_0),           DigitModel.build("历史",KEY_RECORD)
    ));
}
