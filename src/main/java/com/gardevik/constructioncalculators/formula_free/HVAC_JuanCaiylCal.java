/*
 * Estimates a roll count. It takes the same open-box surface as l*w+l*h*2+w*h*2 from lengths in
 * metres, then divides by the overlap factor xs and by the roll length m. Example with l = 4, w =
 * 3 and h = 2: the area is 40, then 40 / 0.85 ≈ 47.06, and 47.06 / 10 ≈ 4.71. The result is not
 * rounded up to whole rolls.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 卷材用量 计算
 * (1)	参数说明
 * 卷材用量[s]
 * 长[l]m
 * 宽[w]m
 * 高[h]m
 * 卷材搭接系数[xs]，默认0.85
 * 卷材的规格长度[m]，默认10
 */
public class HVAC_JuanCaiylCal extends ActivityBaseConfig {

    private static String jc_l = "长";
    private static String jc_w = "宽";
    private static String jc_h = "高";
    private static String jc_xs = "卷材搭接系数";
    private static String jc_m = "卷材的规格长度";
    private static String jc_s = "卷材用量";

    @Override
    public void StartConfig() {
        GPanelUIConfig uiConfig = new GPanelUIConfig();

        uiConfig.addParams(new UiDescriptorOfEditText(jc_l, "单位为:米").setName("l"));
        uiConfig.addParams(new UiDescriptorOfEditText(jc_w, "单位为:米").setName("w"));
        uiConfig.addParams(new UiDescriptorOfEditText(jc_h, "单位为:米").setName("h"));
        // These two inputs start with preset values of 0.85 and 10.0 but remain editable. Both act
        // as divisors, so they must be nonzero.
        uiConfig.addParams(new UiDescriptorOfEditText(jc_xs, 0.85).setName("xs"));
        uiConfig.addParams(new UiDescriptorOfEditText(jc_m, 10.0).setName("m"));
        uiConfig.addResult(new UiDescriptorOfTextView(jc_s).setName("s"));

        //add express;
        uiConfig.addExpress("s", "(l*w+l*h*2+w*h*2)/xs/m");
        uiConfig.setRecordable(true);
        addConfig(uiConfig);
    }
}
