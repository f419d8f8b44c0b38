/*
 * Builds three pages that convert plot dimensions in metres into area in mu for a rectangle, a
 * triangle and a trapezoid. Each page uses its own names l, h and s, plus m on the trapezoid page,
 * so reusing a name across pages does not clash. The factor 0.0015 converts square metres to mu,
 * since one mu is about 666.67 square metres.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 地亩计算
 */
public class Foundray_FieldCal extends ActivityBaseConfig {
    private static String param_1 = "长";//长
    private static String param_2 = "宽";//宽
    private static String param_3 = "底";//底
    private static String param_4 = "上底";//上底
    private static String param_5 = "下底";//下底
    private static String param_6 = "高";//高

    private static String result_1 = "矩形地亩数";
    private static String result_2 = "三角形地亩数";
    private static String result_3 = "梯形地亩数";


    @Override
    public void StartConfig() {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.img_field;
        page1.setTitle(result_1);
        page1.addParams(new UiDescriptorOfEditText(param_1, "单位:米").setName("l"));//名称。显示名称
        page1.addParams(new UiDescriptorOfEditText(param_2, "单位:米").setName("h"));//名称。显示名称
        page1.addResult(new UiDescriptorOfTextView(result_1,"(亩)").setName("s"));//名称。显示名称
        // Example: l = 100, h = 50 gives 5000 × 0.0015 = 7.5 mu.
        page1.addExpress("s", "l×h×0.0015");


        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle(result_2);
        page2.addParams(new UiDescriptorOfEditText(param_3, "单位:米").setName("l"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText(param_6, "单位:米").setName("h"));//名称。显示名称
        page2.addResult(new UiDescriptorOfTextView(result_2,"(亩)").setName("s"));//名称。显示名称
        // Half the base times the height; base 100 and height 50 gives 3.75 mu.
        page2.addExpress("s", "l×h×0.0015/2");

        GPanelUIConfig page3 = new GPanelUIConfig();
        page3.setTitle(result_3);
        page3.addParams(new UiDescriptorOfEditText(param_4, "单位:米").setName("m"));//名称。显示名称
        page3.addParams(new UiDescriptorOfEditText(param_5, "单位:米").setName("l"));//名称。显示名称
        page3.addParams(new UiDescriptorOfEditText(param_6, "单位:米").setName("h"));//名称。显示名称
        page3.addResult(new UiDescriptorOfTextView(result_3,"(亩)").setName("s"));//名称。显示名称
        // Here m is the upper base and l the lower base; 60 and 100 with height 50 give 6 mu.
        page3.addExpress("s", "(m+l)×h×0.0015/2");
        page1.setRecordable(true);
        page2.setRecordable(true);
        page3.setRecordable(true);
        // The pages are appended straight to the inherited configs list, in the order rectangle,
        // triangle, trapezoid.
        configs.add(page1);
        configs.add(page2);
        configs.add(page3);
    }
}
