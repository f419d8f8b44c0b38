/*
 * Sets up a form that reads a, b and h and shows the lengths f, e and c and the area S beside two
 * images. StartConfig fills one GPanelUIConfig with input fields, result views and formulas, marks
 * it recordable and hands it to addConfig. S1 is an intermediate without a result view.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public  class Banjin_tfdf_siwuduniubopingkouzhengxin extends ActivityBaseConfig {


    private static final String shuoming1 = "展开计算模板";

    private static final String a = "大口内边长a";
    private static final String b = "小口内边长b";
    private static final String h = "两端口面高h";
    private static final String e = "小口三角形面实高e";
    private static final String f = "大口三角形面实高f";
    private static final String c = "大小三角形面结合边实长c";
    private static final String S = "展开模板面积S";
    @Override
    public void StartConfig() {

        GPanelUIConfig panel = new GPanelUIConfig();

        panel.addParams(new UiDescriptorOfTextLabel(shuoming1));
        panel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_swnbpkzx1));

        panel.addParams(new UiDescriptorOfEditText(a).setName("a"));
        panel.addParams(new UiDescriptorOfEditText(b).setName("b"));
        panel.addParams(new UiDescriptorOfEditText(h).setName("h"));

        panel.addResult(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_swnbpkzx2));
        panel.addResult(new UiDescriptorOfTextView(f).setName("f"));
        panel.addResult(new UiDescriptorOfTextView(e).setName("e"));
        panel.addResult(new UiDescriptorOfTextView(c).setName("c"));
        panel.addResult(new UiDescriptorOfTextView(S).setName("S"));

        // f and e are right-triangle hypotenuses over the height h. With a=100, b=40 and h=100,
        // (a-b√2)/2≈21.72 gives f≈102.33, and (a√2-b)/2≈50.71 gives e≈112.12. The offsets are
        // squared, so an a below b·√2 still gives a real f.
        panel.addExpress("f","√(((a-b*√2)/2)^2+h^2)");
        panel.addExpress("e","√(((a*√2-b)/2)^2+h^2)");
        // c reads f, which is defined just above. With the same inputs, c=√(50²+102.33²)≈113.89.
        panel.addExpress("c","√((a/2)^2+f^2)");
        // S1 adds the two triangles a·f/2 and b·e/2 of the piece with sides b, c, c and a, and S
        // counts four such pieces.
        panel.addExpress("S1", "a*f/2+b*e/2");
        panel.addExpress("S", "S1*4");


        panel.setRecordable(true);
        addConfig(panel);

    }
}
