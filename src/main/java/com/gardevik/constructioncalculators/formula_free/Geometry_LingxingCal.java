/*
 * Configures a one-page rhombus calculator that turns side a and angle θ into both diagonals and
 * the area.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_LingxingCal extends ActivityBaseConfig {

    private static final String a = "边长a";
    private static final String θ = "夹角θ";
    private static final String e = "对角线e";
    private static final String f = "对角线f";
    private static final String s = "面积s";

    @Override
    public void StartConfig() {
        GPanelUIConfig config = new GPanelUIConfig();
        config.imageid = R.drawable.bk_lingxing;
        config.addParams(new UiDescriptorOfEditText(a).setName("a"));
        config.addParams(new UiDescriptorOfAngle(θ, true, 2).setName("θ"));
        config.addResult(new UiDescriptorOfTextView(e).setName("e"));
        config.addResult(new UiDescriptorOfTextView(f).setName("f"));
        config.addResult(new UiDescriptorOfTextView(s).setName("s"));

        // Half of each diagonal is a leg of a right triangle with hypotenuse a and an angle of
        // θ/2; for a=2 and θ=60 degrees, e=4·cos30≈3.464 and f=4·sin30=2.
        config.addExpress("e", "2*a*cos(θ/2)");
        config.addExpress("f", "2*a*sin(θ/2)");
        // Half the product of the diagonals, which equals a²·sin θ; the example above gives about
        // 3.464.
        config.addExpress("s", "e*f/2");
        config.setRecordable(true);
        this.addConfig(config);
    }
}
