/*
 * Sets up the same kind of frustum panel with an extra offset K that moves the small mouth
 * sideways, which gives different left and right slant heights f and g and different edge lengths
 * M and n. Six inputs feed six expression results plus an unfolding image, and runs are
 * recordable.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_zuopianfangzhui extends ActivityBaseConfig {
    private static final String a = "大口内横边a";
    private static final String b = "大口内纵边b";
    private static final String c = "小口内横边c";
    private static final String d = "小口内纵边d";
    private static final String h = "两端口垂直h";
    private static final String K = "偏心距K";
    private static final String e = "横边梯形面实高e";
    private static final String f = "左纵边梯形面实高f";
    private static final String g = "右纵边梯形面实高g";
    private static final String M = "左梯形面结合边实长M";
    private static final String n = "右梯形面结合边实长n";
    private static final String S = "展开总面积S";
    @Override
    public void StartConfig() {
        GPanelUIConfig core = new GPanelUIConfig();
        core.imageid = R.drawable.bk_zptfdf;

        core.addParams(new UiDescriptorOfEditText(a).setName("a"));
        core.addParams(new UiDescriptorOfEditText(b).setName("b"));
        core.addParams(new UiDescriptorOfEditText(c).setName("c"));
        core.addParams(new UiDescriptorOfEditText(d).setName("d"));
        core.addParams(new UiDescriptorOfEditText(h).setName("h"));
        core.addParams(new UiDescriptorOfEditText(K).setName("K"));

        core.addResult(new UiDescriptorOfImageLabel("展开图", R.drawable.bk_zptfdfopen));
        core.addResult(new UiDescriptorOfTextView(e).setName("e"));
        core.addResult(new UiDescriptorOfTextView(f).setName("f"));
        core.addResult(new UiDescriptorOfTextView(g).setName("g"));
        core.addResult(new UiDescriptorOfTextView(M).setName("M"));
        core.addResult(new UiDescriptorOfTextView(n).setName("n"));
        core.addResult(new UiDescriptorOfTextView(S).setName("S"));

        core.addExpress("e","√(((b-d)/2)^2+h^2)");
        // K is subtracted on one side and added on the other; for example, a=400, c=200, h=100,
        // K=50 gives f=√(50²+100²)≈111.80 and g=√(150²+100²)≈180.28, and with K=0 both fall back
        // to the centred case.
        core.addExpress("f","√(((a-c)/2-K)^2+h^2)");
        core.addExpress("g","√(((a-c)/2+K)^2+h^2)");
        // M and n take f and g as legs, so each edge length pairs with the slant height of its own
        // side.
        core.addExpress("M","√(((b-d)/2)^2+f^2)");
        core.addExpress("n","√(((b-d)/2)^2+g^2)");
        // The two e faces are identical and are counted together as (c+a)·e, while the left and
        // right faces differ, so each keeps its own half: (d+b)·f/2 and (d+b)·g/2.
        core.addExpress("S","(c+a)*e+(d+b)*g/2+(d+b)*f/2");

        core.setRecordable(true);
        this.addConfig(core);
    }
}
