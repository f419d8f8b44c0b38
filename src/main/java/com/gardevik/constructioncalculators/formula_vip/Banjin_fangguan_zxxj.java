/*
 * Sets up a single panel for a square pipe meeting a round pipe at its centre under tilt θ. Inputs
 * a, A, b, B, r, R, θ and h are named with setName, and the panel shows e, L1, K2, P and M.
 * Expressions are given for e, P and M, built from R, A, B and θ.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 方管中心相接
 */
public class Banjin_fangguan_zxxj extends ActivityBaseConfig{

    private static String R = "圆管外半径R";
    private static String r = "圆管内半径r";
    private static String b = "方管纵边内半长b";
    private static String B = "方管纵边外半长B";
    private static String a = "方管横边内半长a";
    private static String A = "方管横边外半长A";
    /**
     * The field is named θ, the same symbol that the e and P expressions use as the tilt angle.
     */
    private static String θ = "方管倾斜角θ";
    private static String h = "方管端口至圆管中垂高h";
    private static String e = "方圆管相贯中与相交中水平距e";
    private static String L1 = "方管左横面各展开实长素线L0~n";
    private static String K2 = "方管右横面各展开实长素线K0~n";
    private static String P = "圆管开孔纵边长P";
    private static String M = "圆管开孔横弧长M";
    private static String shuoming1="方管展开以内尺寸计算";
    private static String shuoming2="圆管开孔以外尺寸计算";

    @Override
    public void StartConfig() {
        GPanelUIConfig memainAttr=new GPanelUIConfig();
        memainAttr.addParams(new UiDescriptorOfImageLabel("", com.gardevik.constructioncalculators.R.drawable.bg_fg_pxzj1));
        memainAttr.addParams(new UiDescriptorOfTextLabel(shuoming1));
        memainAttr.addParams(new UiDescriptorOfTextLabel(shuoming2));
        memainAttr.addParams(new UiDescriptorOfEditText(a).setName("a"));
        memainAttr.addParams(new UiDescriptorOfEditText(A).setName("A"));
        memainAttr.addParams(new UiDescriptorOfEditText(b).setName("b"));
        memainAttr.addParams(new UiDescriptorOfEditText(B).setName("B"));
        memainAttr.addParams(new UiDescriptorOfEditText(r).setName("r"));
        memainAttr.addParams(new UiDescriptorOfEditText(R).setName("R"));
        memainAttr.addParams(new UiDescriptorOfEditText(θ).setName("θ"));
        memainAttr.addParams(new UiDescriptorOfEditText(h).setName("h"));

        memainAttr.addResult(new UiDescriptorOfTextView(e).setName("e"));
        memainAttr.addResult(new UiDescriptorOfTextView(L1).setName("L1"));
        memainAttr.addResult(new UiDescriptorOfTextView(K2).setName("K2"));
        memainAttr.addResult(new UiDescriptorOfTextView(P).setName("P"));
        memainAttr.addResult(new UiDescriptorOfTextView(M).setName("M"));

        memainAttr.addParams(new UiDescriptorOfImageLabel("", com.gardevik.constructioncalculators.R.drawable.bg_fg_pxzj2));


        // e is the sagitta R-√(R²-A²) divided by tanθ: R=100 and A=60 give 20, and with θ=45 tan
        // is 1, so e=20; A must not exceed R.
        memainAttr.addExpress("e","(R-√(R²-A²))/tanθ");
        // The 2B side is stretched by 1/sinθ on the slanted cut: B=50 and θ=30 give 200; as θ
        // nears 0 the value grows without bound.
        memainAttr.addExpress("P","2B/sinθ");
        // Dividing by 90 doubles the arc of asin(A/R) degrees, covering both sides of the centre:
        // R=100 and A=60 give about 128.7.
        memainAttr.addExpress("M","π*R*arcsin(A/R)/90");
        memainAttr.setRecordable(true);



        addConfig(memainAttr);

    }
}
