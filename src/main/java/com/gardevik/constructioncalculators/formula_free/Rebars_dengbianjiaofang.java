/*
 * Sets up one panel that gives equal-angle steel weight in kg from leg width and thickness in mm
 * and length in m. StartConfig adds three inputs and a result w, binds w to the expression over
 * z1, z2 and z3, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_dengbianjiaofang
 *
 * 等边角钢重量简算
 */
public class Rebars_dengbianjiaofang extends ActivityBaseConfig {
    //全局变量
    private static String z1 = "边宽";
    private static String z2 = "厚";
    private static String z3 = "长";
    private static String w = "等边角钢重量";

    @Override
    public void StartConfig() {

        GPanelUIConfig ui1 = new GPanelUIConfig();

        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:毫米(mm)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z2, "单位为:毫米(mm)").setName("z2"));
        ui1.addParams(new UiDescriptorOfEditText(z3, "单位为:米(m)").setName("z3"));
        ui1.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));

        // One leg width stands for both legs, so z1=50, z2=5 and z3=6 give 50*5*6*0.015 = 22.5 kg.
        ui1.addExpress("w","z1*z2*z3*0.015");

        ui1.setRecordable(true);

        configs.add(ui1);
    }
}
