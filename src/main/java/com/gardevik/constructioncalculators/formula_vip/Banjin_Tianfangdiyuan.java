/*
 * Builds the single page for a square-to-round sheet transition with a centred round port. Four
 * dimensions and a division count go in. Out come the square-side triangle height e and two lists,
 * the true lengths L and the arc lengths S. All of them are written as text expressions over the
 * named inputs and handed to the base class through addConfig.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_Tianfangdiyuan extends ActivityBaseConfig {
    private static String b="正方口内边半长b";
    private static String r="圆口内半径r";
    private static String h="两端口高h";
    private static String t="壁厚t";
    private static String n="圆口等分数n";

    private static String e="方口三角面高e";
    private static String l="方口端角至圆口各等分点实长素线L(0~n)";
    private static String s="圆口各等分段中弧长S(0~n)";


    @Override
    public void StartConfig() {
        GPanelUIConfig page = new GPanelUIConfig();
        page.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdy1));
        page.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdy2));
        page.addParams(new UiDescriptorOfEditText(b).setName("b"));
        page.addParams(new UiDescriptorOfEditText(r).setName("r"));
        page.addParams(new UiDescriptorOfEditText(h).setName("h"));
        page.addParams(new UiDescriptorOfEditText(t).setName("t"));
        page.addParams(new UiDescriptorOfEditText(n,24.0).setName("N"));

        page.addResult(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdy3));
        page.addResult(new UiDescriptorOfTextView(e).setName("e"));
        // K is defined below as b·√2, and each L applies the law of cosines between r and K at
        // angle α, then adds h in quadrature. With N = 24, α steps 360/24 = 15° and N/8 = 3.
        page.addResult(new UiDescriptorOfMultiText(l, "0", "N/8", "360/N", "α",
                "√(r^2+K^2-2*r*K*cos(α)+h^2)", "L%d"));
        // The arc is measured on the mid-thickness radius r + t/2: r = 100, t = 2 and α = 15 give
        // π·202·15/360 ≈ 26.4.
        page.addResult(new UiDescriptorOfMultiText(s, "0", "N/8", "360/N", "α",
                "π*(2*r+t)*α/360", "S%d"));

        page.addExpress("K","b*√2");
        // With r = 100, b = 60 and h = 30, e = √(40² + 30²) = 50.
        page.addExpress("e","√((r-b)^2+h^2)");

        addConfig(page);
    }
}
