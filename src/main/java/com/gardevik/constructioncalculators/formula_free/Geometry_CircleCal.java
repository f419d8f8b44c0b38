/*
 * Builds a one-page circle calculator that takes area, diameter or circumference and solves it in
 * doCalculate instead of with fixed page expressions. StartConfig registers input keys a, b, c and
 * result keys A, B, C. doCalculate reads the inputs from the shared GParamsContainer, picks the
 * formulas that derive the two missing values from the one entered, runs them, and copies all
 * three values into the result fields.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GExpressArray;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Geometry_CircleCal extends ActivityBaseConfig implements GBasePanel.ICalculate {
    /**
     * Each label is used twice, once for an input box and once for the matching result view, so
     * changing one renames both.
     */
    private String area = "面积";
    private String zhijing = "直径";
    private String zhouchang = "圆周长";
    private String shuoming = "请您输入任意一个数值进行计算";

    @Override
    public void StartConfig()
    {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.addParams(new UiDescriptorOfTextLabel(shuoming));
        // doCalculate reads the inputs under the keys a, b and c, and writes the results under A,
        // B and C.
        page1.addParams(new UiDescriptorOfEditText(area).setName("a"));
        page1.addParams(new UiDescriptorOfEditText(zhijing).setName("b"));
        page1.addParams(new UiDescriptorOfEditText(zhouchang).setName("c"));
        page1.addResult(new UiDescriptorOfTextView(area).setName("A"));
        page1.addResult(new UiDescriptorOfTextView(zhijing).setName("B"));
        page1.addResult(new UiDescriptorOfTextView(zhouchang).setName("C"));
        page1.setRecordable(true);
        configs.add(page1);
    }

    @Override
    public boolean doCalculate(GParamsContainer container) {
        GExpressArray mathArray=new GExpressArray(container);
        List<Double> valueList = new ArrayList<>();
        Double a = container.getValue("a");
        Double b= container.getValue("b");
        Double c = container.getValue("c");
        valueList.add(a);
        valueList.add(b);
        valueList.add(c);
        int nullNum = 0;
        for(Double value : valueList){
            if (value==null){
                nullNum++;
            }
        }
        // exactly one of the three inputs must be filled in
        if (nullNum != 2){
            // With three inputs, two nulls means exactly one is filled. Zero, two or three filled
            // values all reach this branch, and nothing is computed.
            ToastUtils.showLong(getContext(), "只需输入其中一个数值进行计算");
        }else{
            // Only one of these three branches runs, because exactly one input is non-null. Each
            // branch writes the missing values back under the input keys, and its second
            // expression reads the value the first one supplies. For example, area a = π gives b =
            // √(π/π)×2 = 2, then c = 2π.
            if(IsParamsHasValue(a))
            {
                mathArray.addExpress("b", "√(a/π)×2");
                mathArray.addExpress("c", "b×π");
            }
            if(IsParamsHasValue(b))
            {
                mathArray.addExpress("a", "π×(b/2)^2");
                mathArray.addExpress("c", "b×π");
            }
            if(IsParamsHasValue(c))
            {
                mathArray.addExpress("b", "c/π");
                mathArray.addExpress("a", "π×(b/2)^2");
            }
         if ( mathArray.Execute(getContext()))
         {
             // The inputs are read again because the expressions stored the derived values under
             // a, b and c. They are copied to the result keys only when Execute returns true.
             a = container.getValue("a");
             b= container.getValue("b");
             c = container.getValue("c");
             container.setValue("A", a);
             container.setValue("B", b);
             container.setValue("C", c);
        }
        }
        return false;
    }

    boolean IsParamsHasValue(Double a)
    {
        return (a!=null);
    }
}
