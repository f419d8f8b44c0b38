/*
 * Configures a one-page calculator that turns outer radius R, inner radius r and height h into the
 * volume of a hollow cylinder.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_KongxinyuanzhuCal extends ActivityBaseConfig {

    private static String kxyz_R = "外圆半径R";
    private static String kxyz_r = "内圆半径r";
    private static String kxyz_h = "高h";
    private static String kxyz_v = "空心圆柱体积";


    @Override
    public void StartConfig() {
        GPanelUIConfig config = new GPanelUIConfig();
        config.imageid = R.drawable.img_kxyz;
        config.addParams(new UiDescriptorOfEditText(kxyz_R).setName("R"));
        config.addParams(new UiDescriptorOfEditText(kxyz_r).setName("r"));
        config.addParams(new UiDescriptorOfEditText(kxyz_h).setName("h"));
        config.addResult(new UiDescriptorOfTextView(kxyz_v).setName("v"));
        // Volume is the ring area π(R²−r²) times h; for R=2, r=1, h=3 it is 9π≈28.27.
        config.addExpress("v", "π×h×(R×R-r×r)");
        config.setRecordable(true);
        this.configs.add(config);
    }
}
