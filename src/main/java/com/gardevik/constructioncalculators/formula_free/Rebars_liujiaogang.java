/*
 * Sets up one panel that gives hexagonal-bar weight in kg from across-flats sizes in mm and a
 * length in m. StartConfig adds inputs z1, z2 and l and a result w, binds w to an expression over
 * them, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_liujiaogang
 * 六角钢重量
 */
public class Rebars_liujiaogang extends ActivityBaseConfig {
    private static String z1 = "对边直径";
    /**
     * Same label as z1; both fields take the across-flats size, and the expression multiplies
     * them.
     */
    private static String z2 = "对边直径";
    private static String l = "长度";
    private static String w = "六角钢重量";

    @Override
    public void StartConfig() {

        GPanelUIConfig ui1 = new GPanelUIConfig();
        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:毫米(mm)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z2, "单位为:毫米(mm)").setName("z2"));
        ui1.addParams(new UiDescriptorOfEditText(l, "单位为:米(m)").setName("l"));
        ui1.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));
        // For example, z1=z2=30 and l=2 give 900*0.0068*2 = 12.24 kg.
        ui1.addExpress("w","z1*z2*0.0068*l");
        ui1.setRecordable(true);
        configs.add(ui1);
    }
}
