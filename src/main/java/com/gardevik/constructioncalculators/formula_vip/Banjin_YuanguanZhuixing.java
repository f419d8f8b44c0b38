/*
 * Sets up a sheet-metal calculator screen. A shared input panel collects R, r, b, h, t and N, and
 * five result pages each list a series of values from one formula in the angle α. The page strings
 * tie α to the range 0 to N in steps of 90/N. Each input is registered under a short name with
 * setName, and those names are the variables the result formulas use. The shared panel is attached
 * with addTabCommonpanel after the five pages are added with addConfig.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_YuanguanZhuixing extends ActivityBaseConfig {

    /**
     * Captions for the five result series; each ends with the series letter and the index range
     * 0~n that is shown to the user.
     */
    private static final String shuoming1 = "圆锥台大端口各展开实长素线K(0~n)";
    private static final String shuoming2 = "过渡段锥形半圆管展开各实长素线K(0~n)";
    private static final String shuoming3 = "主管开孔各纵半距P(0~n)";
    private static final String shuoming4 = "主管开孔各横半距M(0~n)";
    private static final String shuoming5 = "主,支管展开各等份段中弧长S(0~n)";

    /**
     * Input captions; mr and mR are the texts of the fields named r and R, and n is the caption of
     * the field named N.
     */
    private static String mr = "主,支管内半径r";
    private static String mR = "主,支管外半径R";
    private static String b = "过渡三角形底边半长b";
    private static String h = "支管端口至主管中高h";
    private static String t = "壁厚t";
    private static String n = "主,支管1/4圆周等份数n";

    private static String title1 = "L";
    private static String title2 = "K";
    private static String title3 = "P";
    private static String title4 = "M";
    private static String title5 = "S";


    @Override
    public void StartConfig() {
        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.imageid = R.drawable.bk_dengjingmain;
        // Fixed note stating that the intersection angle θ is 22.5°, the same constant that
        // appears as tan(22.5) in the L, K and P formulas.
        commonpanel.addParams(new UiDescriptorOfTextLabel("三通各相贯线分别与纵横半径轴的夹角θ为定值,角度为22.5°"));
        commonpanel.addParams(new UiDescriptorOfEditText(mR).setName("R"));
        commonpanel.addParams(new UiDescriptorOfEditText(mr).setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(b).setName("b"));
        commonpanel.addParams(new UiDescriptorOfEditText(h).setName("h"));
        commonpanel.addParams(new UiDescriptorOfEditText(t).setName("t"));
        commonpanel.addParams(new UiDescriptorOfTextLabel("取圆锥台大口半圆周等分数"));
        commonpanel.addParams(new UiDescriptorOfEditText(n).setName("N"));


        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_dengjingmain1;


        page1.setTitle(title1);
        // L = h - b - r*cos(α)*tan(22.5). At α=0 it is shortest, h-b-r*tan(22.5), and at α=90 cos
        // is 0 so it rises to h-b; with h=500, b=100 and r=50 that runs from about 379.3 up to
        // 400.
        page1.addResult(new UiDescriptorOfMultiText(shuoming1, "0", "N", "90/N", "α", "h-b-r*cos(α)*tan(22.5)", "L%d"));

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.imageid = R.drawable.bk_dengjingmain2;

        page2.setTitle(title2);
        // K puts b*(√2)/2 in place of h-b, so its values fall by the same r*cos(α)*tan(22.5) term
        // as L.
        page2.addResult(new UiDescriptorOfMultiText(shuoming2, "0", "N", "90/N", "α", "b*(√2)/2-r*cos(α)*tan(22.5)", "K%d"));


        GPanelUIConfig page3 = new GPanelUIConfig();
        page3.imageid = R.drawable.bk_dengjingmain31;
        page3.setTitle(title3);
        // P adds the term instead of subtracting it, so it grows from b at α=90 to b+r*tan(22.5)
        // at α=0.
        page3.addResult(new UiDescriptorOfMultiText(shuoming3, "0", "N", "90/N", "α", "b+r*cos(α)*tan(22.5)", "P%d"));

        GPanelUIConfig page4 = new GPanelUIConfig();
        page4.imageid = R.drawable.bk_dengjingmain32;

        page4.setTitle(title4);
        // π*R*α/180 is the arc length on radius R for α degrees; with R=100 and α=30 it gives
        // about 52.36.
        page4.addResult(new UiDescriptorOfMultiText(shuoming4, "0", "N", "90/N", "α", "π*R*α/180", "M%d"));
        GPanelUIConfig page5 = new GPanelUIConfig();

        page5.setTitle(title5);
        // π*(2*r+t)*α/360 is the arc at the mid-wall radius r+t/2, since (2r+t)/2 equals r+t/2;
        // r=50, t=4 and α=90 give about 81.68.
        page5.addResult(new UiDescriptorOfMultiText(shuoming5, "0", "N", "90/N", "α", "π*(2*r+t)*α/360", "S%d"));

        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
        addConfig(page4);
        addConfig(page5);

        addTabCommonpanel(commonpanel);
    }
}
