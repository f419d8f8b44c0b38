/*
 * Sets up one panel that gives the weight in kg of a rectangular tube from two side lengths and a
 * wall thickness in mm and a length in m. StartConfig adds inputs z1 to z4 and a result w, binds w
 * to an expression using those identifiers, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_biantong
 *
 * 边通钢钢筋(扁方)理论重量
 *
 */
public class Rebars_biantong extends ActivityBaseConfig {
    private static String z1 = "边长";
    private static String z2 = "边宽";
    private static String z3 = "厚";
    private static String z4 = "长";
    private static String w = "扁通重量";

    @Override
    public void StartConfig() {

        GPanelUIConfig ui1 = new GPanelUIConfig();
        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:毫米(mm)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z2, "单位为:毫米(mm)").setName("z2"));
        ui1.addParams(new UiDescriptorOfEditText(z3, "单位为:毫米(mm)").setName("z3"));
        ui1.addParams(new UiDescriptorOfEditText(z4, "单位为:米(m)").setName("z4"));
        ui1.addResult(new UiDescriptorOfTextView(w, "单位为:kg").setName("w"));
        // The perimeter (z1+z2)*2 is multiplied by thickness, length and a factor, so z1=40,
        // z2=20, z3=2 and z4=6 give 120*2*6*0.00785 = 11.304 kg.
        ui1.addExpress("w","(z1+z2)*2*z3*z4*0.00785");
        ui1.setRecordable(true);
        configs.add(ui1);
    }
}
