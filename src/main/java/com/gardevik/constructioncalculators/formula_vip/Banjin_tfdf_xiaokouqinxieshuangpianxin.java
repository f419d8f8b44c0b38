/*
 * Configures the panel for the case with both a horizontal offset k and a second offset j, using
 * ten inputs, ten results and a chain of expressions. k shifts the a-terms as in the single-offset
 * panel. j splits each slanted edge length in two: f1 and f3 from e1, and f2 and f4 from e2. j
 * also yields two diagonals, L1 and L2. Four half-perimeters feed four quadrilateral areas whose
 * sum is S, and each expression uses only input names from setName or names defined by an earlier
 * addExpress.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_tfdf_xiaokouqinxieshuangpianxin extends ActivityBaseConfig {

    private static final String shuoming1 ="展开计算模板（左高右低倾斜，右后偏心）";

    //输入参数名称变量，请在panel.addParams中调用
    private  static final String h="小口中至大口端面高h";

    private static final String θ ="小口倾斜角θ";//小口倾斜角θ
    private static final String a ="大口横边内半长a";
    private static final String b ="大口纵边内半长b";

    private static final String c ="小口横边内半长c";
    private static final String d ="小口纵边内半长d";

    private static final String k ="横偏心距k";
    private static final String j ="纵偏心距J";


    //输出参数名称变量，请在panel.addResult中调用
    private static final String e1 =  "左梯形面实高e1";
    private static final String e2 =  "右梯形面实高e2";
    private static final String f1 =  "左前梯形面结合边实长f1";
    private static final String f2 =  "右梯形面结合边实长f2";
    private static final String f3 =  "左后梯形面结合边实长f3";
    private static final String f4 =  "右后梯形面结合边实长f4";
    private static final String L1 =  "前梯形面对角线实长L1";
    private static final String L2 =  "后梯形面对角线实长L2";


    private static final String P =  "小口横边实长P";
    private static final String S = "展开模板面积S";


    @Override
    public void StartConfig(){
        GPanelUIConfig panel = new GPanelUIConfig();
        panel.addParams(new UiDescriptorOfTextLabel(shuoming1));

        panel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_tfdf_xkqxspx1));
        panel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_tfdf_xkqxspx2));
        panel.addParams(new UiDescriptorOfEditText(a).setName("a"));
        panel.addParams(new UiDescriptorOfEditText(b).setName("b"));
        panel.addParams(new UiDescriptorOfEditText(c).setName("c"));
        panel.addParams(new UiDescriptorOfEditText(d).setName("d"));
        panel.addParams(new UiDescriptorOfEditText(θ).setName("θ"));
        panel.addParams(new UiDescriptorOfEditText(k).setName("k"));
        // The expressions read the lowercase name j set here; the uppercase J appears only in the
        // label text.
        panel.addParams(new UiDescriptorOfEditText(j).setName("j"));

        panel.addParams(new UiDescriptorOfEditText(h).setName("h"));

        panel.addResult(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_tfdf_xkqxspx3));
        panel.addResult(new UiDescriptorOfTextView(e1).setName("e1"));
        panel.addResult(new UiDescriptorOfTextView(e2).setName("e2"));
        panel.addResult(new UiDescriptorOfTextView(f1).setName("f1"));
        panel.addResult(new UiDescriptorOfTextView(f2).setName("f2"));
        panel.addResult(new UiDescriptorOfTextView(f3).setName("f3"));
        panel.addResult(new UiDescriptorOfTextView(f4).setName("f4"));
        panel.addResult(new UiDescriptorOfTextView(L1).setName("L1"));
        panel.addResult(new UiDescriptorOfTextView(L2).setName("L2"));

        panel.addResult(new UiDescriptorOfTextView(P).setName("P"));
        panel.addResult(new UiDescriptorOfTextView(S).setName("S"));

        // With h=100 and c·tan(θ)=20, h1=120 and h2=80; h2 can go below zero and is only used
        // squared.
        panel.addExpress("h1","h+c*tan(θ)");
        panel.addExpress("h2","h-c*tan(θ)");
        panel.addExpress("e1","√((a+k-c)^2+h1^2)");
        panel.addExpress("e2","√((a-k-c)^2+h2^2)");

        // j adds to the b−d gap for f1 and f2 and subtracts from it for f3 and f4. With b=200,
        // d=80 and j=30 the gaps are 150 and 90, so f1 = √(150²+e1²) and f3 = √(90²+e1²).
        panel.addExpress("f1","√((b+j-d)^2+e1^2)");
        panel.addExpress("f2","√((b+j-d)^2+e2^2)");
        panel.addExpress("f3","√((b-j-d)^2+e1^2)");
        panel.addExpress("f4","√((b-j-d)^2+e2^2)");

        // L1 and L2 share (a−k+c) and h1 and differ only in the ±j gap.
        panel.addExpress("L1","√((a-k+c)^2+h1^2+(b+j-d)^2)");
        panel.addExpress("L2","√((a-k+c)^2+h1^2+(b-j-d)^2)");

        // Where cos(θ) is zero, P has no finite value.
        panel.addExpress("P","2*c/cos(θ)");
        // Each c is half the perimeter of the four sides that the S of the same index uses: c1 for
        // (2a, f4, P, f3), c2 for (2d, f3, f1, 2b), c3 for (P, f1, f2, 2a) and c4 for (f2, 2d, f4,
        // 2b).
        panel.addExpress("c1","(f4+P+f3+2*a)/2");
        panel.addExpress("c2","(2*d+f3+f1+2*b)/2");
        panel.addExpress("c3","(P+f1+f2+2*a)/2");
        panel.addExpress("c4","(f2+2*d+f4+2*b)/2");

        // Each area is √((s−p)(s−q)(s−r)(s−t)) over its four sides. With j=0, f3 equals f1 and f4
        // equals f2, so S2 and S4 reduce to (b+d)·e1 and (b+d)·e2 as in the single-offset panel.
        panel.addExpress("S1","√((c1-2*a)*(c1-f4)*(c1-P)*(c1-f3))");
        panel.addExpress("S2","√((c2-f1)*(c2-f3)*(c2-2*d)*(c2-2*b))");
        panel.addExpress("S3","√((c3-f1)*(c3-f2)*(c3-P)*(c3-2*a))");
        panel.addExpress("S4","√((c4-f2)*(c4-f4)*(c4-2*d)*(c4-2*b))");

        // Only e1 through S have result fields; h1, h2, c1 to c4 and S1 to S4 stay internal.
        panel.addExpress("S","S1+S2+S3+S4");
        panel.setRecordable(true);
        addConfig(panel);

    }
}
