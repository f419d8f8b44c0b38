/*
 * Declares one panel, shown with an illustration image, that computes the helical rebar length per
 * metre of helix from the pitch p, bar diameter d and coil diameter D, all in millimetres.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 每米螺旋钢筋长度公式
 */
public class Rebars_ScrewRebarCal extends ActivityBaseConfig {
    private static final String param_1 = "螺旋钢筋直径d";
    private static final String param_2 = "螺距p";
    private static final String param_3 = "螺旋线的缠绕直径D";
    private static final String result_1 = "每米螺旋钢筋的长度";

    @Override
    public void StartConfig() {

        GPanelUIConfig config1 = new GPanelUIConfig();
        config1.imageid = R.drawable.bk_screwreber;//图片显示
        config1.addParams(new UiDescriptorOfEditText(param_2, "单位：毫米").setName("p"));
        config1.addParams(new UiDescriptorOfEditText(param_1, "单位：毫米").setName("d"));
        config1.addParams(new UiDescriptorOfEditText(param_3, "单位：毫米").setName("D"));
        config1.addResult(new UiDescriptorOfTextView(result_1, "(mm)").setName("r"));

        // 1000/p turns per metre, each turn √((πD)²+p²) long, plus d×π/2. For p = 100, D = 300, d
        // = 10: 10×√(942.48²+100²) ≈ 9477.7, plus 15.7, ≈ 9493 mm.
        config1.addExpress("r", "1000/p×√((π×D)^2+p^2)+d×π/2");

        config1.setRecordable(true);
        configs.add(config1);
    }
}
