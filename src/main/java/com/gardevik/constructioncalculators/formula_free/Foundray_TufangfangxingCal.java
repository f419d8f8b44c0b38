/*
 * Builds the input form for the earth volume of a rectangular pit. It adds four metre-valued
 * inputs (L, W, C, H), a unitless slope factor K and one cubic-metre result V. V is bound to an
 * expression over those names, and the config is then handed to addConfig.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Foundray_TufangfangxingCal extends ActivityBaseConfig {
    private static String paramBaseLength = "基础长度";
    private static String paramBaseWidth = "基础宽度";
    private static String paramWorkingWidth = "工作面宽度";
    private static String paramExcavationDepth = "挖坑深度";
    private static String paramSlopeCoefficient = "放坡系数";
    private static String resultVolume = "挖土方体积";
    @Override
    public void StartConfig() {

        GPanelUIConfig config = new GPanelUIConfig();
        config.imageid = R.drawable.tufangfangxing1;

        // Each setName gives the identifier the expression string uses, so renaming an input means
        // editing the expression too.
        config.addParams(new UiDescriptorOfEditText(paramBaseLength, "单位:米").setName("L"));
        config.addParams(new UiDescriptorOfEditText(paramBaseWidth, "单位:米").setName("W"));
        config.addParams(new UiDescriptorOfEditText(paramWorkingWidth, "单位:米").setName("C"));
        config.addParams(new UiDescriptorOfImageLabel("", R.drawable.tufangfangxing));
        config.addParams(new UiDescriptorOfEditText(paramExcavationDepth, "单位:米").setName("H"));
        config.addParams(new UiDescriptorOfEditText(paramSlopeCoefficient).setName("K"));

        config.addResult(new UiDescriptorOfTextView(resultVolume, getResourceString(R.string.showCubicMeters)).setName("V"));

        // Each plan side is widened by 2*C plus K*H, and K*K*H*H*H/3 is added on top. With L=4,
        // W=3, C=0.5, H=2 and K=0.5 this gives 6*5*2 + 0.25*8/3 ≈ 60.67.
        config.addExpress("V", "(L+2*C+K*H)*(W+2*C+K*H)*H+K*K*H*H*H/3");

        // Marks this panel's results as recordable.
        config.setRecordable(true);
        addConfig(config);
    }
}
