/*
 * Sets up one panel that gives unequal-angle steel weight in kg from two leg widths and a
 * thickness in mm and a length in m. StartConfig adds four inputs and a result w, binds w to an
 * expression over the input identifiers, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_budengbianjiaofang
 *
 * 不等边角钢计算公式
 */
public class Rebars_budengbianjiaofang extends ActivityBaseConfig {
    //全局变量
    private static String z1 = "边宽";
    /**
     * z4 carries the same label text as z1; the expression tells the two legs apart only by their
     * identifiers.
     */
    private static String z4 = "边宽";
    private static String z2 = "厚";
    private static String z3 = "长";
    private static String w = "不等边角钢重量";

    @Override
    public void StartConfig() {

        GPanelUIConfig ui1 = new GPanelUIConfig();

        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:毫米(mm)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z4, "单位为:毫米(mm)").setName("z4"));
        ui1.addParams(new UiDescriptorOfEditText(z2, "单位为:毫米(mm)").setName("z2"));
        ui1.addParams(new UiDescriptorOfEditText(z3, "单位为:米(m)").setName("z3"));
        ui1.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));

        // The two leg widths are summed before scaling, so z1=100, z4=63, z2=8 and z3=6 give
        // 163*8*6*0.0076 = 59.4624 kg.
        ui1.addExpress("w","(z1+z4)*z2*z3*0.0076");

        ui1.setRecordable(true);

        configs.add(ui1);
    }
}
