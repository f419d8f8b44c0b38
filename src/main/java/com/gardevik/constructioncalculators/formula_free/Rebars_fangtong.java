/*
 * Sets up one panel that gives square-tube weight in kg from side width and wall thickness in mm
 * and length in m. StartConfig adds three inputs and a result w, binds w to an expression over z1,
 * z2 and z3, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_fangtong
 * 方通钢理论重量
 */
public class Rebars_fangtong extends ActivityBaseConfig {

    private static String z1 = "边宽";
    private static String z2 = "厚";
    private static String z3 = "长";
    private static String w = "方通重量";

    @Override
    public void StartConfig() {
        GPanelUIConfig ui1 = new GPanelUIConfig();

        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:毫米(mm)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z2, "单位为:毫米(mm)").setName("z2"));
        ui1.addParams(new UiDescriptorOfEditText(z3, "单位为:米(m)").setName("z3"));
        ui1.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));

        // Four equal sides make the perimeter z1*4, so z1=40, z2=2 and z3=6 give 160*2*0.00785*6 =
        // 15.072 kg.
        ui1.addExpress("w","z1*4*z2*0.00785*z3");
        ui1.setRecordable(true);
        configs.add(ui1);
    }
}
