/*
 * Builds a single-panel calculator for a square pipe joined off-centre to a round pipe. It takes
 * the inner and outer half-sides a, A, b and B, the radii r and R, the offset w and the height h.
 * It shows e, L1, L2, P and M from five named expressions. Two captions state that the square pipe
 * layout uses inner sizes and the round pipe hole uses outer sizes, matching L1 and L2 using r and
 * a while M uses R and A.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 方管偏心正交
 */
public class Banjin_fangguan_pxzj extends ActivityBaseConfig{


    /**
     * Captions for inputs and results; the field R hides the class R, so the drawables below are
     * named with the full package.
     */
    private static String R = "圆管外半径R";
    private static String r = "圆管内半径r";
    private static String b = "方管纵边内半长b";
    private static String B = "方管纵边外半长B";
    private static String a = "方管横边内半长a";
    private static String A = "方管横边外半长A";
    private static String w = "偏心距w";
    private static String h = "方管端口至圆管中高h";
    private static String e = "偏心弧长e";
    private static String L1 = "方管结合边L1";
    private static String L2 = "方管结合边实长L2";
    private static String P = "圆管开孔纵边长P";
    private static String M = "圆管开孔横弧长M";
    private static String shuoming1="方管展开以内尺寸计算";
    private static String shuoming2="圆管开孔以外尺寸计算";

    @Override
    public void StartConfig() {
        GPanelUIConfig memainAttr=new GPanelUIConfig();
        memainAttr.addParams(new UiDescriptorOfImageLabel("", com.gardevik.constructioncalculators.R.drawable.bg_fg_zxzj));
        memainAttr.addParams(new UiDescriptorOfTextLabel(shuoming1));
        memainAttr.addParams(new UiDescriptorOfTextLabel(shuoming2));
        memainAttr.addParams(new UiDescriptorOfEditText(a).setName("a"));
        memainAttr.addParams(new UiDescriptorOfEditText(A).setName("A"));
        memainAttr.addParams(new UiDescriptorOfEditText(b).setName("b"));
        memainAttr.addParams(new UiDescriptorOfEditText(B).setName("B"));
        memainAttr.addParams(new UiDescriptorOfEditText(r).setName("r"));
        memainAttr.addParams(new UiDescriptorOfEditText(R).setName("R"));
        memainAttr.addParams(new UiDescriptorOfEditText(w).setName("w"));
        memainAttr.addParams(new UiDescriptorOfEditText(h).setName("h"));
        memainAttr.addResult(new UiDescriptorOfTextView(e).setName("e"));
        memainAttr.addResult(new UiDescriptorOfTextView(L1).setName("L1"));
        memainAttr.addResult(new UiDescriptorOfTextView(L2).setName("L2"));
        memainAttr.addResult(new UiDescriptorOfTextView(P).setName("P"));
        memainAttr.addResult(new UiDescriptorOfTextView(M).setName("M"));
        memainAttr.addParams(new UiDescriptorOfImageLabel("", com.gardevik.constructioncalculators.R.drawable.bg_fg_zxzj1));


        // e is the arc on radius R under asin(w/R) degrees: R=100 and w=50 give 30° and e≈52.36; w
        // must not exceed R.
        memainAttr.addExpress("e","π*R*asin(w/R)/180");
        // L1 subtracts the height of the inner circle at horizontal offset w-a; |w-a| must stay
        // within r for the root to be real.
        memainAttr.addExpress("L1","h-√(r*r-(w-a)*(w-a))");
        // L2 uses the far edge w+a, so it is no longer than L1 whenever w and a have the same
        // sign.
        memainAttr.addExpress("L2","h-√(r*r-(w+a)*(w+a))");
        memainAttr.addExpress("P","2*B");
        // M is the arc between the angles of the hole edges w+A and w-A: R=100, w=20 and A=30 give
        // 30° minus about -5.74°, so M≈62.38.
        memainAttr.addExpress("M","π*R*(asin((w+A)/R)-asin((w-A)/R))/180");
        memainAttr.setRecordable(true);



        addConfig(memainAttr);

    }
}
