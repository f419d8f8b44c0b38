/*
 * Computes one area from length l, width w and height h using l*w+l*h*2+w*h*2. This counts one l×w
 * face plus both pairs of side faces, which is a box's surface minus one l×w face. Example: l = 4,
 * w = 3 and h = 2 give 12 + 16 + 12 = 40.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 防水涂料面积 计算
 * (1)	参数说明
 * 防水涂料面积[s]
 * 长[l]
 * 宽[w]
 * 高[h]
 * (2)	计算公式
 * s=l*w+l*h*2+w*h*2
 */
public class HVAC_FangshuiTlCal extends ActivityBaseConfig {

    /**
     * Labels only; the expression refers to the names l, w, h and s set below.
     */
    private static String fs_l = "长";
    private static String fs_w = "宽";
    private static String fs_h = "高";
    private static String fs_s = "防水涂料面积";

    @Override
    public void StartConfig() {
        GPanelUIConfig uiConfig = new GPanelUIConfig();

        uiConfig.addParams(new UiDescriptorOfEditText(fs_l).setName("l"));
        uiConfig.addParams(new UiDescriptorOfEditText(fs_w).setName("w"));
        uiConfig.addParams(new UiDescriptorOfEditText(fs_h).setName("h"));
        uiConfig.addResult(new UiDescriptorOfTextView(fs_s).setName("s"));

        //add express
        uiConfig.addExpress("s", "l*w+l*h*2+w*h*2");
        uiConfig.setRecordable(true);
        addConfig(uiConfig);
    }
}
