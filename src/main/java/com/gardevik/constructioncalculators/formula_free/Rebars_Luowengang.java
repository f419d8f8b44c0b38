/*
 * Declares a panel that computes threaded-rebar weight in kilograms with the registered expression
 * z1×z2×0.00617×l, taking both diameters in millimetres and the length in metres.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 螺纹钢理论重量公式(自由公式)
 */
public class Rebars_Luowengang extends ActivityBaseConfig {
    private static String z1 = "直径";
    private static String z2 = "直径";
    private static String l = "长度";
    private static String w = "螺纹钢重量";

    @Override
    public void StartConfig() {
        GPanelUIConfig config = new GPanelUIConfig();
        config.addParams(new UiDescriptorOfEditText(z1, "单位为:毫米(mm)").setName("z1"));
        config.addParams(new UiDescriptorOfEditText(z2, "单位为:毫米(mm)").setName("z2"));
        config.addParams(new UiDescriptorOfEditText(l, "单位为:米(m)").setName("l"));
        config.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));
        // Entering the same diameter twice gives d²×0.00617 kg per metre; e.g. 10 and 10 over 1 m
        // gives 0.617 kg.
        config.addExpress("w", "z1*z2*0.00617*l");
        config.setRecordable(true);
        configs.add(config);
    }
}
