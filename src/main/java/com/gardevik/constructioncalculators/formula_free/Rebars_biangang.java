/*
 * Sets up one panel that gives flat-steel weight in kg from width and thickness in mm and length
 * in m. StartConfig adds three inputs named z1, z2 and l and a result named w, binds w to an
 * expression over those names, and appends the panel to the inherited configs list.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_biangang
 * <p>
 * 已知边宽和厚度计算钢筋重量公式
 */
public class Rebars_biangang extends ActivityBaseConfig {
    private static String z1 = "边宽";
    private static String z2 = "厚度";
    private static String l = "长度";
    private static String w = "扁钢重量";

    @Override
    public void StartConfig() {

        GPanelUIConfig ui1 = new GPanelUIConfig();
        ui1.addParams(new UiDescriptorOfEditText(z1, "单位为:毫米(mm)").setName("z1"));
        ui1.addParams(new UiDescriptorOfEditText(z2, "单位为:毫米(mm)").setName("z2"));
        ui1.addParams(new UiDescriptorOfEditText(l, "单位为:米(m)").setName("l"));
        // Mixed units feed the expression directly: z1=50, z2=5 and l=6 give 50*5*0.00785*6 =
        // 11.775 kg.
        ui1.addResult(new UiDescriptorOfTextView(w, "单位为:kg").setName("w"));
        /**
         *公式
         */
        ui1.addExpress("w","z1*z2*0.00785*l");
        ui1.setRecordable(true);
        configs.add(ui1);
    }
}
