/*
 * Sets up the development of a reducing branch set obliquely into a main pipe, treating the branch
 * as part of a cone whose apex lies above the main port. The shared panel derives the apex height
 * H, the apex-to-branch height g and the apex's horizontal offset f. Five tabs then list the apex
 * distances to main-port points (K), branch-port points (e) and intersection points (P), the
 * element lengths L and the arc lengths S. Every list steps through a half circle in increments of
 * 180/N.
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
 * 一孔正圆锥形渐缩斜插三通 计算
 */

public class Banjin_YiKuchaSantong extends ActivityBaseConfig {

    private static final String Ra="主管口内半径R";
    private static final String r="支管口内半径r";
    private static final String h="主、支管口端面高h";
    private static final String b="主、支管口中偏心距b";
    private static final String t="壁厚t";
    private static final String n="等分数n";
    private static final String result1="锥顶至主管口垂高H";
    private static final String result2="锥顶至支管口垂高g";
    private static final String result3="锥顶至主管口中轴水平距f";

    private static final String shuoming1="锥顶至主管口各等分点距K(0~n)";
    private static final String shuoming2="锥顶至支管口各等分点距e(0~n)";
    private static final String shuoming3="锥顶至相贯口各等分点距P(n/2~n)";
    private static final String shuoming4="三通展开实长素线L(0~n)";
    private static final String shuoming5="主管口各等分端中弧长S(0~n)";

    private static String title1="至主管口";
    private static String title2="至支管口";
    private static String title3="至相贯口";
    private static String title4="三通展开";
    private static String title5="分段弧长";
    @Override
    public void StartConfig() {

        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.imageid = R.drawable.bk_yikcst;
        commonpanel.addParams(new UiDescriptorOfEditText(Ra,300.).setName("R"));
        commonpanel.addParams(new UiDescriptorOfEditText(r,152.).setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(h,640.).setName("h"));
        commonpanel.addParams(new UiDescriptorOfEditText(b,340.).setName("b"));
        commonpanel.addParams(new UiDescriptorOfEditText(t,8.).setName("t"));
        commonpanel.addParams(new UiDescriptorOfTextLabel("取主管口半圆周等分数"));
        commonpanel.addParams(new UiDescriptorOfEditText(n,6.).setName("N"));


        commonpanel.addResult(new UiDescriptorOfTextView(result1).setName("H"));
        commonpanel.addResult(new UiDescriptorOfTextView(result2).setName("g"));
        commonpanel.addResult(new UiDescriptorOfTextView(result3).setName("f"));
        // Uses similar triangles from the apex. With R = 300, r = 152 and h = 640, H = 300·640/148
        // ≈ 1297.30 and g ≈ 657.30; with b = 340, f ≈ 689.19. R must differ from r because R - r
        // is the divisor.
        commonpanel.addExpress("H","R*h/(R-r)");
        commonpanel.addExpress("g","H-h");
        commonpanel.addExpress("f","H*b/h");

        addTabCommonpanel(commonpanel);

        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid=R.drawable.bk_yikcst1;
        page1.setTitle(title1);
        // Gives the slant distance to main-port point β. With N = 6, β steps 30°. At β = 0 the
        // value reduces to √((f - R)² + H²) ≈ 1354.4.
        page1.addResult(new UiDescriptorOfMultiText(
                shuoming1,"0","N","180/N","β",
                "√(R^2+f^2-2*R*f*cos(β)+H^2)","K%d"));

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.imageid=R.drawable.bk_yikcst2;
        page2.setTitle(title2);
        // Same form for the branch port, whose centre lies f - b from the apex axis at height g.
        page2.addResult(new UiDescriptorOfMultiText(
                shuoming2,"0","N","180/N","β",
                "√(r^2+(f-b)^2-2*r*(f-b)*cos(β)+g^2)","e%d"));

        GPanelUIConfig page3 = new GPanelUIConfig();
        page3.imageid=R.drawable.bk_yikcst3;
        page3.setTitle(title3);
        // Only indices floor(N/2) to N get a P. Each value is K scaled by (H + R·cosβ·H/(f -
        // R·cosβ))/H, which requires f - R·cosβ to be non-zero.
        page3.addResult(new UiDescriptorOfMultiText(
                shuoming3,"floor(N/2)","N","180/N","β",
                "(H+R*cos(β)*H/(f-R*cos(β)))*√(R^2+f^2-2*R*f*cos(β)+H^2)/H","P%d"));

        GPanelUIConfig page4 = new GPanelUIConfig();
        page4.imageid=R.drawable.bk_yikcst4;
        page4.setTitle(title4);
        // L is split across two descriptors that share the label L%d. Indices 0 to floor(N/2) use
        // K - e, and the rest use P - e. N = 6 gives 0–3 then 4–6, and N = 5 gives 0–2 then 3–5,
        // so no index is skipped or repeated.
        UiDescriptorOfMultiText text1 = new UiDescriptorOfMultiText(shuoming4,"0","floor(N/2)","180/N","β",
                "√(R^2+f^2-2*R*f*cos(β)+H^2)-√(r^2+(f-b)^2-2*r*(f-b)*cos(β)+g^2)","L%d");
        UiDescriptorOfMultiText text2 = new UiDescriptorOfMultiText("","floor(N/2)+1","N","180/N","β",
                "(H+R*cos(β)*H/(f-R*cos(β)))*√(R^2+f^2-2*R*f*cos(β)+H^2)/H-√(r^2+(f-b)^2-2*r*(f-b)*cos(β)+g^2)","L%d");
        page4.addResult(text1);
        page4.addResult(text2);



        GPanelUIConfig page5 = new GPanelUIConfig();
        page5.setTitle(title5);
        // Arc on the mid-thickness radius R + t/2: R = 300, t = 8 and β = 30 give π·608·30/360 ≈
        // 159.2.
        page5.addResult(new UiDescriptorOfMultiText(
                shuoming5,"0","N","180/N","β",
                "π×(2×R+t)×β/360","S%d"));
        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
        addConfig(page4);
        addConfig(page5);

    }
}
