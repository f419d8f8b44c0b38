/*
 * Builds two calculator panels for the length of a through longitudinal rebar; each gives the net
 * span t plus twice an end length taken as the larger of two candidates. StartConfig fills each
 * GPanelUIConfig with mm inputs, a result field r and an expression that refers to the inputs by
 * the identifiers passed to setName, then titles both panels and appends them to the inherited
 * configs list. The label strings in the static fields are shared by both panels. The first panel
 * compares anchorage length with a width-based term, and the second compares two terms that each
 * add 15*d.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Title: Rebars_ZongxianggangjinCal
 * 纵向受力筋计算公式
 * <p>
 * 锚固长度计算；、不能直锚长度计算；
 */
public class Rebars_ZongxianggangjinCal extends ActivityBaseConfig {
    /**
     * Label texts shared by both panels; only the identifiers given to setName reach the
     * expressions.
     */
    private static String tongkua = "通跨净长";
    private static String maogu = "锚固长度";
    private static String zhujiemian = "主截面沿框架梁方向的宽度";
    private static String zhizuo = "支座宽";
    private static String baohu = "保护层";
    private static String zhijing = "钢筋直径";
    private static String result = "贯通筋长度";

    @Override
    public void StartConfig() {

        // 当梁架足够宽的场景
        GPanelUIConfig ui1 = new GPanelUIConfig();
        // Only the first panel sets an image; the second leaves imageid as it is.
        ui1.imageid = R.drawable.bk_zongxianggangjin;
        ui1.addParams(new UiDescriptorOfEditText(tongkua, "单位:mm").setName("t"));
        ui1.addParams(new UiDescriptorOfEditText(maogu, "单位:mm").setName("m"));
        ui1.addParams(new UiDescriptorOfEditText(zhijing, "单位:mm").setName("d"));
        ui1.addParams(new UiDescriptorOfEditText(zhujiemian, "单位:mm").setName("z"));
        // r adds the larger of m and 0.5*z+5*d once for each end, so t=6000, m=600, d=20 and z=500
        // give 6000+2*max(600,350)=7200 mm.
        ui1.addResult(new UiDescriptorOfTextView(result, "(mm)").setName("r"));
        ui1.setRecordable(true);
        /**
         * 锚固长度公式
         */
        ui1.addExpress("r","t+max(m,0.5*z+5*d)*2");

        // 当梁架不能满足直锚长度的场景
        GPanelUIConfig ui2 = new GPanelUIConfig();
        ui2.addParams(new UiDescriptorOfEditText(tongkua, "单位:mm").setName("t"));
        ui2.addParams(new UiDescriptorOfEditText(maogu, "单位:mm").setName("m"));
        ui2.addParams(new UiDescriptorOfEditText(zhijing, "单位:mm").setName("d"));
        // Here z is the support width, not the section width used in the first panel, so the same
        // identifier names a different input in each panel.
        ui2.addParams(new UiDescriptorOfEditText(zhizuo, "单位:mm").setName("z"));
        ui2.addParams(new UiDescriptorOfEditText(baohu, "单位:mm").setName("b"));
        // As in the first panel, the larger term is added for both ends. For example, t=6000, m=600,
        // d=20, z=500 and b=25 give 6000+2*max(540,775) = 7550 mm.
        ui2.addResult(new UiDescriptorOfTextView(result, "(mm)").setName("r"));
        ui2.setRecordable(true);
        /**
         * 锚固长度公式
         */
        ui2.addExpress("r","t+max(0.4*m+15*d,z-b+15*d)*2");

        // Each title has a newline so it splits over two lines.
        ui1.setTitle("当梁架\n足够宽");
        ui2.setTitle("当梁架\n不能满足直锚长度");

        // Panels are appended in this order, so the wide-beam case comes before the case where
        // straight anchorage does not fit.
        configs.add(ui1);
        configs.add(ui2);
    }
}
