/*
 * Sets up one panel that gives copper-tube weight in kg from outer diameter and wall thickness in
 * mm and length in m. StartConfig adds inputs z1, z4 and z3 and a result w, binds w to an
 * expression over them, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_zitongguan
 * 紫铜管理论重量
 */
public class Rebars_zitongguan extends ActivityBaseConfig {
    private static String z1 = "外径";
    private static String z4 = "壁厚";
    private static String z3 = "长";
    private static String w = "紫铜管重量";

    @Override
    public void StartConfig() {
        GPanelUIConfig ui1 = new GPanelUIConfig();
        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:毫米(mm)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z4, "单位为:毫米(mm)").setName("z4"));
        ui1.addParams(new UiDescriptorOfEditText(z3, "单位为:米(m)").setName("z3"));
        ui1.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));
        // Same shape as the brass-tube panel but with a different factor: z1=20, z4=2 and z3=3
        // give 18*2*3*0.02796 = 3.01968 kg.
        ui1.addExpress("w","(z1-z4)*z4*z3*0.02796");

        ui1.setRecordable(true);
        configs.add(ui1);
    }
}
