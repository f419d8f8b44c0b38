/*
 * Configures a right-angle tee of equal pipes. A shared panel takes r, R, h, t and N, and four
 * titled pages each list one quantity as α steps by 90/N from 0 to 90 degrees. The pages give the
 * branch's generator lengths, the half-distances and half-arcs of the hole in the main pipe, and
 * the mid-wall arc length per division. Pages 3 and 4 also register a named expression, Mn and Sn
 * respectively, that repeats the formula of their table.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_SanTong  extends ActivityBaseConfig {
    private static String innerRadiusLabel = "主、支管内半径r";
    private static String outerRadiusLabel = "主、支管外半径R";
    private static String branchHeightLabel = "支管端口至主管中高h";
    private static String wallThicknessLabel = "壁厚t";
    private static String divisionCountLabel = "等分数n";
    private static String title1 = "支管展开";
    private static String title2 = "纵半距";
    private static String title3 = "横半弧";
    private static String title4 = "等分段弧长";

    private static String shuoming1 = "支管展开各实长素线L(0~n)";
    private static String shuoming2 = "主管开孔纵半距P(0~n)";
    private static String shuoming3 = "主管开孔横半弧M(0~n)";
    private static String shuoming4 = "主、支管展开各等分端中弧长S(0~n)";


    @Override
    public void StartConfig() {
        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.imageid = R.drawable.bk_santong90;

        commonpanel.addParams(new UiDescriptorOfEditText(innerRadiusLabel).
                setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(outerRadiusLabel).
                setName("R"));
        commonpanel.addParams(new UiDescriptorOfEditText(branchHeightLabel).
                setName("h"));
        commonpanel.addParams(new UiDescriptorOfEditText(wallThicknessLabel).
                setName("t"));

        commonpanel.addParams(new UiDescriptorOfTextLabel("取支管1/4圆周等分数"));
        // N divides a quarter circle, so the default of 3 gives a 30 degree step and entries 0 to
        // 3.
        commonpanel.addParams(new UiDescriptorOfEditText(divisionCountLabel, 3d).
                setName("N"));
        addTabCommonpanel(commonpanel);

        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle(title1);
        page1.imageid = R.drawable.bk_santong901;

        // L rises from h-r at α=0 to h at α=90: with h=120 and r=50, L0 = 70 and L3 = 120.
        page1.addResult(new UiDescriptorOfMultiText(shuoming1, "0", "N", "90/N", "α",
                "h-r×cos(α)", "L%d"));

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle(title2);
        page2.imageid = R.drawable.bk_santong902;
        // P falls from R at α=0 to 0 at α=90. With R=54 and α=30, P1 = 54×cos(30) ≈ 46.8.
        page2.addResult(new UiDescriptorOfMultiText(shuoming2, "0", "N", "90/N", "α",
                "R×cos(α)", "P%d"));

        GPanelUIConfig page3  = new GPanelUIConfig();
        page3.setTitle(title3);
        page3.imageid = R.drawable.bk_santong903;
        // Arc length on radius R for α in degrees: with R=54 and α=30, M1 = 54π/6 ≈ 28.3.
        page3.addResult(new UiDescriptorOfMultiText(shuoming3, "0", "N", "90/N", "α",
                "π×R×α/180", "M%d"));
        // Mn and the table above share one formula, so a change to one has to be made to the other
        // or they will disagree.
        page3.addExpress("Mn", "π×R×α/180");

        GPanelUIConfig page4  = new GPanelUIConfig();
        page4.setTitle(title4);
        // S = π(2r+t)α/360, on the middle radius r + t/2. With r=50, t=4 and α=90, S = 26π ≈ 81.7.
        page4.addResult(new UiDescriptorOfMultiText(shuoming4, "0", "N", "90/N", "α",
                "π×(2×r+t)×α/360", "S%d"));
        page4.addExpress("Sn", "π×(2×r+t)×α/360");

        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
        addConfig(page4);
    }
}
