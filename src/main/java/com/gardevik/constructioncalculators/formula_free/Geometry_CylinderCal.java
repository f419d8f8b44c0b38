/*
 * Declares one cylinder page that takes radius r and height h and derives lateral area, total area
 * and volume from three expressions.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_CylinderCal extends ActivityBaseConfig {
    private static String radius = "半径";
    private static String height = "高度";

    private static String surfaceArea="圆柱体侧面积";
    private static String totlArea="圆柱体总面积";
    private static String volume="圆柱体体积";


    @Override
    public void StartConfig() {
        GPanelUIConfig pc=new GPanelUIConfig();
        pc.imageid = R.drawable.bk_cylinder;

        pc.addParams(new UiDescriptorOfEditText(radius).setName("r"));
        pc.addParams(new UiDescriptorOfEditText(height).setName("h"));
        pc.addResult(new UiDescriptorOfTextView(surfaceArea).setName("s"));
        pc.addResult(new UiDescriptorOfTextView(totlArea).setName("ts"));
        pc.addResult(new UiDescriptorOfTextView(volume).setName("v"));

        // Total area ts adds the two end discs to the lateral area s. For r = 1 and h = 2, s = 4π,
        // ts = 4π + 2π = 6π, and v = 2π.
        pc.addExpress("s", "2×π×r×h");
        pc.addExpress("ts", "s+2×π×r×r");
        pc.addExpress("v", "π×r×r×h");
        pc.setRecordable(true);
        this.configs.add(pc);
    }
}
