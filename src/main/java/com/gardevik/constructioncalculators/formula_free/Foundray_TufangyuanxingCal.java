/*
 * Builds the input form for the earth volume of a round pit. It takes bottom radius r, depth h,
 * slope factor K and working width c, and registers two results: top radius R and volume v. Both
 * are defined as expressions over the input names, and the config is then passed to addConfig.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Foundray_TufangyuanxingCal extends ActivityBaseConfig {

    private static String paramWorkingWidth = "工作面宽度";
    private static String paramBottomRadius = "坑底半径";
    private static String paramExcavationDepth = "挖坑深度";
    private static String paramSlopeCoefficient = "放坡系数";
    private static String resultTopRadius = "坑顶半径";
    private static String resultVolume = "挖土方体积";

    @Override
    public void StartConfig() {
        GPanelUIConfig config = new GPanelUIConfig();
        config.imageid = R.drawable.tufangyuanxing;

        config.addParams(new UiDescriptorOfEditText(paramBottomRadius, "单位:米").setName("r"));
        config.addParams(new UiDescriptorOfEditText(paramExcavationDepth, "单位:米").setName("h"));
        config.addParams(new UiDescriptorOfEditText(paramSlopeCoefficient).setName("K"));
        config.addParams(new UiDescriptorOfEditText(paramWorkingWidth, "单位:米").setName("c"));


        config.addResult(new UiDescriptorOfTextView(resultTopRadius, getResourceString(R.string.showMeter)).setName("R"));
        config.addResult(new UiDescriptorOfTextView(resultVolume, getResourceString(R.string.showCubicMeters)).setName("v"));

        // The top radius grows from the bottom radius by the slope run h*K plus the working width.
        // For r=1, h=2, K=0.5 and c=0.5 this gives R=2.5.
        config.addExpress("R", "r+h*K+c");
        // This is a frustum volume with radii r+c at the bottom and r+c+K*h at the top. With the
        // same inputs as above it gives π*2*(2.25+6.25+3.75)/3 ≈ 25.66.
        config.addExpress("v", "π*h*((r+c)^2+" + "(r+c+K*h)^2+(r+c)*(r+c+K*h))/3");

        config.setRecordable(true);
        addConfig(config);
    }
}
