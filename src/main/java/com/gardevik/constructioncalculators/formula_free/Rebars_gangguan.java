/*
 * Sets up one panel that gives steel-pipe weight in kg from outer diameter and wall thickness in
 * mm and length in m. StartConfig adds three inputs and a result w, binds w to an expression over
 * z1, z2 and l, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_gangguan
 * 钢管重量
 */
public class Rebars_gangguan extends ActivityBaseConfig {
    private static String waijing = "外径";
    private static String bihou = "壁厚";
    private static String l = "长度";
    private static String w = "钢管重量";

    @Override
    public void StartConfig() {

        GPanelUIConfig ui1 = new GPanelUIConfig();
        // The outer diameter is named z1 and the wall thickness z2, so the expression uses these
        // identifiers and not the field names.
        ui1.addParams(new UiDescriptorOfEditText(waijing, "单位为:毫米(mm)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(bihou, "单位为:毫米(mm)").setName("z2"));
        ui1.addParams(new UiDescriptorOfEditText(l, "单位为:米(m)").setName("l"));
        ui1.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));

        // The mean diameter z1-z2 times the wall gives the cross-section term: z1=60, z2=3 and l=6
        // give 57*3*0.02466*6 = 25.30116 kg.
        ui1.addExpress("w","(z1-z2)*z2*0.02466*l");

        ui1.setRecordable(true);
        configs.add(ui1);
    }
}
