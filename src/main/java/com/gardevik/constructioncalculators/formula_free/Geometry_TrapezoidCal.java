/*
 * Sets up one recordable panel that takes the two parallel sides b and t plus a height h and shows
 * their area ar.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_TrapezoidCal extends ActivityBaseConfig {

    private static String base = "下底";
    private static String top = "上底";
    private static String height = "高度";
    private static String area = "梯形面积";

    @Override
    public void StartConfig() {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_trapezoid;

        page1.addParams(new UiDescriptorOfEditText(base).setName("b"));
        page1.addParams(new UiDescriptorOfEditText(top).setName("t"));
        page1.addParams(new UiDescriptorOfEditText(height).setName("h"));
        page1.addResult(new UiDescriptorOfTextView(area).setName("ar"));

        // The mean of the two bases times the height: b = 6, t = 4 and h = 3 give 10×3/2 = 15, and
        // a zero height gives 0.
        page1.addExpress("ar", "(b+t)×h/2");
        page1.setRecordable(true);
        configs.add(page1);
    }
}
