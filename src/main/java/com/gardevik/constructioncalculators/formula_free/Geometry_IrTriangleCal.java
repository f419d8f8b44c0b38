/*
 * Configures a one-page calculator for a general triangle that takes any three of the sides a, b,
 * c and angles α, β, γ and reports perimeter, area, inradius and circumradius. doCalculate first
 * checks that exactly three inputs are filled and that they are not three angles. For each
 * matching combination it then queues law-of-cosines or law-of-sines expressions on a
 * GExpressArray, followed by shared perimeter, Heron area and radius expressions. Some
 * combinations solve missing angles with CalAngle before execution, writing them into the
 * container; others store CalAngle arguments in changeaudit and solve them after execution, once
 * the third side exists.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GExpressArray;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Geometry_IrTriangleCal extends ActivityBaseConfig implements GBasePanel.ICalculate {
    private String sideA = "边a长";
    private String sideB = "边b长";
    private String sideC = "边c长";
    private String angelA = "角α";
    private String angelB = "角β";
    private String angelC = "角γ";
    private String zhouchang = "三角形周长";
    private String area = "三角形面积";
    private String redius_in = "三角形内切圆半径r";
    private String redius_out = "三角形外切圆半径R";
    private String shuoming = "请您输入任意三个数值进行计算";


    @Override
    public void StartConfig() {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_irthree;
        page1.addParams(new UiDescriptorOfTextLabel(shuoming));
        page1.addParams(new UiDescriptorOfEditText(sideA).setName("a"));
        page1.addParams(new UiDescriptorOfEditText(sideB).setName("b"));
        page1.addParams(new UiDescriptorOfEditText(sideC).setName("c"));
        // CalAngle reads angle inputs as degrees, since it multiplies them by π/180 before taking
        // the sine.
        page1.addParams(new UiDescriptorOfAngle(angelA, true, 2).setName("α"));
        page1.addParams(new UiDescriptorOfAngle(angelB, true, 2).setName("β"));
        page1.addParams(new UiDescriptorOfAngle(angelC, true, 2).setName("γ"));

        page1.addResult(new UiDescriptorOfTextView("ra").setShowable(false));
        page1.addResult(new UiDescriptorOfTextView("rb").setShowable(false));
        page1.addResult(new UiDescriptorOfTextView("rc").setShowable(false));
        // Result names zc, area, r and R match the names written by the shared expressions at the
        // end of doCalculate.
        page1.addResult(new UiDescriptorOfTextView(zhouchang).setName("zc"));
        page1.addResult(new UiDescriptorOfTextView(area).setName("area"));
        page1.addResult(new UiDescriptorOfTextView(redius_in).setName("r"));
        page1.addResult(new UiDescriptorOfTextView(redius_out).setName("R"));
        page1.setRecordable(true);
        this.configs.add(page1);
    }

    @Override
    public boolean doCalculate(GParamsContainer params) {


        // The six inputs are gathered only to count how many are empty.
        List<Double> paramsList = new ArrayList<Double>();
        Double sidea = params.getValue("a");
        Double sideb = params.getValue("b");
        Double sidec = params.getValue("c");
        Double angela = params.getValue("α");
        Double angelb = params.getValue("β");
        Double angelc = params.getValue("γ");
        paramsList.add(sidea);
        paramsList.add(sideb);
        paramsList.add(sidec);
        paramsList.add(angela);
        paramsList.add(angelb);
        paramsList.add(angelc);
        boolean isAllOfNull = false;
        int nullNum = 0;
        for (Double param : paramsList) {
            if (param == null) {
                nullNum += 1;
            }
        }
        // Exactly three of the six must be empty, so exactly three are given; filling a, b, c and
        // α leaves two empty and ends here with a toast and false.
        if (nullNum != 3) {
            isAllOfNull = false;
            ToastUtils.showLong(getContext(), "请输入任意三个数值计算!");
            return isAllOfNull;
        }

        // Three angles fix the shape but not the size, so no side can be derived.
        if (IsParamsHasValue(angela, angelb, angelc)) {
            isAllOfNull = false;
            ToastUtils.showLong(getContext(), "仅输入三个角度无法计算!");
            return isAllOfNull;
        }

        // Holds CalAngle arguments for cases where an angle can only be found after the
        // expressions compute the missing third side.
        String[] changeaudit = null;
        GExpressArray exps = new GExpressArray(params);
        if(IsParamsHasValue(sidea, sideb, sidec)){
            exps.addExpress("α", "acos((b^2+c^2-a^2)/(2×b×c))");
            exps.addExpress("β", "acos((a^2+c^2-b^2)/(2×a×c))");
            exps.addExpress("γ", "acos((a^2+b^2-c^2)/(2×b×a))");
        }

        // Two sides and the angle opposite a: CalAngle gets sin β = b·sin α / a and stores β and γ
        // = 180 − α − β before execution, so the expression for c can read γ. For a=2, b=1, α=30:
        // sin β = 0.25, β≈14.48, γ≈135.52.
        if (IsParamsHasValue(sidea, sideb, angela)) {
            String[] audits = new String[]{"b", "a", "α", "β", "γ"};
            CalAngle(audits, params);
            exps.addExpress("c", "√(a^2+b^2-2*a*b*cos(γ))");
        }

        if (IsParamsHasValue(sidea, sideb, angelb)) {
            String[] audits = new String[]{"a", "b", "β", "α", "γ"};
            CalAngle(audits, params);
            exps.addExpress("c", "√(a^2+b^2-2*a*b*cos(γ))");
        }

        // Two sides with their included angle γ: c comes from the law of cosines and α, β are
        // deferred; the sixth entry b lets CalAngle pick an obtuse α when a² > c² + b².
        if (IsParamsHasValue(sidea, sideb, angelc)) {
            exps.addExpress("c", "√(a^2+b^2-2×a×b×cos(γ))");
            changeaudit = new String[]{"a", "c", "γ", "α", "β", "b"};
        }

        if (IsParamsHasValue(sidea, sidec, angela)) {
            String[] audits = new String[]{"c","a","α","γ","β"};
            CalAngle(audits, params);
            exps.addExpress("b", "√(a^2+c^2-2*a*c*cos(β))");
        }
        if (IsParamsHasValue(sidea, sidec, angelb)) {
            exps.addExpress("b", "√(c^2+a^2-2×a×c×cos(β))");
            changeaudit = new String[]{"a", "b", "β", "α", "γ", "c"};
        }
        if (IsParamsHasValue(sidea, sidec, angelc)) {
            String[] audits = new String[]{"a","c","γ","α","β"};
            CalAngle(audits, params);
            exps.addExpress("b", "√(a^2+c^2-2*a*c*cos(β))");
        }

        // Angle-angle-side: the third angle is 180 minus the other two, then b by the law of sines
        // and c by the law of cosines, each using only names given or queued before it.
        if (IsParamsHasValue(sidea, angela, angelb)) {
            exps.addExpress("γ", "180-α-β");
            exps.addExpress("b", "a×sin(β)/sin(α)");
            exps.addExpress("c", "√(a^2+b^2-2×a×b×cos(γ))");
        }
        if (IsParamsHasValue(sidea, angela, angelc)) {
            exps.addExpress("β", "180-α-γ");
            exps.addExpress("b", "a×sin(β)/sin(α)");
            exps.addExpress("c", "√(a^2+b^2-2×a×b×cos(γ))");
        }

        if (IsParamsHasValue(sidea, angelb, angelc)) {
            exps.addExpress("α", "180-β-γ");
            exps.addExpress("b", "a×sin(β)/sin(α)");
            exps.addExpress("c", "√(a^2+b^2-2×a×b×cos(γ))");
        }

        // Included angle α between b and c: a is found first, then CalAngle gets sin β = b·sin α /
        // a and takes the obtuse value when b² > a² + c².
        if (IsParamsHasValue(sideb, sidec, angela)) {
            exps.addExpress("a", "√(b^2+c^2-2×b×c×cos(α))");
            changeaudit = new String[]{"b", "a", "α", "β", "γ", "c"};
        }

        if (IsParamsHasValue(sideb, sidec, angelb)) {
            String[] audits= new String[]{"c", "b", "β", "γ", "α"};
            CalAngle(audits, params);
            exps.addExpress("a", "√(b^2+c^2-2×b×c×cos(α))");
        }

        if (IsParamsHasValue(sideb, sidec, angelc)) {
            String[] audits= new String[]{"b", "c", "γ", "β", "α"};
            CalAngle(audits, params);
            exps.addExpress("a", "√(b^2+c^2-2×b×c×cos(α))");
        }

        if (IsParamsHasValue(sideb, angela, angelb)) {
            exps.addExpress("γ", "180-α-β");
            exps.addExpress("a", "b×sin(α)/sin(β)");
            exps.addExpress("c", "√(a^2+b^2-2×a×b×cos(γ))");
        }

        if (IsParamsHasValue(sideb, angela, angelc)) {
            exps.addExpress("β", "180-α-γ");
            exps.addExpress("a", "b×sin(α)/sin(β)");
            exps.addExpress("c", "√(a^2+b^2-2×a×b×cos(γ))");
        }

        if (IsParamsHasValue(sideb, angelb, angelc)) {
            exps.addExpress("α", "180-β-γ");
            exps.addExpress("a", "b×sin(α)/sin(β)");
            exps.addExpress("c", "√(a^2+b^2-2×a×b×cos(γ))");
        }

        // With c as the only side, a comes from the law of sines against γ, then b from a.
        if (IsParamsHasValue(sidec, angela, angelb)) {
            exps.addExpress("γ", "180-α-β");
            exps.addExpress("a", "c×sin(α)/sin(γ)");
            exps.addExpress("b", "a×sin(β)/sin(α)");

        }

        if (IsParamsHasValue(sidec, angela, angelc)) {
            exps.addExpress("β", "180-α-γ");
            exps.addExpress("a", "c×sin(α)/sin(γ)");
            exps.addExpress("b", "a×sin(β)/sin(α)");
        }

        if (IsParamsHasValue(sidec, angelb, angelc)) {
            exps.addExpress("α", "180-β-γ");
            exps.addExpress("a", "c×sin(α)/sin(γ)");
            exps.addExpress("b", "a×sin(β)/sin(α)");
        }
        // Shared by every accepted combination: perimeter, semiperimeter p, Heron area, r = area/p
        // and R = abc/(4·area). For sides 3, 4, 5: zc=12, p=6, area=√(6·3·2·1)=6, r=1,
        // R=60/24=2.5.
        exps.addExpress("zc", "a+b+c");
        exps.addExpress("p", "(a+b+c)/2");
        exps.addExpress("area", "√(p×(p-a)×(p-b)×(p-c))");
        exps.addExpress("r", "area/p");
        exps.addExpress("R", "a*b*c/(4*area)");
        // isAllOfNull now just carries Execute's success flag as the method result.
        isAllOfNull = exps.Execute(getContext());


        // Deferred angles are solved only after a successful run, because their CalAngle call
        // reads the side the expressions just computed.
        if(isAllOfNull) { //表达式解析成功
            //计算角度
            if (changeaudit != null) CalAngle(changeaudit, params);
        }
        return isAllOfNull;
    }

    boolean IsParamsHasValue(Double param1, Double param2, Double param3) {
        return param1 != null && param2 != null && param3 != null;
    }

    /**
     * Applies the law of sines. [0] is the side opposite the angle sought, and [1] and [2] are a
     * known side and its opposite angle in degrees. [3] names the angle to store, [4] gets 180
     * minus the other two, and an optional [5] is the third side, used to detect an obtuse result.
     */
    boolean CalAngle(String[] changeaudit, GParamsContainer params) {
        Double size1 = params.getValue(changeaudit[0]);
        Double size2 = params.getValue(changeaudit[1]);
        Double angle1 = params.getValue(changeaudit[2]);
        Double x = (Double) (size1 * Math.sin(angle1 * Math.PI / 180) / size2);
        // x within NumberUtils' zero tolerance of 1 is a right angle, so 90 is stored without the
        // obtuse check.
        if (NumberUtils.isZero(Math.abs(x - 1))) {
            double angle2 = Math.asin(1) * 180 / Math.PI;
            params.setValue(changeaudit[3], angle2);
            params.setValue(changeaudit[4], 180 - angle2 - angle1);
            return true;
        }
        // asin yields 0 to 90 degrees; with a third side given, the angle opposite size1 is obtuse
        // when size1² exceeds the other two squares summed. For b=4, c=1, α=30 (a≈3.174): x≈0.630
        // gives 39.06, but 16 > 10.07 + 1, so β=140.94 and γ=9.06.
        if (x < 1) {
            double angle2 = Math.asin(x) * 180 / Math.PI;
            if (changeaudit.length >= 6) {
                Double side3 = params.getValue(changeaudit[5]);
                double x1 = size1 * size1;
                double x2 = size2 * size2 + side3 * side3;
                if (x1 > x2) {
                    angle2 = 180 - angle2;
                }
            }
            params.setValue(changeaudit[3], angle2);
            params.setValue(changeaudit[4], 180 - angle2 - angle1);
            return true;
        } else if (x > 1) {
            return false;
        }
        return true;
    }
}
