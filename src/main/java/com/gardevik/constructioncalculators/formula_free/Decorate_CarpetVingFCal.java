/*
 * Estimates how much flooring to buy for a rectangular room in one panel expression. It divides
 * the floor area by the share left after the given consumption rate.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 地板辅料计算
 地板面积
 （ 输 入：
 　　a）房间长度
 　　b）	房间宽度
 　　c）消耗率(%)
 ）
 　　输出：　地板面积
 */

public class Decorate_CarpetVingFCal extends ActivityBaseConfig {


    private static String lenth = "长度";
    private static String width = "宽度";
    private static String consume = "消耗率(%)";
    private static String area = "面积";




    @Override
    public void StartConfig() {
        GPanelUIConfig page = new GPanelUIConfig();

        page.imageid = R.drawable.carpetflooring_1;
        page.addParams(new UiDescriptorOfEditText(
                lenth, getResourceString(R.string.hintMeter)).setName("l"));
        page.addParams(new UiDescriptorOfEditText(
                width, getResourceString(R.string.hintMeter)).setName("w"));
        page.addParams(new UiDescriptorOfEditText(
                consume, 10D).setName("c"));
        page.addResult(new UiDescriptorOfTextView(
                area, getResourceString(R.string.showSquare)).setName("s"));

        // The area is divided by 1 - c/100 rather than multiplied by 1 + c/100, so l = 5, w = 4
        // and c = 10 give 20/0.9 ≈ 22.22. A rate of 100 makes the divisor zero, and a rate above
        // 100 makes the result negative.
        page.addExpress("s", "l*w/(1-c/100)");

        page.setRecordable(true);

        addConfig(page);
    }


}
