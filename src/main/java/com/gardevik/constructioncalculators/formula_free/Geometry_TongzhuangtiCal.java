/*
 * Configures one recordable panel that takes D, d and H and derives the single result V from the
 * expression below.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_TongzhuangtiCal extends ActivityBaseConfig {

    private static String param_1 = "桶腹直径D";
    private static String param_2 = "桶底直径d";
    private static String param_3 = "桶高H";

    private static String result_1 = "桶状体体积V";

    @Override
    public void StartConfig() {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_tongzhuangti;

        page1.addParams(new UiDescriptorOfEditText(param_1).setName("D"));
        page1.addParams(new UiDescriptorOfEditText(param_2).setName("d"));
        page1.addParams(new UiDescriptorOfEditText(param_3).setName("H"));
        page1.addResult(new UiDescriptorOfTextView(result_1).setName("V"));

        // For D = 2, d = 1 and H = 3 this gives π×3×(8+1)/12 = 2.25π ≈ 7.069. Inside the bracket,
        // D carries weight 2 and d carries weight 1.
        page1.addExpress("V", "π×H×(2×D^(2)+d^(2))/12");

        page1.setRecordable(true);

        configs.add(page1);
    }

}
