/*
 * Builds one recordable panel that takes a base area s and a height h and shows a single result v
 * derived from them by expression.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_ThreepyramidCal extends ActivityBaseConfig {
    @Override
    public void StartConfig() {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_three;

        page1.addParams(new UiDescriptorOfEditText("底面积s").setName("s"));
        page1.addParams(new UiDescriptorOfEditText("底高h").setName("h"));

        page1.addResult(new UiDescriptorOfTextView("三角锥体积").setName("v"));

        // One third of base area times height; for s = 6 and h = 5 the result v is 10.
        page1.addExpress("v","s×h/3");
        page1.setRecordable(true);
        configs.add(page1);
    }
}
