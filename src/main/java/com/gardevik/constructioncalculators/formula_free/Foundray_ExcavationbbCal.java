/*
 * Computes a foundation pit's dig width, dig length, excavated earth volume and backfill volume.
 * The inputs are footing width and length, digging depth, working-face width and an optional
 * slope, entered either as a slope coefficient or as an angle in degrees. StartConfig registers
 * the names w, l, h, c, x, W, L, V and hV, which doCalculate later reads and writes in the
 * GParamsContainer, so each name must stay identical in both methods. doCalculate returns false
 * when a dimension is blank or the angle makes the slope coefficient infinite.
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
 * 基坑放坡及回填计算
 */
public class Foundray_ExcavationbbCal extends ActivityBaseConfig implements GBasePanel.ICalculate {
    private static String param_1 = "基础宽度"; //基础宽度
    private static String param_2 = "基础长度";//基础长度
    private static String param_3 = "开挖深度";//开挖深度
    private static String param_4 = "工作面宽度";//工作面宽度
    /**
     * The two option labels below are shown in the selector and are also compared with the chosen
     * alias in doCalculate, so editing their text affects both.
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
        page1.imageid = R.drawable.footingbaseexcavation;

        page1.addParams(new UiDescriptorOfEditText(param_1, "单位:米").setName("w"));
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
        Double a1 = container.getValue("w");
        Double b1 = container.getValue("l");
        Double h = container.getValue("h");
        Double c = container.getValue("c");
        Double k = null;
        Double angel = null;
        // The alias is matched against select_1 and select_2 to decide whether x holds a
        // coefficient k or an angle, so at most one of them is set; if x yields null, both stay
        // null and the no-slope branch runs.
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
    
        // A blank dimension returns false without writing any result.
        if ((a1 == null) || (b1 == null) || (h == null) || (c == null)) {
            calculateSuccess = false;
        } else {
            /**
             * 角度计算
             */
            if (angel != null) {
                // The angle is converted from degrees to radians; h divided by its tangent is the
                // horizontal run of one slope, added on both sides.
                result1 = a1 + 2 * c + (h / Math.tan(angel * ((Math.PI) / 180))) * 2;
                result2 = b1 + 2 * c + (h / Math.tan(angel * ((Math.PI) / 180))) * 2;
                double K = 1 / Math.tan(angel * ((Math.PI) / 180));
                // At 0 degrees the tangent is 0 and K is infinite, so a prompt is shown and false
                // is returned before any result is stored.
                if (Double.isInfinite(K)) {
                    pushToast(R.string.excavationbfbf_prompt);
                    return false;
                }
                // Prismoidal volume using K, the cotangent of the angle, as the slope coefficient;
                // at 45 degrees K is about 1, matching the coefficient branch with k = 1.
                result3 = (a1 + 2 * c + h * K) * (b1 + 2 * c + h * K) * h + ((K * K * h * h * h) / 3);
            }
    
            /**
             * 系数计算
             */
            if (k != null) {
                result1 = a1 + 2 * c + 2 * h * k;
                result2 = b1 + 2 * c + 2 * h * k;
                // Example: a1 = 2, b1 = 3, h = 1, c = 0.5, k = 0.5 gives width 4, length 5 and
                // volume 3.5 × 4.5 × 1 + 0.25/3 ≈ 15.83.
                result3 = (a1 + 2 * c + k * h) * (b1 + 2 * c + k * h) * h + (k * k * h * h * h) / 3;
            }
    
            if ((k == null) && (angel == null)) {
                result1 = a1 + 2 * c;
                result2 = b1 + 2 * c;
                result3 = (a1 + 2 * c) * (b1 + 2 * c) * h;
            }
            // Backfill removes a solid of footprint a1 × b1 over the full depth; in the example
            // 15.83 − 6 ≈ 9.83.
            result4 = result3 - a1 * b1 * h;

            // These keys must match the result names given in StartConfig.
            container.setValue("W", result1);
            container.setValue("L", result2);
            container.setValue("V", result3);
            container.setValue("hV", result4);
            calculateSuccess = true;
        }
        return calculateSuccess;
    }
}
