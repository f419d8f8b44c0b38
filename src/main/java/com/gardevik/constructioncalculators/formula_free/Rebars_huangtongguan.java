/*
 * Sets up one panel that gives brass-tube weight in kg from outer diameter and wall thickness in
 * mm and length in m. StartConfig adds inputs z1, z4 and z3 and a result w, binds w to an
 * expression over them, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_huangtongguan
 * 黄铜管理论重量计算
 */
public class Rebars_huangtongguan extends ActivityBaseConfig {
    private static String z1 = "外径";
    private static String z4 = "壁厚";
    private static String z3 = "长";
    private static String w = "黄铜管重量";

    @Override
    public void StartConfig() {

        GPanelUIConfig ui1 = new GPanelUIConfig();
        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:毫米(mm)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z4, "单位为:毫米(mm)").setName("z4"));
        ui1.addParams(new UiDescriptorOfEditText(z3, "单位为:米(m)").setName("z3"));
        // w is (z1-z4)*z4*z3*0.0267, so z1=20, z4=2 and z3=3 give 18*2*3*0.0267 = 2.8836 kg.
        ui1.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));

        /**
         * 核心公式
         */
        ui1.addExpress("w","(z1-z4)*z4*z3*0.0267");

        ui1.setRecordable(true);
        configs.add(ui1);
    }
}
