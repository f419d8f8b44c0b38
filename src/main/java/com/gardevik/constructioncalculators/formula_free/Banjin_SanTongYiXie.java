/*
 * Builds the input panel and four result tabs for a branch pipe that meets the main pipe at an
 * angle a with no sideways offset. The offset term b is computed from Ra, r and a instead of being
 * entered. Each tab holds one table evaluated at α = 0, 180/N, …, 180 degrees, using the names
 * that the common panel defines. The common panel is registered first, and the four tabs follow in
 * order.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_SanTongYiXie extends ActivityBaseConfig{
    //输入区
    private static  String mainInnerRadius     = "主管内半径R";
    private static  String mainOuterRadius     = "主管外半径R1";
    private static  String branchOuterRadius   = "支管外半径r";
    private static  String angle               = "主、支管斜交夹角θ";
    private static  String branchToMainHeight  = "支管端口至主管中高h";
    private static  String wallThickness       = "壁厚t";
    private static  String equalDivisions      = "等分数n";

    //输出区(4个tab页)
    private static  String title1     = "支管展开";
    private static  String title2     = "纵半距";
    private static  String title3     = "横半弧";
    private static  String title4     = "等分段弧长";

    private static  String shuoming11     = "支管展开各实长素线L(0~n)";
    private static  String shuoming21     = "主管开孔纵半距P(0~n)";
    private static  String shuoming3     = "主管开孔横半弧M(0~n)";
    private static  String shuoming4     = "主、支管展开各等分端中弧长S(0~n)";

    @Override
    public void StartConfig() {
        //输入区
        //普通面板配置
        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.imageid = R.drawable.bk_santongyixie;
        commonpanel.addParams(new UiDescriptorOfEditText(mainInnerRadius).setName("R"));
        commonpanel.addParams(new UiDescriptorOfEditText(mainOuterRadius).setName("Ra"));
        commonpanel.addParams(new UiDescriptorOfEditText(branchOuterRadius).setName("r"));
        // The angle input is named "a" and is used in degrees through sin(a) and tan(a) in the tab
        // expressions. It must not be 0 or 180, where those values are zero.
        commonpanel.addParams(new UiDescriptorOfEditText(angle).setName("a"));
        commonpanel.addParams(new UiDescriptorOfEditText(branchToMainHeight).setName("h"));
        commonpanel.addParams(new UiDescriptorOfEditText(wallThickness).setName("t"));
        commonpanel.addParams(new UiDescriptorOfTextLabel("取支管半圆周等分数"));
        commonpanel.addParams(new UiDescriptorOfEditText(equalDivisions, 6.0).setName("N"));

        // b is the axial shift between the crown of the main pipe and the depth at the branch's
        // side element, projected by the angle. For example, Ra=100, r=60 and a=45 give
        // √(10000-3600)=80, so b=(100-80)/1=20. The P table adds this value.
        commonpanel.addExpress("b", "(Ra-√(Ra^2-r^2))/tan(a)");
        // These add α, Floor and Ceil as named values equal to the step 180/N and the bounds 0 and
        // N that the tables below also pass directly.
        commonpanel.addExpress("α", "180/N");
        commonpanel.addExpress("Floor", "0");
        commonpanel.addExpress("Ceil", "N");

        addTabCommonpanel(commonpanel);
        //输出区
        //支管展开
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle(title1);
        page1.imageid = R.drawable.bk_santongyixie1;
        // With no offset, only r×sin(α) enters the root. At α=0 this reduces to
        // (h-R)/sin(a)-r/tan(a).
        page1.addResult(new UiDescriptorOfMultiText(shuoming11, "0", "N", "180/N","α","(h-√(R^2-(r×sin(α))^2))/sin(a)-r×cos(α)/tan(a)","L%d"));
        //主管开孔纵半距 P
        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle(title2);
        page2.imageid = R.drawable.bk_santongyixie2;
        // The main pipe's depth drop at r×sin(α) is projected by 1/tan(a) and shifted by b, so the
        // depth is measured from the element at α=90. The result is taken as an absolute value.
        page2.addResult(new UiDescriptorOfMultiText(shuoming21, "0", "N", "180/N","α","√((r×cos(α)/sin(a)-(Ra-√(Ra^2-(r×sin(α))^2))/tan(a)+b)^2)","P%d"));
        //横半弧
        GPanelUIConfig page3 = new GPanelUIConfig();
        page3.setTitle(title3);
        page3.imageid = R.drawable.bk_santongyixie3;
        // With no offset, nothing is subtracted. At α=90 the arc is π×Ra×asin(r/Ra)/180, which is
        // the widest half-arc of the opening.
        page3.addResult(new UiDescriptorOfMultiText(shuoming3, "0", "N", "180/N","α","π×Ra×asin(r×sin(α)/Ra)/180","M%d"));
        //各等分端中弧长
        GPanelUIConfig page4 = new GPanelUIConfig();
        page4.setTitle(title4);
        // S is the mid-wall arc with the mid-thickness diameter 2×r-t.
        page4.addResult(new UiDescriptorOfMultiText(shuoming4, "0", "N", "180/N","α","π×(2×r-t)×α/360","S%d"));
        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
        addConfig(page4);
    }
}
