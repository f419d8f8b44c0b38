/*
 * Builds the input panel and four result tabs for an offset branch pipe that meets the main pipe
 * at an angle a instead of at right angles. The common panel supplies R, Ra, r, b, a, h, t, N and
 * the derived e to every tab expression. The L, P and M tabs each hold two tables. The unprimed
 * table uses the offset b+r×sin(α) and the primed table uses b-r×sin(α), which covers the two
 * sides of the branch. The S table is the same as in the right-angle case.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_SanTongYiPXie extends ActivityBaseConfig {


    private static String mainInnerRadius = "主管内半径R";
    private static String mainOuterRadius = "主管外半径R1";
    private static String branchOuterRadius = "支管外半径r";
    private static String wallThickness = "壁厚t";

    private static String angle = "支管与主管斜交夹角θ";
    private static String branchHeight = "支管端口至主管中垂高h";

    private static String eccentricDistance = "偏心距b";
    private static String eccentricArcLength = "偏心弧长e";
    private static String equalDivisions = "等分数n";

    private static String title1 = "支管展开";
    private static String title2 = "纵半距";
    private static String title3 = "横半弧";
    private static String title4 = "等分段弧长";

    private static String shuoming11 = "支管展开各实长素线L(0~n)";
    private static String shuoming12 = "支管展开各实长素线L'(0~n')";
    private static String shuoming21 = "主管开孔纵半距P(0~n)";
    private static String shuoming22 = "主管开孔纵半距P'(0~n')";
    private static String shuoming31 = "主管开孔横半弧M(0~n)";
    private static String shuoming32 = "主管开孔横半弧M'(0~n')";
    private static String shuoming4 = "主、支管展开各等分端中弧长S(0~n)";

    @Override
    public void StartConfig() {
        //普通面板配置
        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.imageid = R.drawable.bk_santongpxx;
        commonpanel.addParams(new UiDescriptorOfEditText(mainInnerRadius).setName("R"));
        commonpanel.addParams(new UiDescriptorOfEditText(mainOuterRadius).setName("Ra"));
        commonpanel.addParams(new UiDescriptorOfEditText(branchOuterRadius).setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(eccentricDistance).setName("b"));
        // The crossing angle is read as "a" in degrees, like α. The tab expressions divide by
        // sin(a) and tan(a), so a must not be 0 or 180.
        commonpanel.addParams(new UiDescriptorOfEditText(angle).setName("a"));
        commonpanel.addParams(new UiDescriptorOfEditText(branchHeight).setName("h"));
        commonpanel.addParams(new UiDescriptorOfEditText(wallThickness).setName("t"));
        commonpanel.addParams(new UiDescriptorOfTextLabel("取支管1/2圆周等分数."));
        commonpanel.addParams(new UiDescriptorOfEditText(equalDivisions, 6.0).setName("N"));
        commonpanel.addResult(new UiDescriptorOfTextView(eccentricArcLength).setName("e"));
        // e has the same offset arc definition as in the right-angle version and is subtracted in
        // both M tables.
        commonpanel.addExpress("e", "π×Ra×asin(b/Ra)/180");
        addTabCommonpanel(commonpanel);
        //支管展开
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle(title1);
        page1.imageid = R.drawable.bk_santongpxx1;
        // The height left above the main pipe is scaled by 1/sin(a) to run along the slanted
        // branch, and then shifted by r×cos(α)/tan(a). At a=90 the shift vanishes and the formula
        // reduces to the right-angle form.
        page1.addResult(new UiDescriptorOfMultiText(shuoming11, "0", "N", "180/N", "α","(h-√(R^2-(b+r×sin(α))^2))/sin(a)-r×cos(α)/tan(a)","L%d"));
        // This differs from L only in b-r×sin(α). At α=0 and α=180, sin(α) is 0, so L'0 equals L0
        // and L'N equals LN.
        page1.addResult(new UiDescriptorOfMultiText(shuoming12, "0", "N", "180/N", "α","(h-√(R^2-(b-r×sin(α))^2))/sin(a)-r×cos(α)/tan(a)","L'%d"));
        //主管开孔纵半距P
        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle(title2);
        page2.imageid = R.drawable.bk_santongpxx2;
        // This compares the chord depth of the main pipe at the offset b with the depth at
        // b+r×sin(α), projects the difference by 1/tan(a) and adds the branch term
        // r×cos(α)/sin(a). √(x^2) keeps the result non-negative.
        page2.addResult(new UiDescriptorOfMultiText(shuoming21, "0", "N", "180/N", "α","√((r×cos(α)/sin(a)-(√(Ra^2-b^2)-√(Ra^2-(b+r×sin(α))^2))/tan(a))^2)","P%d"));
        // This is the mirror side. The depth difference is taken in the opposite order and added
        // instead of subtracted, again as an absolute value.
        page2.addResult(new UiDescriptorOfMultiText(shuoming22, "0", "N", "180/N", "α","√((r×cos(α)/sin(a)+(√(Ra^2-(b-r×sin(α))^2)-√(Ra^2-b^2))/tan(a))^2)","P'%d"));
        //主管开孔横半弧M
        GPanelUIConfig page3 = new GPanelUIConfig();
        page3.setTitle(title3);
        page3.imageid = R.drawable.bk_santongpxx3;
        // The arc from the main axis to the element, minus e, is zero at α=0 because the offset
        // there is exactly b.
        page3.addResult(new UiDescriptorOfMultiText(shuoming31, "0", "N", "180/N", "α","π×Ra×asin((b+r×sin(α))/Ra)/180-e","M%d"));
        // The primed side uses b-r×sin(α), which can fall below b, so √(x^2) returns the distance
        // as a positive arc.
        page3.addResult(new UiDescriptorOfMultiText(shuoming32, "0", "N", "180/N", "α","√((π×Ra×asin((b-r×sin(α))/Ra)/180-e)^2)","M'%d"));
        //主、支管展开各等分端中弧长S
        GPanelUIConfig page4 = new GPanelUIConfig();
        page4.setTitle(title4);
        // S is the mid-wall arc π×(2×r-t)×α/360, the same as in the other versions.
        page4.addResult(new UiDescriptorOfMultiText(shuoming4, "0", "N", "180/N", "α","π×(2×r-t)×α/360","S%d"));
        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
        addConfig(page4);
    }

}
