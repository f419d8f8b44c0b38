/*
 * Handles the square-to-round transition with the round port shifted both across (g) and along
 * (c), and computes its derived values in code instead of declaring them on a panel. StartConfig
 * builds a shared input panel and five tabs whose formulas refer to d1–d4 and A1–A4. Those names
 * are defined only in doCalculate. That method first checks that every input is filled, then
 * registers the names with e1 and e2 in a GExpressArray and runs it. The shared panel shows e1 and
 * e2 but declares no expressions of its own.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GExpressArray;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class Banjin_TianfangdiyuanPS extends ActivityBaseConfig implements GBasePanel.ICalculate {
    private String a="方口纵边内半边长a";
    private String b="方口横边内半边长b";
    private String r="圆口内半径r";
    private String g="横偏心距g";
    private String c="纵偏心距c";
    private String h="两端口高h";
    private String t="壁厚t";
    private String n="圆口等分数n";
    private String e1="方口左纵边高e1";
    private String e2="方口右纵边高e2";

    private String L="左前角各实长素线L(0~n)";
    private String K="右前角各实长素线K(0~n)";
    private String M="左后角各实长素线M(0~n)";
    private String J="右后角各实长素线J(0~n)";
    private String S="圆口各等份段弧长S(0~n)";


    @Override
    public void StartConfig() {
        GPanelUIConfig commompage = new GPanelUIConfig();
        commompage.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdyps1));
        commompage.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdyps2));

        commompage.addParams(new UiDescriptorOfEditText(a).setName("a"));
        commompage.addParams(new UiDescriptorOfEditText(b).setName("b"));
        commompage.addParams(new UiDescriptorOfEditText(r).setName("r"));
        commompage.addParams(new UiDescriptorOfEditText(g).setName("g"));
        commompage.addParams(new UiDescriptorOfEditText(c).setName("c"));
        commompage.addParams(new UiDescriptorOfEditText(h).setName("h"));
        commompage.addParams(new UiDescriptorOfEditText(t).setName("t"));
        commompage.addParams(new UiDescriptorOfEditText(n,12.0).setName("N"));

        commompage.addResult(new UiDescriptorOfTextView(e1).setName("e1"));
        commompage.addResult(new UiDescriptorOfTextView(e2).setName("e2"));
        commompage.addResult(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdyps3));

        addTabCommonpanel(commompage);

        GPanelUIConfig page1 = new GPanelUIConfig();  //L
        page1.setTitle("L");
        // The L, K, M and J tabs follow one pattern, each using its own corner distance dk and
        // angle Ak from doCalculate.
        page1.addResult(new UiDescriptorOfMultiText(L,"0","N/4","360/N","α",
                "√(d1^2+r^2-2*d1*r*cos(A1-α)+h^2)", "L%d"));

        GPanelUIConfig page2 = new GPanelUIConfig();  //K
        page2.setTitle("K");
        page2.addResult(new UiDescriptorOfMultiText(K,"0","N/4","360/N","α",
                "√(d2^2+r^2-2*d2*r*cos(A2-α)+h^2)", "K%d"));

        GPanelUIConfig page3 = new GPanelUIConfig();  //M
        page3.setTitle("M");
        page3.addResult(new UiDescriptorOfMultiText(M,"0","N/4","360/N","α",
                "√(d3^2+r^2-2*d3*r*cos(A3-α)+h^2)", "M%d"));

        GPanelUIConfig page4 = new GPanelUIConfig();  //J
        page4.setTitle("J");
        page4.addResult(new UiDescriptorOfMultiText(J,"0","N/4","360/N","α",
                "√(d4^2+r^2-2*d4*r*cos(A4-α)+h^2)", "J%d"));

        GPanelUIConfig page5 = new GPanelUIConfig();  //S
        page5.setTitle("S");
        page5.addResult(new UiDescriptorOfMultiText(S,"0","N/4","360/N","α",
                "π*(2*r+t)*α/360", "S%d"));

        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
        addConfig(page4);
        addConfig(page5);
    }

    @Override
    public boolean doCalculate(GParamsContainer paramsContainer) {
        boolean ret = false;
        //输入合法性判断
        String strings[] = {"a","b","r","g","c","h","t","N"};
        for (String s : strings)
        {
            if (paramsContainer.getParam(s).isNull())
            {
                ToastUtils.showLong(getContext(), "您输入的数据不完整，请检查！");
                return ret;
            }
        }

        // b and g are read directly because the sign of b - g chooses the angle formula for A2 and
        // A4.
        Double b = paramsContainer.getValue("b");
        Double g = paramsContainer.getValue("g");
        GExpressArray expressArray = new GExpressArray(paramsContainer);
        // d1–d4 pair b ± g with a ∓ c, one per corner. For example, a = 40, c = 10, b = 20 and g =
        // 30 give d1 = √(50² + 30²) ≈ 58.31 and A1 = asin(30/58.31) ≈ 30.96°.
        expressArray.addExpress("d1","√((b+g)^2+(a-c)^2)");
        expressArray.addExpress("d2","√((b-g)^2+(a-c)^2)");
        expressArray.addExpress("d3","√((b+g)^2+(a+c)^2)");
        expressArray.addExpress("d4","√((b-g)^2+(a+c)^2)");
        expressArray.addExpress("A1","asin((a-c)/d1)");
        // asin never exceeds 90°, so when b - g is not positive the supplement 180 - asin is used.
        // With the values above, b - g = -10, d2 ≈ 31.62, asin ≈ 71.57° and A2 ≈ 108.43°. At b = g
        // with a > c, both branches give 90°.
        if (b-g > 0.0) {
            expressArray.addExpress("A2", "asin((a-c)/d2)");
        }else
        {
            expressArray.addExpress("A2", "180-asin((a-c)/d2)");
        }
        expressArray.addExpress("A3","asin((a+c)/d3)");
        // Same sign test as for A2, applied to the a + c corner.
        if (b-g > 0.0) {
            expressArray.addExpress("A4", "asin((a+c)/d4)");
        }else
        {
            expressArray.addExpress("A4", "180-asin((a+c)/d4)");
        }
        // The side heights depend only on r, g, b and h; c does not enter them.
        expressArray.addExpress("e1","√((r-g-b)^2+h^2)");
        expressArray.addExpress("e2","√((r+g-b)^2+h^2)");

        // Everything registered above is evaluated here against the entered parameters. A failed
        // evaluation comes back to the caller as false.
        ret = expressArray.Execute(getContext());

        return ret;
    }
}
