/*
 * Solves a minor circular arc from any two of five inputs: radius r, arc length l, central angle a
 * in degrees, chord cl and chord height ch. doCalculate checks that exactly two are present and
 * picks the matching pair. It then queues formulas in a GExpressArray for the three missing
 * values, followed by sector and segment results, and evaluates them with Execute. The pairs l+cl
 * and l+ch have no closed form for r. For those, CalRadiusByCl or CalRadiusByCh solves r
 * iteratively and stores it in the container before the remaining formulas are queued.
 */
package com.gardevik.constructioncalculators.formula_free;

import android.graphics.Color;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GExpressArray;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Geometry_ArcCal extends ActivityBaseConfig implements GBasePanel.ICalculate {
    /**
     * These input labels are also used by Geometry_ArcAverageCal1 for its shared arc panel.
     */
    protected static String radius = "半径r";
    protected static String arclength = "弧长l";
    protected static String angle = "圆心角a";
    protected static String chordlength = "弦长c";
    protected static String chordheight = "弦高h";
    protected static String area = "扇形面积";
    protected static String perimeter = "扇形周长";
    protected static String garea = "弓形面积";
    protected static String gperimeter = "弓形周长";
    protected static String anglearea = "角缘面积";
    protected static String shuoming="请您输入任意两个数值进行计算";
    protected static String shuoming1="本公式只适用于劣弧的情况";
    @Override
    public void StartConfig() {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_arc;

        page1.addParams(new UiDescriptorOfTextLabel(shuoming1,Color.BLUE,16));
        page1.addParams(new UiDescriptorOfTextLabel(shuoming));
        page1.addParams(new UiDescriptorOfEditText(radius).setName("r"));
        page1.addParams(new UiDescriptorOfEditText(arclength).setName("l"));
        // Every formula converts a with π/180, so the angle input is treated as degrees.
        page1.addParams(new UiDescriptorOfAngle(angle, true, 2).setName("a"));
        page1.addParams(new UiDescriptorOfEditText(chordlength).setName("cl"));
        page1.addParams(new UiDescriptorOfEditText(chordheight).setName("ch"));

        page1.addResult(new UiDescriptorOfTextView(area).setName("area"));
        page1.addResult(new UiDescriptorOfTextView(perimeter).setName("perimeter"));
        page1.addResult(new UiDescriptorOfTextView(garea).setName("garea"));
        page1.addResult(new UiDescriptorOfTextView(gperimeter).setName("gperimeter"));
        page1.addResult(new UiDescriptorOfImageLabel("",R.drawable.anglearea));
        page1.addResult(new UiDescriptorOfTextView(anglearea).setName("anglearea"));

        page1.setRecordable(true);

        configs.add(page1);
    }

    @Override
    public boolean doCalculate(GParamsContainer paramsContainer) {
        // The five inputs are gathered so that the missing ones can be counted.
        List<Double> l = new ArrayList<Double>();
        Double r = paramsContainer.getValue("r");
        Double len = paramsContainer.getValue("l");
        Double a = paramsContainer.getValue("a");
        Double cl = paramsContainer.getValue("cl");
        Double ch = paramsContainer.getValue("ch");
        l.add(r);
        l.add(len);
        l.add(a);
        l.add(cl);
        l.add(ch);
        int nullnum = 0;
        for (Double data : l) {
            if (data == null)
                nullnum++;
        }
        // Exactly three nulls means exactly two values were entered. One, three or more entries
        // all fall into the toast branch.
        if (nullnum != 3) {
            ToastUtils.showLong(getContext(), "请输入任意两个圆弧参数数值计算!");
            return false;
        } else {
            GExpressArray expArray = new GExpressArray(paramsContainer);
            // The ten checks below cover every pair of the five inputs, so with exactly two
            // present only one branch runs. Within a branch, each formula uses only given values
            // or values added earlier in that branch.
            if (IsParamsHasValue(r, len)) {//半径 弧长
                expArray.addExpress("a", "l×180/(π×r)");
                expArray.addExpress("cl", "2×r×sin(a/2)");
                expArray.addExpress("ch", "r×(1-cos(a/2))");
            }

            if (IsParamsHasValue(r, a)) { //半径 角度
                expArray.addExpress("l", "(π×r×a)/180");
                expArray.addExpress("cl", "2×r×sin(a/2)");
                expArray.addExpress("ch", "r×(1-cos(a/2))");
            }
            if (IsParamsHasValue(r, cl)) { //半径 弦长
                expArray.addExpress("a", "asin(cl/(2×r))×2");
                expArray.addExpress("ch", "r×(1-cos(a/2))");
                expArray.addExpress("l", "a×π×r/180");
            }
            if (IsParamsHasValue(r, ch)) { //半径 弦高
                expArray.addExpress("a", "acos((r-ch)/r)×2");
                expArray.addExpress("l", "a×π×r/180");
                expArray.addExpress("cl", "2×r×sin(a/2)");
            }
            if (IsParamsHasValue(a, len)) { //弧长 角度
                expArray.addExpress("r", "l×180/(π×a)");
                expArray.addExpress("cl", "2×r×sin(a/2)");
                expArray.addExpress("ch", "r×(1-cos(a/2))");
            }
            if (IsParamsHasValue(a, cl)) { //弦长 角度
                expArray.addExpress("r", "cl/(2×sin(a/2))");
                expArray.addExpress("l", "a×π×r/180");
                expArray.addExpress("ch", "r×(1-cos(a/2))");
            }
            if (IsParamsHasValue(a, ch)) { //角度 弦高
                expArray.addExpress("r", "ch/(1-cos(a/2))");
                expArray.addExpress("l", "a×π×r/180");
                expArray.addExpress("cl", "2×r×sin(a/2)");
            }
            if (IsParamsHasValue(len, cl)) { //弧长 弦长
               // On success, r is written into the container, which the following a and ch
               // formulas depend on.
               if( !CalRadiusByCl(len,cl,paramsContainer)){
                   ToastUtils.showShort(getContext(), R.string.promptAttention);
                   return false;
               }
                expArray.addExpress("a", "l×180/(π×r)");
                expArray.addExpress("ch", "r×(1-cos(a/2))");
            }
            if (IsParamsHasValue(len, ch)) { //弧长 弦高
               if( !CalRadiusByCh(len,ch,paramsContainer)){
                   ToastUtils.showShort(getContext(), R.string.promptAttention);
                   return false;
               }
                expArray.addExpress("a", "l×180/(π×r)");
                expArray.addExpress("cl", "2×r×sin(a/2)");
            }

            if (IsParamsHasValue(cl, ch)) { //弦长 弦高
                // From the sagitta relation. For example, cl=8 and ch=2 give r=(4+16)/4=5.
                expArray.addExpress("r", "(ch×ch+(cl×cl)/4)/(2×ch)");
                expArray.addExpress("a", "asin(cl/(2×r))×2");
                expArray.addExpress("l", "a×π×r/180");
            }

            // The derived results rely on all of r, a, l, cl and ch being present. The segment
            // area is the sector minus the triangle with base cl and height r−ch.
            expArray.addExpress("area","π×r×r×a/360");
            expArray.addExpress("perimeter","2×r+l");
            expArray.addExpress("garea","area-cl×(r-ch)/2");
            expArray.addExpress("gperimeter","l+cl");
            // The area between the two end tangents and the arc is the kite r²·tan(a/2) minus the
            // sector π·r²·a/360.
            expArray.addExpress("anglearea","abs(r^2*(tan(a/2)-π*a/360))");

            return expArray.Execute(getContext());
        }
    }

    /**
     * Returns true only when both values are non-null.
     */
    boolean IsParamsHasValue(Double a, Double b) {
        if (a == null || b == null) {
            return false;
        }
        return true;
    }
    //已知弦长 l 弧长求半径
    boolean CalRadiusByCl(double l, double cl,GParamsContainer paramsContainer)
    {
        // A chord cannot exceed its arc. Equality still passes and goes on to the iteration.
        if (cl > l) {
            ToastUtils.showLong(getContext(),"弦长不能大于弧长");
            return false;
        }
        // The iteration starts from the smallest possible radius, half the chord, which is a
        // semicircle.
        Double R = cl / 2;
        Double preR = R;
        int times = 0;
        // The loop stops after 1000 steps, or when R becomes NaN or infinite. In both cases it
        // returns false and leaves r unset.
        while (times < 1000 && !R.isNaN() &&!R.isInfinite()) {
            // A Newton-style step on 2R·sin(l/(2R)) = cl, with cl in place of the current chord in
            // the derivative's denominator.
            Double num = 1+(cl - 2 * R * Math.sin(l / (2 * R))) / (cl - Math.cos(l / (2 * R)) * l);
            R = R * num;

            // Convergence means two successive estimates that NumberUtils.isZero treats as equal.
            // The result is stored as r and also under an extra key rc labelled with the radius
            // text.
            if (NumberUtils.isZero(Math.abs(preR - R))) {
                paramsContainer.setValue("r", R);
                paramsContainer.setParamKey("rc",radius);
                paramsContainer.setValue("rc", R);
                return true;
            }
            preR = R;
            times++;
        }
        return false;
    }
    //已知弦高 l 弧长求半径
    boolean CalRadiusByCh(double l, double ch,GParamsContainer paramsContainer)
    {
        Double R;
        // The ratio ch/l chooses the starting guess: below the first threshold R=l, above it up to
        // the second threshold R=2·ch, and otherwise R=ch. A ratio exactly equal to the first
        // threshold falls through to R=ch.
        if (ch/l<0.17519884699)
            R = l;
        else if (ch/l>0.17519884699 && ch/l<=0.1874645137)
            R = 2 * ch;
        else
            R = ch;
        Double preR = R;
        int times = 0;
        while (!R.isNaN() && !R.isInfinite()) {
            // Newton-style step on R·(1 − cos(l/(2R))) = ch, with ch standing in for the current
            // sagitta in the derivative. It exits on the convergence and NaN/infinite rules of CalRadiusByCl.
            Double num =1.0-(R * Math.cos(l/(2*R)) - R+ch) / ((l / 2) * Math.sin(l / (2 * R)) - ch);
            R = R * num;

            if (NumberUtils.isZero(Math.abs(preR - R))) {
                paramsContainer.setValue("r", R);
                paramsContainer.setParamKey("rc",radius);
                paramsContainer.setValue("rc", R);
                return true;
            }
            preR = R;
            times++;
        }
        return false;

    }
}
