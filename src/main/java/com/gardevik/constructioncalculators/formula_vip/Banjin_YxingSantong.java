/*
 * Sets up the Y-tee calculator. A shared panel takes r, b, h, H, t and N, and derives c, α and θ
 * from b and H through named expressions. Three pages then give series in β, which their strings
 * tie to 0 to N in steps of 90/N. These are the main pipe lines L from h and θ, the branch lines K
 * and K' from c with θ and α, and the arc lengths S from r and t. The derived names c, α and θ are
 * reused inside the first two pages' formulas.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * Y型三通
 */
public class Banjin_YxingSantong extends ActivityBaseConfig{

    /**
     * Input captions; each is shown with the short name later given by setName, such as r for
     * banjing.
     */
    private static final String banjing ="主、支管内半径r";
    private static final String distance ="支管端口中至主管中水平距b";
    private static final String height = "主、支管相贯中点至主管端口高h";
    private static final String Height ="主、支管相贯中点至支管端口垂高H";
    private static final String houdu ="壁厚t";
    private static final String n ="等分数n";

    /**
     * Captions of the three derived outputs c, α and θ.
     */
    private static final String result1 ="支管中轴线实长c";
    private static final String result2 ="支管的中轴线与其相贯线夹角α";
    private static final String result3 ="主、支管相贯线与其中轴线夹角θ";

    private static final String shuoming1 ="主管展开各实长素线L(0~n)";
    private static final String shuoming21 ="支管展开各实长素线K(0~n)";
    private static final String shuoming22 ="支管展开各实长素线K(0~n')";
    private static final String shuoming3 ="主、支管展开各等分端中弧长S(0~n)";

    private static String title1="主管展开";
    private static String title2="支管展开";
    private static String title3="等分段弧长";

    @Override
    public void StartConfig() {

        GPanelUIConfig commonpanel = new GPanelUIConfig();

        //param
        commonpanel.imageid= R.drawable.bk_yxingst;
        commonpanel.addParams(new UiDescriptorOfEditText(banjing).setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(distance).setName("b"));
        commonpanel.addParams(new UiDescriptorOfEditText(height).setName("h"));
        commonpanel.addParams(new UiDescriptorOfEditText(Height).setName("H"));
        commonpanel.addParams(new UiDescriptorOfEditText(houdu).setName("t"));

        //n
        commonpanel.addParams(new UiDescriptorOfTextLabel("取支管1/4圆周等分数"));
        // Unlike the other inputs, the N field is built with the extra value 3.0.
        commonpanel.addParams(new UiDescriptorOfEditText(n,3.0).setName("N"));
        //result
        commonpanel.addResult(new UiDescriptorOfTextView(result1).setName("c"));
        commonpanel.addResult(new UiDescriptorOfTextView(result2).setName("α"));
        commonpanel.addResult(new UiDescriptorOfTextView(result3).setName("θ"));

        // c is the hypotenuse of b and H: b=3 and H=4 give c=5.
        commonpanel.addExpress("c","√(b^2+H^2)");
        commonpanel.addExpress("α", "atan(b/H)");
        // θ = (180-α)/2 treats α as degrees; with b=3 and H=4, α=atan(0.75)≈36.87 and θ≈71.57.
        commonpanel.addExpress("θ", "(180-α)/2");
        addTabCommonpanel(commonpanel);

        GPanelUIConfig page1 =new GPanelUIConfig();
        page1.setTitle(title1);
        page1.imageid=R.drawable.bk_yxingst1;
        page1.addResult(new UiDescriptorOfMultiText(shuoming1,"0","N", "90/N","β","h-r*sin(β)/tan(θ)","L%d"));

        GPanelUIConfig page2 =new GPanelUIConfig();
        page2.setTitle(title2);
        page2.imageid=R.drawable.bk_yxingst2;
        page2.addResult(new UiDescriptorOfMultiText(shuoming21,"0","N", "90/N","β","c-r*sin(β)/tan(θ)","K%d"));
        // K' divides by tan(α) instead of tan(θ), and its range string starts at 1; at β=0 both
        // series would equal c because sin(0) is 0.
        page2.addResult(new UiDescriptorOfMultiText(shuoming22,"1","N", "90/N","β","c-r*sin(β)/tan(α)","K'%d"));

        GPanelUIConfig page3 =new GPanelUIConfig();
        page3.setTitle(title3);
        // Same mid-wall arc formula as the cone tee, written with × signs: r=50, t=4 and β=90 give
        // about 81.68.
        page3.addResult(new UiDescriptorOfMultiText(shuoming3,"0","N", "90/N","β","π×(2×r+t)×β/360","S%d"));

        addConfig(page1);
        addConfig(page2);
        addConfig(page3);




    }
}
