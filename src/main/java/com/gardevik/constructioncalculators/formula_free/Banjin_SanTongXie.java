/*
 * Configures an oblique tee of equal pipes that meet at angle a. The shared panel takes r, R, a,
 * h, t and N and also defines the named expressions b, α, Floor and Ceil. The first two pages each
 * hold a pair of tables, one per side of the branch, that differ only in whether the sine term is
 * multiplied or divided by tan(a/2). The last two pages each list a single table, and every table
 * steps α by 90/N.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_SanTongXie extends ActivityBaseConfig {
    private static String innerRadiusLabel = "主、支管内半径r";
    private static String outerRadiusLabel = "主、支管外半径R";
    private static String angle            = "主、支管斜交夹角θ";
    private static String branchHeightLabel = "支管端口至主管中高h";
    private static String wallThicknessLabel = "壁厚t";
    private static String divisionCountLabel = "等分数n";
    private static String title1 = "支管展开";
    private static String title2 = "纵半距";
    private static String title3 = "横半弧";
    private static String title4 = "等分段弧长";

    private static String shuoming11 = "支管展开各实长素线L(0~n)";
    private static String shuoming12 = "支管展开各实长素线L'(0~n')";

    private static String shuoming21 = "主管开孔纵半距P(0~n)";
    private static String shuoming22 = "主管开孔纵半距P'(0~n')";

    private static String shuoming3 = "主管开孔横半弧M(0~n)";
    private static String shuoming4 = "主、支管展开各等分端中弧长S(0~n)";


    @Override
    public void StartConfig() {
        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.imageid = R.drawable.bk_santongxie;

        commonpanel.addParams(new UiDescriptorOfEditText(innerRadiusLabel).
                setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(outerRadiusLabel).
                setName("R"));
        commonpanel.addParams(new UiDescriptorOfEditText(angle).
                setName("a"));
        commonpanel.addParams(new UiDescriptorOfEditText(branchHeightLabel).
                setName("h"));
        commonpanel.addParams(new UiDescriptorOfEditText(wallThicknessLabel).setName("t"));

        commonpanel.addParams(new UiDescriptorOfTextLabel("取支管1/4圆周等分数"));
        commonpanel.addParams(new UiDescriptorOfEditText(divisionCountLabel, 3d).
                setName("N"));

        // With R=54 and a=45, b = 54/1 = 54. a must not make tan(a) zero, because tan(a) is the
        // divisor here.
        commonpanel.addExpress("b", "R/tan(a)");
        // Matches the 90/N step used by every table below, which is 30 for the default N=3.
        commonpanel.addExpress("α", "90/N");
        commonpanel.addExpress("Floor", "0");
        commonpanel.addExpress("Ceil", "N");

        addTabCommonpanel(commonpanel);

        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle(title1);
        page1.imageid = R.drawable.bk_santongxie1;

        // On this side the sine term is scaled by tan(a/2). With h=120, a=60, r=50 and α=90, L3 =
        // 120/sin(60) - 50×tan(30) ≈ 138.6 - 28.9 = 109.7.
        page1.addResult(new UiDescriptorOfMultiText(shuoming11, "0", "N", "90/N", "α",
                "h/sin(a)-r×sin(α)×tan(a/2)", "L%d"));

        // The other side divides by tan(a/2) instead, so the same numbers give L'3 ≈ 138.6 - 86.6
        // = 52.0. At α=0 both sides reduce to h/sin(a).
        page1.addResult(new UiDescriptorOfMultiText(shuoming12, "0", "N", "90/N", "α",
                "h/sin(a)-r×sin(α)/tan(a/2)", "L'%d"));

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle(title2);
        page2.imageid = R.drawable.bk_sangtongxie2;
        // P grows from 0 at α=0 to R×tan(a/2) at α=90.
        page2.addResult(new UiDescriptorOfMultiText(shuoming21, "0", "N", "90/N", "α",
                "R×sin(α)×tan(a/2)", "P%d"));
        // This table starts from 1 rather than 0, so its first entry is P'1.
        page2.addResult(new UiDescriptorOfMultiText(shuoming22, "1", "N", "90/N", "α",
                "R×sin(α)/tan(a/2)", "P'%d"));

        GPanelUIConfig page3  = new GPanelUIConfig();
        page3.setTitle(title3);
        page3.imageid = R.drawable.bk_santongxie3;
        // The formula uses 90-α, so M falls from πR/2 at α=0 to 0 at α=90. With R=54, M0 = 27π ≈
        // 84.8.
        page3.addResult(new UiDescriptorOfMultiText(shuoming3, "0", "N", "90/N", "α",
                "π×R×(90-α)/180", "M%d"));

        GPanelUIConfig page4  = new GPanelUIConfig();
        page4.setTitle(title4);
        // Mid-wall arc length on diameter 2×r+t. With r=50, t=4 and the default 30 degree step, S1
        // = 104π×30/360 ≈ 27.2.
        page4.addResult(new UiDescriptorOfMultiText(shuoming4, "0", "N", "90/N", "α",
                "π×(2×r+t)×α/360", "S%d"));

        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
        addConfig(page4);
    }
}
