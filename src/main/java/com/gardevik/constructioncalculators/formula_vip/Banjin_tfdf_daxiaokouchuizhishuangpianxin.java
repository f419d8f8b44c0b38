/*
 * Sets up a form that reads seven lengths (a, b, c, d, k, j and h) and shows eight computed
 * lengths and the area S beside two images. StartConfig fills one GPanelUIConfig with input
 * fields, result views and named formula strings, marks it recordable and passes it to addConfig.
 * Formulas read input names from setName and names from earlier addExpress calls. h1, h2, c1 to c4
 * and S1 to S4 are intermediates without a result view.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_tfdf_daxiaokouchuizhishuangpianxin extends ActivityBaseConfig {


    private static final String shuoming1 = "展开计算模板（右前偏心）";

    /**
     * Each constant is only a caption. Formulas use the setName strings, so editing a caption
     * leaves them unchanged.
     */
    private static final String a = "大口横边内半长a";
    private static final String b = "大口纵边内半长b";
    private static final String c = "小口横边内半长c";
    private static final String d = "小口纵边内半长d";
    private static final String k = "横偏心距k";
    private static final String j = "纵偏心距J";
    private static final String h = "小口中至大口端面高h";
    private static final String e1 = "左梯形面实高e1";
    private static final String e2 = "右梯形面实高e2";
    private static final String f1 = "左前梯形面结合边实长f1";
    private static final String f2 = "右梯形面结合边实长f2";
    private static final String f3 = "左后梯形面结合边实长f3";
    private static final String f4 = "右后梯形面结合边实长f4";
    private static final String L1 = "前梯形面对角线实长L1";
    private static final String L2 = "后梯形面对角线实长L2";
    private static final String S = "展开模板面积S";

    @Override
    public void StartConfig() {

        GPanelUIConfig panel = new GPanelUIConfig();

        panel.addParams(new UiDescriptorOfTextLabel(shuoming1));
        panel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_tfdf_dxkczspx1));

        panel.addParams(new UiDescriptorOfEditText(a).setName("a"));
        panel.addParams(new UiDescriptorOfEditText(b).setName("b"));
        panel.addParams(new UiDescriptorOfEditText(c).setName("c"));
        panel.addParams(new UiDescriptorOfEditText(d).setName("d"));
        panel.addParams(new UiDescriptorOfEditText(k).setName("k"));
        panel.addParams(new UiDescriptorOfEditText(j).setName("j"));
        panel.addParams(new UiDescriptorOfEditText(h).setName("h"));

        panel.addResult(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_tfdf_dxkczspx2));
        panel.addResult(new UiDescriptorOfTextView(e1).setName("e1"));
        panel.addResult(new UiDescriptorOfTextView(e2).setName("e2"));
        panel.addResult(new UiDescriptorOfTextView(f1).setName("f1"));
        panel.addResult(new UiDescriptorOfTextView(f2).setName("f2"));
        panel.addResult(new UiDescriptorOfTextView(f3).setName("f3"));
        panel.addResult(new UiDescriptorOfTextView(f4).setName("f4"));
        panel.addResult(new UiDescriptorOfTextView(L1).setName("L1"));
        panel.addResult(new UiDescriptorOfTextView(L2).setName("L2"));
        panel.addResult(new UiDescriptorOfTextView(S).setName("S"));


        // h1 and h2 shift h by c in each direction: h=300 and c=50 give 350 and 250.
        panel.addExpress("h1","h+c");
        panel.addExpress("h2","h-c");
        // With a=100, k=20 and h1=350, e1=√(120²+350²)=370. With k-a=-80 and h2=250, e2≈262.49,
        // since the sign is lost in squaring.
        panel.addExpress("e1","√((a+k)^2+h1^2)");
        panel.addExpress("e2","√((k-a)^2+h2^2)");
        // f1 and f3 build on e1, and f2 and f4 on e2. Only b-j-d versus b+j-d sets them apart, so
        // with j=0, f1 equals f3 and f2 equals f4.
        panel.addExpress("f1","√((b-j-d)^2+e1^2)");
        panel.addExpress("f2","√((b-j-d)^2+e2^2)");
        panel.addExpress("f3","√((b+j-d)^2+e1^2)");
        panel.addExpress("f4","√((b+j-d)^2+e2^2)");
        // L1 and L2 differ only in the sign of j. These radicands, like those of e1 to f4, are
        // sums of squares and are never negative.
        panel.addExpress("L1","√((k-a)^2+h1^2+(b-j-d)^2)");
        panel.addExpress("L2","√((k-a)^2+h1^2+(b+j-d)^2)");
        // c1 to c4 are semi-perimeters for Brahmagupta's formula, each over four side lengths; S1,
        // for instance, uses 2a, f3, 2c and f4.
        panel.addExpress("c1", "(f3+2*c+f4+2*a)/2");
        panel.addExpress("c2", "(2*d+f3+f1+2*b)/2");
        panel.addExpress("c3", "(f1+f2+2*a+2*c)/2");
        panel.addExpress("c4", "(f2+2*d+f4+2*b)/2");
        // Only four side lengths that can close a quadrilateral keep the product non-negative.
        // Four sides of 10 give a semi-perimeter of 20 and √(10·10·10·10)=100.
        panel.addExpress("S1", "√((c1-2*a)*(c1-f3)*(c1-2*c)*(c1-f4))");
        panel.addExpress("S2", "√((c2-f1)*(c2-f3)*(c2-2*d)*(c2-2*b))");
        panel.addExpress("S3", "√((c3-f1)*(c3-f2)*(c3-2*c)*(c3-2*a))");
        panel.addExpress("S4","√((c4-f2)*(c4-f4)*(c4-2*d)*(c4-2*b))");
        panel.addExpress("S", "S1+S2+S3+S4");


        panel.setRecordable(true);
        addConfig(panel);

    }
}
