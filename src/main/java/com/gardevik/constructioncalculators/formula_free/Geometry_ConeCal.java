/*
 * Declares a single cone page where radius r and height h are entered. Four expressions derive
 * slant height, curved area, total surface area and volume from them.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_ConeCal extends ActivityBaseConfig {
    private static String radius = "半径";
    private static String height = "高度";

    private static String slant="圆锥体斜面高";
    private static String curvedArea="圆锥体曲面面积";
    private static String surfaceArea="圆锥体表面积";
    private static String volume="圆锥体体积";


    @Override
    public void StartConfig() {
        GPanelUIConfig pc=new GPanelUIConfig();
        pc.imageid = R.drawable.bk_conecal;
        pc.addParams(new UiDescriptorOfEditText(radius).setName("r"));
        pc.addParams(new UiDescriptorOfEditText(height).setName("h"));

        pc.addResult(new UiDescriptorOfTextView(slant).setName("sl"));
        pc.addResult(new UiDescriptorOfTextView(curvedArea).setName("c"));
        pc.addResult(new UiDescriptorOfTextView(surfaceArea).setName("s"));
        pc.addResult(new UiDescriptorOfTextView(volume).setName("v"));

        // The results build on one another: curved area c reads sl, and surface area s reads c.
        // For r = 3 and h = 4, sl = 5, c = 15π, s = 9π + 15π = 24π, and v = π×9×4/3 = 12π.
        pc.addExpress("sl", "√(h^(2)+r^(2))");
        pc.addExpress("c", "π×r×sl");
        pc.addExpress("s", "π×r×r+c");
        pc.addExpress("v", "π×r×r×h/3");
        pc.setRecordable(true);
        this.configs.add(pc);
    }
}
