/*
 * Builds the input form and three result pages for unrolling a segmented pipe elbow. A shared
 * panel collects r, R, a, m, t and N and derives the end angle b from a and m. Each page then
 * lists one table computed over the half-circle division points, and the symbols in its formulas
 * are the names set on the shared panel. The shared panel is registered with addTabCommonpanel
 * first, and the pages are then added with addConfig in the order end section, middle section, arc
 * lengths.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_ElbowN extends ActivityBaseConfig {
    private static String innerRadiusLabel = "弯头圆管内半径r";
    private static String bendRadiusLabel = "弯头中弯曲半径R";
    private static String bendAngleLabel = "弯头弯曲角度a";
    private static String wallThicknessLabel = "弯头圆管壁厚t";
    /**
     * The caption says m counts the end sections too. m feeds the divisor 2×(m-1) of b below, so
     * m=1 makes that divisor zero.
     */
    private static String sectionCountLabel = "弯头节数m(含端节点,上图示m=3)";
    private static String divisionCountLabel = "等分数n";

    private static String clampAngleLabel = "弯头端夹角 θ";

    private static String title1 = "弯头端节展开";
    private static String title2 = "弯头中节展开";
    private static String title3 = "等分端弧长";

    @Override
    public void StartConfig() {
        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.imageid = R.drawable.bk_wantou;

        commonpanel.addParams(new UiDescriptorOfEditText(innerRadiusLabel).
                setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(bendRadiusLabel).
                setName("R"));
        // a defaults to 90 degrees and N, below, to 6. The default step 180/N is therefore 30
        // degrees, and each table spans entries 0 to 6.
        commonpanel.addParams(new UiDescriptorOfEditText(bendAngleLabel, 90d).
                setName("a"));
        commonpanel.addParams(new UiDescriptorOfEditText(sectionCountLabel).
                setName("m"));
        commonpanel.addParams(new UiDescriptorOfEditText(wallThicknessLabel).
                setName("t"));

        commonpanel.addParams(new UiDescriptorOfTextLabel("取圆管半圆周等分数"));
        commonpanel.addParams(new UiDescriptorOfEditText(divisionCountLabel, 6d).
                setName("N"));

        commonpanel.addResult(new UiDescriptorOfAngle(clampAngleLabel, false).setName("b"));

        // b is half of the bend angle per joint, where a is spread over m-1 joints: with a=90 and
        // m=3, b = 90/(2×2) = 22.5 degrees.
        commonpanel.addExpress("b", "a/(2×(m-1))");

        addTabCommonpanel(commonpanel);

        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle(title1);
        page1.imageid = R.drawable.bk_wantoul;

        // End-section lengths follow tan(b)×(R-r×cos(α)) as α steps from 0 to 180. With R=200,
        // r=50 and b=22.5 (tan ≈ 0.414), L0 = 150×0.414 ≈ 62.1 and L6 = 250×0.414 ≈ 103.6.
        page1.addResult(new UiDescriptorOfMultiText("弯头端节展开各实长素线L0~Ln", "0", "N", "180/N", "α",
                "tan(b)×(R-r×cos(α))", "L%d"));

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle(title2);
        page2.imageid = R.drawable.bk_wantouk;
        // Middle sections use the same expression doubled, so each K is twice the matching L, for
        // example K0 ≈ 124.3 with the numbers above.
        page2.addResult(new UiDescriptorOfMultiText("弯头中节展开各实长素线K0~Kn", "0", "N", "180/N", "α",
                "tan(b)×(R-r×cos(α))×2", "K%d"));

        GPanelUIConfig page3  = new GPanelUIConfig();
        page3.setTitle(title3);
        // Arc length on the mid-wall diameter 2×r+t for α in degrees. Unlike the other two pages,
        // this page sets no image.
        page3.addResult(new UiDescriptorOfMultiText("弯头圆管各等分段中弧长S0~Sn", "0", "N", "180/N", "α",
                "π×(2×r+t)×α/360", "S%d"));


        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
    }
}
