/*
 * Builds the input panel and four result tabs for a branch pipe meeting a main pipe at right
 * angles, where the branch axis is offset from the main axis by b. The common panel defines the
 * shared names R, Ra, r, b, h, t, N and the derived e, and every tab expression refers to these
 * names. Each tab holds one table that is evaluated once per division angle α across half of the
 * branch circle. The common panel is registered with addTabCommonpanel before the four tabs are
 * added in order.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_SanTongYiP extends ActivityBaseConfig {
    private static  String mainInnerRadius     = "主管内半径R";
    private static  String mainOuterRadius     = "主管外半径R1";
    private static  String branchOuterRadius   = "支管外半径r";
    private static  String wallThickness       = "壁厚t";
    private static  String branchHeight        = "支管端口至主管中垂高h";
    private static  String eccentricDistance   = "偏心距b";
    private static  String eccentricArcLength  = "偏心弧长e";
    private static  String equalDivisions      = "等分数n";

    private static  String title1     = "支管展开";
    private static  String title2     = "纵半距";
    private static  String title3     = "横半弧";
    private static  String title4     = "等分段弧长";

    private static  String shuoming11     = "支管展开各实长素线L(0~n)";
    private static  String shuoming21     = "主管开孔纵半距P(0~n)";
    private static  String shuoming31     = "主管开孔横半弧M(0~n)";
    private static  String shuoming4     = "主、支管展开各等分端中弧长S(0~n)";

    @Override
    public void StartConfig() {
        //普通面板配置
        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.imageid = R.drawable.bk_santongpxz;
        commonpanel.addParams(new UiDescriptorOfEditText(mainInnerRadius).setName("R"));
        commonpanel.addParams(new UiDescriptorOfEditText(mainOuterRadius).setName("Ra"));
        commonpanel.addParams(new UiDescriptorOfEditText(branchOuterRadius).setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(eccentricDistance).setName("b"));
        commonpanel.addParams(new UiDescriptorOfEditText(branchHeight).setName("h"));
        commonpanel.addParams(new UiDescriptorOfEditText(wallThickness).setName("t"));
        commonpanel.addParams(new UiDescriptorOfTextLabel("取支管1/2圆周等分数."));
        // N defaults to 6, so α steps by 180/6 = 30 degrees, and the tables run from row 0 to row
        // N as the (0~n) labels show.
        commonpanel.addParams(new UiDescriptorOfEditText(equalDivisions, 6.0).setName("N"));
        commonpanel.addResult(new UiDescriptorOfTextView(eccentricArcLength).setName("e"));
        // e is the arc length on the main pipe's outer radius that the offset b spans. asin gives
        // degrees here, which is why the π/180 factor turns it into a length. For example, Ra=100
        // and b=50 give asin 30, so e=π×100×30/180≈52.36.
        commonpanel.addExpress("e", "π×Ra×asin(b/Ra)/180");
        addTabCommonpanel(commonpanel);
        //支管展开
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle(title1);
        page1.imageid = R.drawable.bk_santongpxz1;
        // The arguments give 0 to N stepped by 180/N over the loop variable α, with rows labelled
        // L0, L1 and so on. At α=0 the term b-r×cos(α) is b-r, and at α=180 it is b+r, which gives
        // the two extreme elements.
        page1.addResult(new UiDescriptorOfMultiText(shuoming11, "0", "N", "180/N", "α","h-√(R^2-(b-r×cos(α))^2)","L%d"));
        //主管开孔纵半距P
        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle(title2);
        page2.imageid = R.drawable.bk_santongpxz2;
        page2.addResult(new UiDescriptorOfMultiText(shuoming21, "0", "N", "180/N", "α","r×sin(α)","P%d"));
        //主管开孔横半弧M
        GPanelUIConfig page3 = new GPanelUIConfig();
        page3.setTitle(title3);
        page3.imageid = R.drawable.bk_santongpxz3;
        // √(x^2) takes the absolute value of the arc measured from the offset arc e, so elements
        // on either side of the offset give positive lengths.
        page3.addResult(new UiDescriptorOfMultiText(shuoming31, "0", "N", "180/N", "α","√((π×Ra×asin((b-r×cos(α))/Ra)/180-e)^2)","M%d"));
        //主、支管展开各等分端中弧长S
        GPanelUIConfig page4 = new GPanelUIConfig();
        page4.setTitle(title4);
        // 2×r-t is the mid-thickness diameter, so S is the arc along the mid-wall circle. For
        // example, r=50, t=2 and α=30 give π×98×30/360≈25.66. This tab sets no image.
        page4.addResult(new UiDescriptorOfMultiText(shuoming4, "0", "N", "180/N", "α","π×(2×r-t)×α/360","S%d"));
        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
        addConfig(page4);
    }

}
