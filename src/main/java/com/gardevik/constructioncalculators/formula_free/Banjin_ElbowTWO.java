/*
 * Builds one page that lists, for a two-piece mitred elbow, the height of the cut curve above each
 * division point of the unrolled tube. The inputs d, h, t, N and the axis angle b feed two tables
 * that split the half circle at 90 degrees. The first table uses the inner diameter d-2×t and the
 * second uses the outer diameter d, and both name their entries h%d so they read as one run.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_ElbowTWO extends ActivityBaseConfig {
    public static final String dim      = "圆管外径d";
    public static final String count    = "圆的等分数n";
    public static final String angle    = "弯头轴线夹角β";
    public static final String shuoming = "展开图圆周长度等分点至曲线坐标值";
    /**
     * The h and t constants serve as the captions of the h and t inputs.
     */
    public static final String h = "两管轴线长度h";
    public static final String t = "板厚t";

    @Override
    public void StartConfig() {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_elbowtwo_top;

        page1.addParams(new UiDescriptorOfEditText("圆管外径d").
                setName("d"));
        page1.addParams(new UiDescriptorOfEditText(h).setName("h"));
        page1.addParams(new UiDescriptorOfEditText(t).setName("t"));
        page1.addParams(new UiDescriptorOfTextLabel("取1/2圆周等分数"));
        page1.addParams(new UiDescriptorOfEditText("圆的等分数n", 8d).
                setName("N"));
        page1.addParams(new UiDescriptorOfEditText("弯头轴线夹角β", 90d).
                setName("b"));

        // Covers indices 0 to floor(90/(180/N)), which are the angles up to 90 degrees. With N=8
        // the step is 22.5 and the indices run from 0 to 4.
        UiDescriptorOfMultiText multiText1 = new UiDescriptorOfMultiText("展开图圆周长度等分点至曲线坐标值", "0", "floor(90/(180/N))", "180/N", "a",
                "(d-2×t)×cos(a)/(2×tan(b/2))+h", "h%d");
        // Continues from the next index to N with the outer diameter, so with N=8 it lists h5 to
        // h8. With b=90, tan(45)=1, and each value is h plus half the diameter used times cos(a).
        UiDescriptorOfMultiText multiText2 = new UiDescriptorOfMultiText("", "floor(90/(180/N))+1", "N", "180/N", "a",
                "d×cos(a)/(2×tan(b/2))+h", "h%d");

        page1.addParams(new UiDescriptorOfImageLabel("",
                R.drawable.bk_elbowtwo));
        page1.addResult(multiText1);
        page1.addResult(multiText2);

        addConfig(page1);
    }
}
