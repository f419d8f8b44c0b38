/*
 * Declares one frustum page that takes top radius r, bottom radius R and height h. Its expressions
 * give the slant line, lateral area, total surface area and volume.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_CylinderConeCal extends ActivityBaseConfig {
    private static String radius_r = "圆台上圆半径r";
    private static String radius_R = "圆台下圆半径R";
    private static String height_h = "圆台高h";

    private static String sideline="圆台母线L";
    private static String volum="圆台体积";
    private static String sidearea="圆台侧面积";
    private static String area="圆台表面积";


    @Override
    public void StartConfig() {
        GPanelUIConfig pc=new GPanelUIConfig();
        pc.imageid = R.drawable.bk_yuantai;
        pc.addParams(new UiDescriptorOfEditText(radius_r).setName("r"));
        pc.addParams(new UiDescriptorOfEditText(radius_R).setName("R"));
        pc.addParams(new UiDescriptorOfEditText(height_h).setName("h"));

        pc.addResult(new UiDescriptorOfTextView(sideline).setName("sl"));
        pc.addResult(new UiDescriptorOfTextView(sidearea).setName("sar"));
        pc.addResult(new UiDescriptorOfTextView(area).setName("ar"));
        pc.addResult(new UiDescriptorOfTextView(volum).setName("v"));

        // The slant line feeds the later areas: sar reads sl, and ar reads sar. For r = 1, R = 4
        // and h = 4, sl = √(9+16) = 5, sar = π×5×5 = 25π, ar = 25π + 17π = 42π, and v =
        // (16+1+4)×π×4/3 = 28π.
        pc.addExpress("v", "(R^(2)+r^(2)+R×r)×π×h/3");
        pc.addExpress("sl", "√((R-r)^(2)+h^(2))");
        pc.addExpress("sar", "π×sl×(R+r)");
        pc.addExpress("ar", "sar+(R×R+r×r)×π");
        pc.setRecordable(true);
        this.configs.add(pc);
    }
}
