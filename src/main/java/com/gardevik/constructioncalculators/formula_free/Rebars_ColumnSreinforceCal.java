/*
 * Configures two input panels for a column calculator, each pairing text inputs with one result
 * and a formula over the inputs' short names. The first gives the longitudinal bar length of a
 * middle storey: storey height minus this storey's projection plus the upper storey's projection.
 * The second gives the hoop count. Both panels can be recorded and are appended to the inherited
 * configs list in the order shown.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 纵筋长度计算
 */

public class Rebars_ColumnSreinforceCal extends ActivityBaseConfig {
    /**
     * These strings are only display labels; the formulas refer to the inputs by the names set
     * with setName.
     */
    private static String param_1 = "层高";
    private static String param_2 = "当前层伸出地面的高度";
    private static String param_3 = "上一层伸出楼地面的高度";
    private static String param_4 = "加密区总长";
    private static String param_5 = "加密区间距";
    private static String param_6 = "加密区个数";
    private static String param_7 = "非加密区长度";
    private static String param_8 = "非加密区间距";

    private static String result_1 = "中间层的纵向钢筋长度";
    private static String result_2 = "柱箍筋根数";


    @Override
    public void StartConfig() {
        GPanelUIConfig vg = new GPanelUIConfig();
        vg.imageid = R.drawable.columnsreinforce;
        vg.addParams(new UiDescriptorOfEditText(param_1, "单位：毫米").setName("a"));
        vg.addParams(new UiDescriptorOfEditText(param_2, "单位：毫米").setName("b"));
        vg.addParams(new UiDescriptorOfEditText(param_3, "单位：毫米").setName("c"));
        vg.addResult(new UiDescriptorOfTextView(result_1, "(mm)").setName("r"));
        // Example: a=3000, b=500, c=600 gives r=3100 mm.
        vg.addExpress("r", "a-b+c");
        vg.setRecordable(true);
        vg.setTitle("柱纵筋");


        GPanelUIConfig vg1 = new GPanelUIConfig();
        vg1.addParams(new UiDescriptorOfEditText(param_4, "单位：毫米").setName("a"));
        vg1.addParams(new UiDescriptorOfEditText(param_5, "单位：毫米").setName("b"));
        vg1.addParams(new UiDescriptorOfEditText(param_6, "单位：个").setName("c"));
        vg1.addParams(new UiDescriptorOfEditText(param_7, "单位：毫米").setName("e"));
        vg1.addParams(new UiDescriptorOfEditText(param_8, "单位：毫米").setName("f"));
        vg1.addResult(new UiDescriptorOfTextView(result_2, "(个)").setName("r"));
        // Example: a=2000, b=100, c=2, e=1000, f=200 gives 20+2+5-1=26; ceil rounds any fractional
        // count up to the next whole hoop.
        vg1.addExpress("r", "ceil(a/b+c+e/f-1)");
        vg1.setRecordable(true);
        vg1.setTitle("柱箍筋");

        configs.add(vg);
        configs.add(vg1);
    }
}
