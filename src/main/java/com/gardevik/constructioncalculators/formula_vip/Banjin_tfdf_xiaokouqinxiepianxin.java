/*
 * Sets up the same kind of panel with a horizontal offset k. There are nine inputs and seven
 * results, and the expressions shift the a-terms by plus or minus k before computing slant
 * heights, edge lengths, a diagonal and four face areas. Every expression uses only input names
 * set through setName or names defined by an earlier addExpress. Intermediate values such as h1,
 * g1 or S2 get no result field, and the finished panel goes to addConfig last.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_tfdf_xiaokouqinxiepianxin extends ActivityBaseConfig {
    private static final String θ ="大口倾斜角θ";//大口倾斜角θ

    private static final String shuoming1 ="展开计算模板（左高右低倾斜，右偏心）";

    //输入参数名称变量，请在panel.addParams中调用
    private static final String a ="大口横边内半长a";

    private static final String b ="大口纵边内半长b";

    private static final String c ="小口横边内半长c";
    private static final String d ="小口纵边内半长d";

    private static final String k ="横偏心距k";
    private  static final String h="小口中至大口端面高h";

    /**
     * These constants hold exactly their own names, so addExpress(h1, …) below registers the keys
     * "h1" and "h2" just as string literals would.
     */
    private static final String h1 ="h1";
    private static final String h2 ="h2";

    //输出参数名称变量，请在panel.addResult中调用
    private static final String e1 =  "左梯形面实高e1";
    private static final String e2 =  "右梯形面实高e2";
    private static final String f1 =  "左前梯形面结合边实长f1";
    private static final String f2 =  "右梯形面结合边实长f2";
    private static final String L =  "前后梯形面对角线实长L";
    private static final String P =  "小口横边实长P";
    private static final String S = "展开模板面积S";
    private static final String j= "纵偏心距J";

    @Override
    public void StartConfig()
    {
        GPanelUIConfig panel = new GPanelUIConfig();
        panel.addParams(new UiDescriptorOfTextLabel(shuoming1));

        panel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_tfdf_xkqxpx1));
        panel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_tfdf_xkqxpx2));
        panel.addParams(new UiDescriptorOfEditText(a).setName("a"));
        panel.addParams(new UiDescriptorOfEditText(b).setName("b"));
        panel.addParams(new UiDescriptorOfEditText(c).setName("c"));
        panel.addParams(new UiDescriptorOfEditText(d).setName("d"));
        panel.addParams(new UiDescriptorOfEditText(θ).setName("θ"));
        panel.addParams(new UiDescriptorOfEditText(k).setName("k"));
        // k enters with both signs: with a=300, k=20 and c=100, e1 uses a+k−c=220, e2 uses
        // a−k−c=180 and L uses a−k+c=380.
        panel.addParams(new UiDescriptorOfEditText(h).setName("h"));

        panel.addResult(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_tfdf_xkqxpx3));
        panel.addResult(new UiDescriptorOfTextView(e1).setName("e1"));
        panel.addResult(new UiDescriptorOfTextView(e2).setName("e2"));
        panel.addResult(new UiDescriptorOfTextView(f1).setName("f1"));
        panel.addResult(new UiDescriptorOfTextView(f2).setName("f2"));
        panel.addResult(new UiDescriptorOfTextView(L).setName("L"));
        panel.addResult(new UiDescriptorOfTextView(P).setName("P"));
        panel.addResult(new UiDescriptorOfTextView(S).setName("S"));

        // h1 and h2 are h plus and minus c·tan(θ); h2 may be negative and is only used squared.
        panel.addExpress(h1,"h+c*tan(θ)");
        panel.addExpress(h2,"h-c*tan(θ)");
        panel.addExpress("e1","√((a+k-c)^2+h1^2)");
        panel.addExpress("e2","√((a-k-c)^2+h2^2)");
        panel.addExpress("f1","√((b-d)^2+e1^2)");
        panel.addExpress("f2","√((b-d)^2+e2^2)");
        panel.addExpress("L","√((a-k+c)^2+h1^2+(b-d)^2)");
        // Where cos(θ) is zero, P has no finite value.
        panel.addExpress("P","2*c/cos(θ)");
        // c2 and c4 are half-perimeters of four-sided faces, each used with the S of the same
        // index. g1 and g2 are half-perimeters of the two triangles on either side of L.
        panel.addExpress("c2","(2*d+f1+f1+2*b)/2");
        panel.addExpress("c4","(f2+2*d+f2+2*b)/2");
        panel.addExpress("g1","(2*a+f1+L)/2");
        panel.addExpress("g2","(f2+P+L)/2");

        // S1 and S3 split the front and back faces along L and add two triangles by Heron's form.
        // S2 and S4 use Brahmagupta's form √((s-p)(s-q)(s-r)(s-t)), with s the half-perimeter.
        panel.addExpress("S1","√(g1*(g1-2*a)*(g1-f1)*(g1-L))+√(g2*(g2-f2)*(g2-P)*(g2-L))");
        // Because c2 = d+f1+b, the factors reduce to (b+d)², (f1+b−d) and (f1−b+d). Since f1² =
        // (b−d)²+e1², the product is (b+d)²·e1², so S2 = (b+d)·e1 whenever b+d is not negative,
        // and S4 likewise equals (b+d)·e2.
        panel.addExpress("S2","√((c2-f1)*(c2-f1)*(c2-2*d)*(c2-2*b))");
        panel.addExpress("S3","√(g1*(g1-2*a)*(g1-f1)*(g1-L))+√(g2*(g2-f2)*(g2-P)*(g2-L))");
        panel.addExpress("S4","√((c4-f2)*(c4-f2)*(c4-2*d)*(c4-2*b))");

        // S adds the four face values; only e1 through S are displayed.
        panel.addExpress("S","S1+S2+S3+S4");

        panel.setRecordable(true);
        addConfig(panel);
    }
}
