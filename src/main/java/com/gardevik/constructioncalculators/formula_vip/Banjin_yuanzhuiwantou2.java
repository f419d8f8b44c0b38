/*
 * Sets up a calculator for a cone-pipe elbow, treated as a straightened truncated cone that is cut
 * in two. The common panel derives the cone height h, the true slant length c and the developed
 * radii P and J from the inputs. Three tables then give the top-cone lines L, the bottom-cone
 * lines K and the bottom arc lengths S.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_yuanzhuiwantou2 extends ActivityBaseConfig {
    //弯头中弯曲半径
    private static final String b = "弯头中弯曲半径b";
    //弯头弯曲角度
    private static final String α = "弯头弯曲角度α";
    //圆锥管底口内半径R
    private static final String Ra = "圆锥管底口内半径R";
    //等分数n
    private static final String N = "等分数n";
    //伸直锥台顶口展开半径J
    private static final String J = "伸直锥台顶口展开半径J";
    //伸直锥台底口展开半径P
    private static final String P = "伸直锥台底口展开半径P";
    //圆锥管顶口内半径r
    private static final String r = "圆锥管顶口内半径r";
    //弯头壁厚t
    private static final String t = "弯头壁厚t";
    //弯头弯曲分角角度θ
    private static final String θ = "弯头弯曲分角角度θ";
    //弯头伸直锥台高h
    private static final String h = "弯头伸直锥台高h";
    //伸直锥台斜边实长c
    private static final String c = "伸直锥台斜边实长c";
    private static final String shuoming1 = "弯头顶圆锥管展开各实长素线L(0~n)";
    private static final String shuoming2 = "弯头底圆锥管展开各实长素线K(0~n)";
    private static final String shuoming3 = "弯头底口各等分段弧长S(0~n)";

    @Override
    public void StartConfig() {
        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.imageid = R.drawable.bk_yuanzhui21;
        // The Ra field is named "R" here, so the formulas use R.
        commonpanel.addParams(new UiDescriptorOfEditText(Ra).setName("R"));
        commonpanel.addParams(new UiDescriptorOfEditText(r).setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(b).setName("b"));
        commonpanel.addParams(new UiDescriptorOfEditText(α).setName("α"));
        commonpanel.addParams(new UiDescriptorOfEditText(t).setName("t"));
        commonpanel.addParams(new UiDescriptorOfTextLabel("取半圆周等分数"));
        commonpanel.addParams(new UiDescriptorOfEditText(N,6.0).setName("N"));

        commonpanel.addResult(new UiDescriptorOfTextView(θ).setName("θ"));
        commonpanel.addResult(new UiDescriptorOfTextView(h).setName("h"));
        commonpanel.addResult(new UiDescriptorOfTextView(c).setName("c"));
        commonpanel.addResult(new UiDescriptorOfTextView(P).setName("P"));
        commonpanel.addResult(new UiDescriptorOfTextView(J).setName("J"));

        commonpanel.addExpress("θ","α/2");
        // With b=100 and α=90, θ=45 and h=2·100·1=200.
        commonpanel.addExpress("h","2*b*tan(θ)");
        // Continuing the example with R=60 and r=40: c=√(20²+200²)≈201.0.
        commonpanel.addExpress("c","√((R-r)^2+h^2)");
        // By similar triangles the full cone slant is R·c/(R−r); for the example that is
        // 60·201/20≈603, and J≈402. R must differ from r, or the divisor is zero.
        commonpanel.addExpress("P","R*c/(R-r)");
        commonpanel.addExpress("J","P-c");

        addTabCommonpanel(commonpanel);

        GPanelUIConfig panel1 = new GPanelUIConfig();
        panel1.setTitle("L");
        panel1.imageid = R.drawable.bk_yuanzhui22;
        // At β=0 the length is c·(b+r)/(2b+r−R). The whole β-dependent ratio is shared with the K
        // formula below.
        panel1.addResult(new UiDescriptorOfMultiText(shuoming1,
                "0",
                "N", "180/N", "β", "c*(b+r*cos(β))/(2*b+(r-R)*cos(β))", "L%d"));

        GPanelUIConfig panel2 = new GPanelUIConfig();
        panel2.setTitle("K");
        panel2.imageid = R.drawable.bk_yuanzhui23;
        panel2.addResult(new UiDescriptorOfMultiText(shuoming2,
                "0",
                "N", "180/N", "β", "c-c*(b+r*cos(β))/(2*b+(r-R)*cos(β))", "K%d"));

        GPanelUIConfig panel3 = new GPanelUIConfig();
        panel3.setTitle("S");
        panel3.addResult(new UiDescriptorOfMultiText(shuoming3,
                "0",
                "N", "180/N", "β", "π*(2*R+t)*β/360", "S%d"));

        addConfig(panel1);
        addConfig(panel2);
        addConfig(panel3);

    }
}
