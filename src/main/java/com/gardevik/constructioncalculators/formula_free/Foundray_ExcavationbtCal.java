/*
 * Computes a pipe trench's dig width, dig length, excavated volume and backfill volume from pipe
 * diameter, pipe length, depth, working-face width and an optional slope entered as a coefficient
 * or as an angle in degrees. It follows the same page-then-calculate flow as the foundation pit
 * calculator: names registered in StartConfig are read and written by doCalculate through the
 * GParamsContainer. The only difference in the math is the backfill, which subtracts the pipe's
 * cylindrical volume instead of a rectangular solid.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEidtWithSelector;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 管道放坡及回填计算
 */
public class Foundray_ExcavationbtCal extends ActivityBaseConfig implements GBasePanel.ICalculate{
    private static String param_1 = "管道直径";//管道直径
    private static String param_2 = "管道长度";//管道长度
    private static String param_3 = "开挖深度";//开挖深度
    private static String param_4 = "工作面宽度";//工作面宽度
    /**
     * The option labels are displayed in the selector and also serve as the keys compared in
     * doCalculate.
     */
    private static String select = "选择";
    private static String select_1 = "放坡系数";//放坡系数
    private static String select_2 = "坡度";//坡度
    private static String result_1 = "挖掘宽度";
    private static String result_2 = "挖掘长度";
    private static String result_3 = "挖土体积";
    private static String result_4 = "回填土体积";

    @Override
    public void StartConfig() {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.trenchexcavation;

        page1.addParams(new UiDescriptorOfEditText(param_1, "单位:米").setName("d"));
        page1.addParams(new UiDescriptorOfEditText(param_2, "单位:米").setName("l"));
        page1.addParams(new UiDescriptorOfEditText(param_3, "单位:米").setName("h"));
        page1.addParams(new UiDescriptorOfEditText(param_4, "单位:米").setName("c"));

        UiDescriptorOfEidtWithSelector select1 = new UiDescriptorOfEidtWithSelector(select);
        select1.addSelector(select_1, "");
        select1.addSelector(select_2, "单位:度");
        select1.setName("x");
        page1.addParams(select1);

        page1.addResult(new UiDescriptorOfTextView(result_1).setName("W"));
        page1.addResult(new UiDescriptorOfTextView(result_2).setName("L"));
        page1.addResult(new UiDescriptorOfTextView(result_3).setName("V"));
        page1.addResult(new UiDescriptorOfTextView(result_4).setName("hV"));
        page1.setRecordable(true);
        addConfig(page1);
    }
    @Override
    public boolean doCalculate(GParamsContainer container) {
        boolean calculateSuccess;
        Double d = container.getValue("d");
        Double l = container.getValue("l");
        Double h = container.getValue("h");
        Double c = container.getValue("c");
        Double k = null;
        Double angel = null;
        // Whichever label was picked decides whether x is read as a coefficient or as an angle; a
        // null value from x leaves both null, and the no-slope formulas are used.
        String selectKey = container.getParamAlias("x");
        if (selectKey.equals(select_1)) {
            k = container.getValue("x");
        }
        if (selectKey.equals(select_2)) {
            angel = container.getValue("x");
        }
        Double result1 = 0d;
        Double result2 = 0d;
        Double result3 = 0d;
        Double result4 = 0d;
    
        // Any missing dimension returns false and leaves the results unwritten.
        if ((d == null) || (l == null) || (h == null) || (c == null)) {
            calculateSuccess = false;
        }
        else {
            if (angel != null) {
                result1 = d + 2 * c + (h / Math.tan(angel * ((Math.PI) / 180))) * 2;
                result2 = l + 2 * c + (h / Math.tan(angel * ((Math.PI) / 180))) * 2;
                // K is the cotangent of the angle; at 0 degrees it is infinite, which triggers the
                // prompt and a false return before results are stored.
                double K = 1 / Math.tan(angel * ((Math.PI) / 180));
                if (Double.isInfinite(K)) {
                    pushToast(R.string.excavationbfbf_prompt);
                    return false;
                }
                // The trench bottom is taken as d + 2c wide and l + 2c long, widened by h·K on the
                // top edges; the added K²h³/3 term completes the prismoidal volume.
                result3 = (d + 2 * c + h * K) * (l + 2 * c + h * K) * h + ((K * K * h * h * h) / 3);
            }
    
            if (k != null) {
                result1 = d + 2 * c + 2 * h * k;
                result2 = l + 2 * c + 2 * h * k;
                // Example: d = 1, l = 10, h = 2, c = 0.3, k = 0.5 gives width 3.6, length 12.6 and
                // volume 2.6 × 11.6 × 2 + 0.25 × 8/3 ≈ 60.99.
                result3 = (d + 2 * c + k * h) * (l + 2 * c + k * h) * h + (k * k * h * h * h) / 3;
            }
    
            if ((k == null) && (angel == null)) {
                result1 = d + 2 * c;
                result2 = l + 2 * c;
                result3 = (d + 2 * c) * (l + 2 * c) * h;
            }
            // The pipe volume πd²l/4 is subtracted; in the example it is about 7.85, leaving a
            // backfill of about 53.13.
            result4 = result3 - ((Math.PI) * d * d * l) / 4;
    
            // The keys must equal the result names from StartConfig for the values to appear.
            container.setValue("W", result1);
            container.setValue("L", result2);
            container.setValue("V", result3);
            container.setValue("hV", result4);
            calculateSuccess = true;
        }
        return calculateSuccess;
    }
}
