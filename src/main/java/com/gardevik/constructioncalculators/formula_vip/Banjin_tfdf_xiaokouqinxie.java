/*
 * Builds the input-and-result panel for one sheet-metal unfolding calculator. It registers a
 * caption, two images and six numeric inputs, then an image and seven result fields, then a chain
 * of formula strings that turn the inputs into those results. Each expression refers only to input
 * names given through setName or to names defined by an earlier addExpress: h1 and h2 feed e1, e2
 * and L, and those feed the triangle half-perimeters and the areas. The panel goes to addConfig
 * only after everything is registered.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_tfdf_xiaokouqinxie extends ActivityBaseConfig {
    private static final String θ ="小口倾斜角θ";//小口倾斜角θ

    private static final String shuoming1 ="展开模板为左低右高倾斜";//展开模板为左低右高倾斜

    //输入参数名称变量，请在panel.addParams中调用
    private static final String a ="大口横边内半长a";

    private static final String b ="大口纵边内半长b";

    private static final String c ="小口横边内半长c";
    private static final String d ="小口纵边内半长d";

    private  static final String h="两端口中高h";


    //输出参数名称变量，请在panel.addResult中调用
    private static final String e1 =  "左梯形面实高e1";
    private static final String e2 =  "右梯形面实高e2";
    private static final String f1 =  "左梯形面结合边实长f1";
    private static final String f2 =  "右梯形面结合边实长f2";
    private static final String L =  "前后梯形面对角线实长L";
    private static final String P =  "小口横边实长P";
    private static final String S = "展开模板面积S";

    @Override
    public void StartConfig()
    {
        GPanelUIConfig panel = new GPanelUIConfig();
        panel.addParams(new UiDescriptorOfTextLabel(shuoming1));

        panel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdf_xkqx1));
        panel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdf_xkqx2));
        // The names given to setName are the identifiers the expressions below read, so renaming
        // one here means changing every expression that mentions it.
        panel.addParams(new UiDescriptorOfEditText(a).setName("a"));
        panel.addParams(new UiDescriptorOfEditText(b).setName("b"));
        panel.addParams(new UiDescriptorOfEditText(c).setName("c"));
        panel.addParams(new UiDescriptorOfEditText(d).setName("d"));
        panel.addParams(new UiDescriptorOfEditText(θ).setName("θ"));
        panel.addParams(new UiDescriptorOfEditText(h).setName("h"));

        // Only fields registered through addResult are shown; h1, h2, c1, c2, S1 and S2 stay
        // internal.
        panel.addResult(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdf_xkqx3));
        panel.addResult(new UiDescriptorOfTextView(e1).setName("e1"));
        panel.addResult(new UiDescriptorOfTextView(e2).setName("e2"));
        panel.addResult(new UiDescriptorOfTextView(f1).setName("f1"));
        panel.addResult(new UiDescriptorOfTextView(f2).setName("f2"));
        panel.addResult(new UiDescriptorOfTextView(L).setName("L"));
        panel.addResult(new UiDescriptorOfTextView(P).setName("P"));
        panel.addResult(new UiDescriptorOfTextView(S).setName("S"));


        // h1 and h2 offset h by plus and minus c·tan(θ): with h=100 and c·tan(θ)=20 they are 120
        // and 80. h2 may go below zero, which does no harm because it is only used squared.
        panel.addExpress("h1","h+c*tan(θ)");
        panel.addExpress("h2","h-c*tan(θ)");
        // With a=300, c=100 and h1=150, e1 = √(200²+150²) = 250.
        panel.addExpress("e1","√((a-c)^2+h1^2)");
        panel.addExpress("e2","√((a-c)^2+h2^2)");
        panel.addExpress("f1","√((b-d)^2+e1^2)");
        panel.addExpress("f2","√((b-d)^2+e2^2)");
        panel.addExpress("L","√((a+c)^2+h1^2+(b-d)^2)");
        // Where cos(θ) is zero, P has no finite value.
        panel.addExpress("P","2*c/cos(θ)");
        // These are Heron half-perimeters of the triangles (f2, L, P) and (L, 2a, f1). If three
        // lengths cannot form a triangle, the product under √ in S1 or S2 is negative.
        panel.addExpress("c1","(f2+L+P)/2");
        panel.addExpress("c2","(L+2*a+f1)/2");
        panel.addExpress("S1","√(c1*(c1-f2)*(c1-L)*(c1-P))");
        panel.addExpress("S2","√(c2*(c2-L)*(c2-2*a)*(c2-f1))");
        // The last term is two trapezoids with parallel sides 2b and 2d and heights e1 and e2,
        // since (2b+2d)/2·e = (b+d)·e; with b=200, d=80, e1=250 and e2=200 it adds 280·450 =
        // 126000.
        panel.addExpress("S","2*(S1+S2)+(d+b)*(e1+e2)");
        panel.setRecordable(true);
        addConfig(panel);
    }
}
