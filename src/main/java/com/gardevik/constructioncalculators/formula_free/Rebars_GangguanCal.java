/*
 * Configures one recordable panel that computes the weight per metre of a steel tube from its
 * nominal outer diameter D and wall thickness t.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Rebars_GangguanCal extends ActivityBaseConfig {

    private static String pile_D = "钢管的公称外径D";
    private static String pile_t = "钢管的公称壁厚t";
    private static String pile_w = "钢管每米理论重量W";

    @Override
    public void StartConfig() {
        GPanelUIConfig vg = new GPanelUIConfig();
        vg.imageid = R.drawable.bk_steeltube;
        // Both inputs are in millimetres, while the result is in kg/m.
        vg.addParams(new UiDescriptorOfEditText(pile_D, "单位为:mm").setName("D"));
        vg.addParams(new UiDescriptorOfEditText(pile_t, "单位为:mm").setName("t"));
        vg.addResult(new UiDescriptorOfTextView(pile_w, "kg/m").setName("w"));
        // Example: D=100, t=5 gives 0.02466×5×95=11.7135 kg/m; D equal to t yields zero.
        vg.addExpress("w", "0.02466×t×(D-t)");
        vg.setRecordable(true);
        configs.add(vg);
    }
}
