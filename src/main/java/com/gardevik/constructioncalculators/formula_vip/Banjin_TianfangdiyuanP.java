/*
 * Sets up an offset square-to-round transition, with the round port shifted by g along the b
 * direction, as one shared input panel plus three result tabs. The shared panel takes the inputs,
 * shows the side heights e1 and e2, and declares the helper expressions M, J, A and B. The L and K
 * tab formulas use those helpers by name, but the helpers are declared only on the shared panel,
 * so the tabs rely on it.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_TianfangdiyuanP extends ActivityBaseConfig {
    private String a="方口纵边内半边长a";
    private String b="方口横边内半边长b";
    private String r="圆口内半径r";
    private String g="偏心距g";
    private String h="两端口高h";
    private String t="壁厚t";
    private String n="圆口等分数n";
    private String e1="方口左纵边高e1";
    private String e2="方口右纵边高e2";

    private String L="方口左角各实长素线L(0~n)";
    private String K="方口右角各实长素线K(0~n)";
    private String S="圆口各等份段弧长S(0~n)";


    @Override
    public void StartConfig() {
        GPanelUIConfig commompage = new GPanelUIConfig();
        commompage.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdyp1));
        commompage.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdyp2));
        commompage.addParams(new UiDescriptorOfEditText(a).setName("a"));
        commompage.addParams(new UiDescriptorOfEditText(b).setName("b"));
        commompage.addParams(new UiDescriptorOfEditText(r).setName("r"));
        commompage.addParams(new UiDescriptorOfEditText(g).setName("g"));
        commompage.addParams(new UiDescriptorOfEditText(h).setName("h"));
        commompage.addParams(new UiDescriptorOfEditText(t).setName("t"));
        commompage.addParams(new UiDescriptorOfEditText(n,12.0).setName("N"));

        commompage.addResult(new UiDescriptorOfTextView(e1).setName("e1"));
        commompage.addResult(new UiDescriptorOfTextView(e2).setName("e2"));
        commompage.addResult(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdyp3));

        // M and J are the hypotenuses over a and b ± g, and A and B are the angles opposite a. For
        // example, a = 40, b = 30 and g = 10 give M ≈ 56.57, A = asin(0.7071) = 45°, J ≈ 44.72 and
        // B ≈ 63.43°.
        commompage.addExpress("M","√(a^2+(b+g)^2)");
        commompage.addExpress("J","√(a^2+(b-g)^2)");
        commompage.addExpress("A","asin(a/M)");
        commompage.addExpress("B","asin(a/J)");
        // With r = 50, g = 10, b = 30 and h = 30, e1 = √(10² + 30²) ≈ 31.62. e2 uses r + g - b,
        // which gives √(30² + 30²) ≈ 42.43.
        commompage.addExpress("e1","√((r-g-b)^2+h^2)");
        commompage.addExpress("e2","√((r+g-b)^2+h^2)");

        addTabCommonpanel(commompage);

        GPanelUIConfig page1 = new GPanelUIConfig();  //L
        page1.setTitle("L");
        // Applies the law of cosines between M and r at angle A - α, then adds h in quadrature.
        // With the N of 12 passed above, α steps 30° and N/4 = 3.
        page1.addResult(new UiDescriptorOfMultiText(L,"0","N/4","360/N","α",
                "√(M^2+r^2-2*M*r*cos(A-α)+h^2)", "L%d"));

        GPanelUIConfig page2 = new GPanelUIConfig();  //K
        page2.setTitle("K");
        page2.addResult(new UiDescriptorOfMultiText(K,"0","N/4","360/N","α",
            "√(J^2+r^2-2*J*r*cos(B-α)+h^2)", "K%d"));

        GPanelUIConfig page3 = new GPanelUIConfig();  //S
        page3.setTitle("S");
        page3.addResult(new UiDescriptorOfMultiText(S,"0","N/4","360/N","α",
            "π*(2*r+t)*α/360", "S%d"));

        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
    }
}
