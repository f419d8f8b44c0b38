/*
 * Sets up one panel for aluminium checker-plate weight in kg from length and width in metres and
 * thickness in millimetres. StartConfig adds the three inputs z1, z2 and z3 and a result w, binds
 * w to an expression over those identifiers, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_lvhuaban
 * 铝花板理论重量
 */
public class Rebars_lvhuaban extends ActivityBaseConfig {
    private static String z1 = "长";
    private static String z2 = "宽";
    private static String z3 = "厚";
    private static String w = "铝花板重量";

    @Override
    public void StartConfig() {

        GPanelUIConfig ui1 = new GPanelUIConfig();
        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:米(m)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z2, "单位为:米(m)").setName("z2"));
        // Thickness is taken in mm while the two plan sizes are in m, and all three go into the
        // expression as entered.
        ui1.addParams(new UiDescriptorOfEditText(z3, "单位为:毫米(mm)").setName("z3"));
        ui1.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));
        ui1.addExpress("w","z1*z2*z3×2.96");
        ui1.setRecordable(true);
        configs.add(ui1);
    }
}
