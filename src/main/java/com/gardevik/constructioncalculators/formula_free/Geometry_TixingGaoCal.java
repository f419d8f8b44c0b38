/*
 * Defines a four-input panel whose result h is computed in Java rather than by an expression.
 * StartConfig registers the inputs a, b, h1 and h2 and the output h, and makes no addExpress call.
 * As a GBasePanel.ICalculate, doCalculate reads those same names back from the container and
 * writes h into it.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class Geometry_TixingGaoCal extends ActivityBaseConfig implements GBasePanel.ICalculate {

    private static String param_1 = "a";
    private static String param_2 = "b";
    private static String param_3 = "h1";
    private static String param_4 = "h2";
    private static String result_1 = "h";

    @Override
    public void StartConfig() {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_tigao;

        page1.addParams(new UiDescriptorOfEditText(param_1).setName("a"));
        page1.addParams(new UiDescriptorOfEditText(param_2).setName("b"));
        page1.addParams(new UiDescriptorOfEditText(param_3).setName("h1"));
        page1.addParams(new UiDescriptorOfEditText(param_4).setName("h2"));

        page1.addResult(new UiDescriptorOfTextView(result_1).setName("h"));

        page1.setRecordable(true);

        configs.add(page1);
    }

    /**
     * Interpolates h between h1 and h2 in proportion to a and b. With a = 2, b = 3, h1 = 5 and h2
     * = 1, the first branch gives 4×3/5+1 = 3.4. With h1 and h2 swapped, the second branch gives
     * 4×2/5+1 = 2.6. Equal heights take the else branch and yield h1.
     */
    @Override
    public boolean doCalculate(GParamsContainer paramResultContainer)
    {
        Double a = paramResultContainer.getValue("a");
        Double b = paramResultContainer.getValue("b");
        Double h1 = paramResultContainer.getValue("h1");
        Double h2 = paramResultContainer.getValue("h2");
        Double result = null;
        // Every input must be present; if any is null, nothing is written and a toast asks for all
        // parameters. When a+b is 0, the Double division yields infinity or NaN rather than
        // throwing.
        if (a != null && b != null && h1 != null && h2 != null) {
            if (h1 > h2) {
                result = (h1 - h2) * b / (a + b) + h2;
            } else {
                result = (h2 - h1) * a / (a + b) + h1;
            }
            paramResultContainer.setValue("h", result);
        } else {
            ToastUtils.showLong(getContext(), "请输入全部参数");
        }
        // Returns false on both the success path and the missing-input path.
        return false;
    }
}
