/*
 * Sets up one panel that gives steel-plate weight in kg from length and width in metres and
 * thickness in millimetres. StartConfig adds three inputs and a result w, binds w to an expression
 * over z1, z2 and z3, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_gangban
 *
 * 钢板理论重量
 */
public class Rebars_gangban extends ActivityBaseConfig {
    private static String z1 = "长度";
    private static String z2 = "宽度";
    private static String z3 = "厚度";
    private static String w = "钢板重量";

    @Override
    public void StartConfig() {

        GPanelUIConfig ui1 = new GPanelUIConfig();
        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:米(m)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z2, "单位为:米(m)").setName("z2"));
        ui1.addParams(new UiDescriptorOfEditText(z3, "单位为:毫米(mm)").setName("z3"));
        ui1.addResult(new UiDescriptorOfTextView(w, "kg").setName("w"));

        // Area in square metres times thickness in mm times the factor gives kg, for example z1=2,
        // z2=1 and z3=10 give 2*1*10*7.85 = 157 kg.
        ui1.addExpress("w","z1*z2*z3*7.85");
        ui1.setRecordable(true);

        configs.add(ui1);
    }
}
