/*
 * Configures a tee whose branch differs in size from the main pipe. The shared panel takes the
 * main pipe's R and Ra, the branch radius r, the height h, the branch wall t and N. Four pages
 * list, over α from 0 to 90 in steps of 90/N, the branch generator lengths, the half-distances and
 * half-arcs of the hole in the main pipe, and the arc length per division.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_SanTongYi  extends ActivityBaseConfig {
    private static String mainInnerRadiusLabel    = "主管内半径R";
    private static String mainOuterRadiusLabel    = "主管外半径R1";
    private static String branchOuterRadiusLabel  = "支管外半径r";
    private static String branchHeightLabel       = "支管端口至主管中高h";
    private static String branchWallThicknessLabel = "支管壁厚t";
    private static String divisionCountLabel       = "等分数n";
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
        commonpanel.imageid = R.drawable.bk_santongyi90;

        commonpanel.addParams(new UiDescriptorOfEditText(mainInnerRadiusLabel).
                setName("R"));
        // The caption reads R1, but the input is named Ra, and that is the name the half-arc
        // formula below uses.
        commonpanel.addParams(new UiDescriptorOfEditText(mainOuterRadiusLabel).
                setName("Ra"));
        commonpanel.addParams(new UiDescriptorOfEditText(branchOuterRadiusLabel).
                setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(branchHeightLabel).
                setName("h"));
        commonpanel.addParams(new UiDescriptorOfEditText(branchWallThicknessLabel).
                setName("t"));

        commonpanel.addParams(new UiDescriptorOfTextLabel("取支管1/4圆周等分数"));
        commonpanel.addParams(new UiDescriptorOfEditText(divisionCountLabel, 3d).
                setName("N"));

        addTabCommonpanel(commonpanel);

        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle(title1);
        page1.imageid = R.drawable.bk_santongyi901;

        // Each L is h minus √(R²-(r×sin(α))²). The square root needs r×sin(α) ≤ R, so r ≤ R keeps
        // every entry real. With h=150, R=100, r=60 and α=90, L3 = 150 - √(10000-3600) = 150 - 80
        // = 70.
        page1.addResult(new UiDescriptorOfMultiText(shuoming1, "0", "N", "90/N", "α",
                "h-√(R^2-(r×sin(α))^2)", "L%d"));

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle(title2);
        page2.imageid = R.drawable.bk_santongyi902;
        // P falls from r at α=0 to 0 at α=90.
        page2.addResult(new UiDescriptorOfMultiText(shuoming2, "0", "N", "90/N", "α",
                "r×cos(α)", "P%d"));

        GPanelUIConfig page3  = new GPanelUIConfig();
        page3.setTitle(title3);
        page3.imageid = R.drawable.bk_santongyi903;
        // The ×π×Ra/180 factor treats the asin result as degrees and turns it into an arc on Ra.
        // The asin argument must stay within 1, so r×sin(α) ≤ Ra. With r=60, Ra=120 and α=90,
        // asin(0.5) = 30, so M3 = 30×π×120/180 = 20π ≈ 62.8.
        page3.addResult(new UiDescriptorOfMultiText(shuoming3, "0", "N", "90/N", "α",
                "asin(r×sin(α)/Ra)×π×Ra/180", "M%d"));

        GPanelUIConfig page4  = new GPanelUIConfig();
        page4.setTitle(title4);
        // This formula uses 2×r-t because r here is the branch's outer radius, whereas the other
        // tees in this document add t to an inner radius. With r=60, t=4 and α=30, S1 =
        // 116π×30/360 ≈ 30.4.
        page4.addResult(new UiDescriptorOfMultiText(shuoming4, "0", "N", "90/N", "α",
                "π×(2×r-t)×α/360", "S%d"));

        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
        addConfig(page4);
    }
}
