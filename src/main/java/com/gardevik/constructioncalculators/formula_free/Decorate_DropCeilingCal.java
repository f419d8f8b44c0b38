/*
 * Works out the ceiling area and the running length of corner moulding for a rectangular room from
 * its two side lengths, through two panel expressions on one recordable page.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 吊顶计算
 （ 输 入：
 　　a）顶板长度
 　　b）	顶板宽度
 ）
 　　输出：　室内面积，墙角线延米
 */

public class Decorate_DropCeilingCal extends ActivityBaseConfig {


    private static String lenth = "顶板长度";
    private static String width = "顶板宽度";
    private static String area = "室内面积";
    private static String line = "墙角线延米";


    @Override
    public void StartConfig() {
        GPanelUIConfig page = new GPanelUIConfig();
        page.imageid = R.drawable.ceiling_1;

        page.addParams(new UiDescriptorOfEditText(
                lenth, getResourceString(R.string.hintMeter)).setName("l"));
        page.addParams(new UiDescriptorOfEditText(
                width, getResourceString(R.string.hintMeter)).setName("w"));


        page.addResult(new UiDescriptorOfTextView(
                area, getResourceString(R.string.showSquare)).setName("s"));
        page.addResult(new UiDescriptorOfTextView(
                line, getResourceString(R.string.showMeter)).setName("y"));

        // s is the plain rectangle area and y is its perimeter, the length of corner line around
        // the room. With l = 5 and w = 4, these give 20 and 18.
        page.addExpress("s", "l*w");
        page.addExpress("y", "(l+w)*2");

        page.setRecordable(true);

        addConfig(page);
    }



}
