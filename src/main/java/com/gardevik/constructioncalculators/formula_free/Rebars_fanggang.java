/*
 * Sets up one panel that gives square-bar weight in kg from two side widths in mm and a length in
 * m. StartConfig adds inputs z1, z2 and l and a result w, binds w to an expression over them, and
 * appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_fanggang
 *
 * 方钢材料重量公式
 *
 */
public class Rebars_fanggang extends ActivityBaseConfig {
    private static String z1 = "边宽";
    /**
     * Same label as z1; the user enters both sides separately.
     */
    private static String z2 = "边宽";
    private static String l = "长度";
    private static String w = "方钢重量";

    @Override
    public void StartConfig() {
        GPanelUIConfig ui1 = new GPanelUIConfig();

        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:毫米(mm)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z2, "单位为:毫米(mm)").setName("z2"));
        ui1.addParams(new UiDescriptorOfEditText(l, "单位为:米(m)").setName("l"));
        ui1.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));

        // For example, z1=20, z2=20 and l=6 give 400*0.00785*6 = 18.84 kg.
        ui1.addExpress("w","z1*z2*0.00785*l");
        ui1.setRecordable(true);
        configs.add(ui1);
    }
}
