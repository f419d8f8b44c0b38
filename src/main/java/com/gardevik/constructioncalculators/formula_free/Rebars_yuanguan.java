/*
 * Sets up one panel that gives round-bar weight in kg from a diameter in mm, entered twice, and a
 * length in m. StartConfig adds inputs z1, z2 and l and a result w, binds w to an expression over
 * them, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_yuanguan
 * 圆钢重量计算
 */
public class Rebars_yuanguan extends ActivityBaseConfig {
    private static String z1 = "直径";
    /**
     * Same label as z1; entering the same diameter in both makes z1*z2 the diameter squared.
     */
    private static String z2 = "直径";
    private static String l = "长度";
    private static String w = "圆钢重量";

    @Override
    public void StartConfig() {

        GPanelUIConfig ui1 = new GPanelUIConfig();
        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:毫米(mm)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z2, "单位为:毫米(mm)").setName("z2"));
        ui1.addParams(new UiDescriptorOfEditText(l, "单位为:米(m)").setName("l"));
        ui1.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));
        // For example, z1=z2=20 and l=6 give 400*0.00617*6 = 14.808 kg.
        ui1.addExpress("w","z1*z2*0.00617*l");
        ui1.setRecordable(true);
        configs.add(ui1);
    }
}
