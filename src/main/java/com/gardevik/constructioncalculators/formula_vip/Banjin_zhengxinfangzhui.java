/*
 * Builds a calculator panel for a rectangular frustum in sheet metal: five typed inputs (a, b, c,
 * d, h) feed four expression results (e, f, M, S), which are shown beside an unfolding image, and
 * the panel is added to the base config with recording enabled.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

//正方锥
public class Banjin_zhengxinfangzhui extends ActivityBaseConfig {
    private static final String a = "大口内横边a";
    private static final String b = "大口内纵边b";
    private static final String c = "小口内横边c";
    private static final String d = "小口内纵边d";
    private static final String h = "两端口垂直h";
    private static final String e = "横边梯形面实高e";
    private static final String f = "纵边梯形面实高f";
    private static final String M = "纵横梯形面结合边实长M";
    private static final String S = "展开总面积S";
    @Override
    public void StartConfig() {
        GPanelUIConfig core = new GPanelUIConfig();
        core.imageid = R.drawable.bk_ztfdf;

        // Each setName string is the identifier the expressions below refer to, so renaming an
        // input means changing every expression that uses it.
        core.addParams(new UiDescriptorOfEditText(a).setName("a"));
        core.addParams(new UiDescriptorOfEditText(b).setName("b"));
        core.addParams(new UiDescriptorOfEditText(c).setName("c"));
        core.addParams(new UiDescriptorOfEditText(d).setName("d"));
        core.addParams(new UiDescriptorOfEditText(h).setName("h"));

        core.addResult(new UiDescriptorOfImageLabel("展开图", R.drawable.bk_ztfdfopen));
        core.addResult(new UiDescriptorOfTextView(e).setName("e"));
        core.addResult(new UiDescriptorOfTextView(f).setName("f"));
        core.addResult(new UiDescriptorOfTextView(M).setName("M"));
        core.addResult(new UiDescriptorOfTextView(S).setName("S"));

        // e and f are right-triangle slant heights built from half the difference of two mouth
        // edges and h; for example, a=400, b=300, c=200, d=100, h=100 gives
        // e=f=√(100²+100²)≈141.42.
        core.addExpress("e","√(((b-d)/2)^2+h^2)");
        core.addExpress("f","√(((a-c)/2)^2+h^2)");
        // M takes the result f as one leg, so it depends on f; with the numbers above,
        // M=√(100²+141.42²)≈173.21.
        core.addExpress("M","√(((b-d)/2)^2+f^2)");
        // Four trapezoids, each (top+bottom)/2·height, are counted in pairs so the halves cancel:
        // (100+300)·141.42+(200+400)·141.42≈141421.
        core.addExpress("S","(d+b)*f+(c+a)*e");

        core.setRecordable(true);
        this.addConfig(core);
    }
}
