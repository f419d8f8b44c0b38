/*
 * Sets up a right-triangle panel with four optional inputs (height h, base s, angle a and
 * hypotenuse l) and supplies its own doCalculate instead of fixed formulas. doCalculate requires
 * exactly two inputs and picks the formula pair that fills in the other two. It stores the alias
 * and value of each of those two in the hidden results ra and rb. It then adds shared formulas for
 * the altitude on the hypotenuse, perimeter, area, inradius and circumradius, and runs them all.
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
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 平面几何：三角形计算器
 */

public class Geometry_RiserunangleCal extends ActivityBaseConfig  implements GBasePanel.ICalculate{

    private String height = "高度";
    private String side = "底边";
    private String angle = "角度";
    private String xiebian = "斜边";
    private String lheight = "斜边上的高";
    private String zhouchang = "三角形周长";
    private String area = "三角形面积";
    private String redius_in = "三角形内切圆半径r";
    private String redius_out ="三角形外切圆半径R";
    private String shuoming = "请您输入任意两个数值进行计算";

    @Override
    public void StartConfig() {

        GPanelUIConfig config1 = new GPanelUIConfig();
        config1.imageid = R.drawable.bk_triangle;
        config1.addParams(new UiDescriptorOfTextLabel(shuoming));
        config1.addParams(new UiDescriptorOfEditText(height).setName("h"));
        config1.addParams(new UiDescriptorOfEditText(side).setName("s"));
        config1.addParams(new UiDescriptorOfAngle(angle,true,2).setName("a"));
        config1.addParams(new UiDescriptorOfEditText(xiebian).setName("l"));
        // ra and rb are hidden result slots with generic labels; doCalculate later gives them the
        // alias and value of the two solved inputs.
        config1.addResult(new UiDescriptorOfTextView("ra").setShowable(false));
        config1.addResult(new UiDescriptorOfTextView("rb").setShowable(false));
        config1.addResult(new UiDescriptorOfTextView(lheight).setName("lh"));
        config1.addResult(new UiDescriptorOfTextView(zhouchang).setName("zc"));
        config1.addResult(new UiDescriptorOfTextView(area).setName("area"));
        config1.addResult(new UiDescriptorOfTextView(redius_in).setName("r"));
        config1.addResult(new UiDescriptorOfTextView(redius_out).setName("R"));
        config1.setRecordable(true);

        configs.add(config1);
    }

    @Override
    public boolean doCalculate(GParamsContainer container) {
        GExpressArray expresss = new GExpressArray(container);
        List<Double> listData = new ArrayList<>();

       Double h = container.getValue("h");
       Double s = container.getValue("s");
       Double a = container.getValue("a");
       Double l = container.getValue("l");
       listData.add(h);
       listData.add(s);
       listData.add(a);
       listData.add(l);
        boolean statues;
        int nullNum = 0;
        // Counts the empty inputs; with four fields, exactly two nulls means exactly two values
        // were given.
        for(Double data:listData){
            if(data==null){
                nullNum += 1;
            }
        }
        // Zero, one, three or four inputs are rejected with a toast before any formula is built.
        if (nullNum != 2) {
            ToastUtils.showLong(getContext(), "只需输入任意两个数值进行计算");
            statues = false;
        } else {
            // Since exactly two inputs are set, exactly one of the six pair checks below matches,
            // and it adds expressions for the two missing values only.
            if (IsParamsHasValue(s, a)) {

                    expresss.addExpress("h", "tan(a)×s");
                    expresss.addExpress("l", "s/cos(a)");

            }
            // For s=3 and h=4 this gives a=atan(4/3)≈53.13° and l=5.
            if (IsParamsHasValue(s, h)) {

                    expresss.addExpress("a", "atan(h/s)");
                    expresss.addExpress("l", "√(s^2+h^2)");

            }
            if (IsParamsHasValue(s, l)) {

                    expresss.addExpress("a", "acos(s/l)");
                    expresss.addExpress("h", "√(l^2-s^2)");

            }
            if (IsParamsHasValue(a, h)) {

                    expresss.addExpress("s", "h/tan(a)");
                    expresss.addExpress("l", "h/sin(a)");

            }
            if (IsParamsHasValue(a, l)) {

                    expresss.addExpress("s", "cos(a)×l");
                    expresss.addExpress("h", "sin(a)×l");

            }
            if (IsParamsHasValue(h, l)) {

                    expresss.addExpress("a", "asin(h/l)");
                    expresss.addExpress("s", "√(l^2-h^2)");

            }
            //把两个缺失参数的别名和结果放进隐藏的结果项ra、rb
            final int NUM = 2;
            GParam[] xresults = new GParam[NUM];
            xresults[0] = container.getParam("ra");
            xresults[1] = container.getParam("rb");
            int i = 0;
            // Each hidden slot takes the alias of one key, in the order the results set yields
            // them; the i<NUM check stops indexing past the two slots.
            Set<String> keys =  expresss.getResults();
            for (String key:keys){
                if(i<NUM){
                    xresults[i].setParamAlias(container.getParamAlias(key));
                }
                i+=1;
            }
            // These shared formulas read h, s, a and l, whether they were entered or solved above.
            // p is the semi-perimeter; it is not declared as a panel result and only serves the
            // inradius. Continuing s=3, h=4, l=5: lh=0.8·3=2.4, perimeter 12, area 6, p 6, r=1 and
            // R=60/24=2.5.
            expresss.addExpress("lh", "sin(a)×s");
            expresss.addExpress("zc", "h+l+s");
            expresss.addExpress("area", "h×s/2");
            expresss.addExpress("p", "(h+l+s)/2");
            expresss.addExpress("r", "area/p");
            expresss.addExpress("R", "h*l*s/(4*area)");

            statues = expresss.Execute(getContext());
            // The solved values are copied into ra and rb only after a successful run. They are
            // matched to the aliases set earlier by walking the same keys in the same order.
            if (statues){
                i=0;
                for (String key:keys){
                    if(i<NUM){
                        xresults[i].setValue(container.getParamValue(key));
                    }
                    i+=1;
                }
            }
        }
        return statues;
    }
    /**
     * A pair counts as given only if neither value is null.
     */
    boolean IsParamsHasValue( Double a, Double b) {
        return ( a != null ) && ( b != null );
    }

}
