/*
 * Declares two panels for the weight of a rebar mesh that differ only in how the per-metre weight
 * W is found. The first maps a standard diameter to a tabulated kg/m value; the second computes
 * d×d×0.00617 from a typed diameter. Both then evaluate the same registered mesh expression zw,
 * which reads W, from the length l, width w, spacing n and loss percentage c.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfSelect;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Rebars_NetWeightCal extends ActivityBaseConfig {
    private static String param_1 = "网片长度";
    private static String param_2 = "网片宽度";
    private static String param_3 = "网片间距";

    private static String param_4 = "钢筋损耗(%)";
    private static String param_5 = "钢筋直径";
    private static String result_1 = "钢筋理论重量";
    private static String result_2 = "钢筋网重量";

    @Override
    public void StartConfig() {
        GPanelUIConfig config1 = new GPanelUIConfig();
        config1.setTitle("常用钢筋直径");

        UiDescriptorOfSelect param5Select = new UiDescriptorOfSelect(param_5);
        // The labels are diameters in millimetres, and each value is that bar's kg/m weight,
        // passed straight through to W; e.g. 10 gives 0.617, which equals 10×10×0.00617.
        param5Select.addValue("6", "0.222");
        param5Select.addValue("6.5", "0.260");
        param5Select.addValue("8", "0.395");
        param5Select.addValue("10", "0.617");
        param5Select.addValue("12", "0.888");
        param5Select.addValue("14", "1.208");
        param5Select.addValue("16", "1.578");
        param5Select.addValue("18", "1.997");
        param5Select.addValue("20", "2.466");
        param5Select.addValue("22", "2.984");
        param5Select.addValue("25", "3.853");
        param5Select.addValue("28", "4.833");
        param5Select.addValue("32", "6.318");
        param5Select.addValue("36", "7.996");
        param5Select.addValue("38", "8.902");
        param5Select.addValue("40", "9.864");
        param5Select.addValue("50", "15.412");
        param5Select.setName("f");

        config1.addParams(new UiDescriptorOfEditText(param_1, "单位:米").setName("l"));
        config1.addParams(new UiDescriptorOfEditText(param_2, "单位:米").setName("w"));
        config1.addParams(new UiDescriptorOfEditText(param_3, "单位:米").setName("n"));
        config1.addParams(new UiDescriptorOfTextLabel("无需输入百分号"));
        // The loss field defaults to 0.0 and is entered as a plain number that the expression
        // divides by 100.
        config1.addParams(new UiDescriptorOfEditText(param_4, 0.0).setName("c"));
        config1.addParams(param5Select);
        config1.addResult(new UiDescriptorOfTextView(result_1,"(Kg/m)").setName("W"));
        config1.addResult(new UiDescriptorOfTextView(result_2,"(Kg)").setName("zw"));

        config1.addExpress("W", "f");//钢筋每米重量
        // (l/n+1) bars each of length w plus (w/n+1) bars each of length l give the total bar
        // length. For l = 6, w = 3, n = 0.2 that is 31×3+16×6 = 189 m; at W = 0.617 this gives
        // 116.61 kg, and with c = 5 it becomes ×1.05 ≈ 122.44 kg.
        config1.addExpress("zw", "((l/n+1)*w+(w/n+1)*l)*W*(1+c/100)");//钢筋网重量

        //自定义直径
        GPanelUIConfig config2 = new GPanelUIConfig();
        config2.setTitle("自定义直径");
        config2.addParams(new UiDescriptorOfEditText(param_1, "单位:米").setName("l"));
        config2.addParams(new UiDescriptorOfEditText(param_2, "单位:米").setName("w"));
        config2.addParams(new UiDescriptorOfEditText(param_3, "单位:米").setName("n"));
        config2.addParams(new UiDescriptorOfTextLabel("无需输入百分号"));
        config2.addParams(new UiDescriptorOfEditText(param_4, 0.0).setName("c"));
        config2.addParams(new UiDescriptorOfEditText(param_5, "单位:毫米").setName("d"));
        config2.addResult(new UiDescriptorOfTextView(result_1,"(Kg/m)").setName("W"));
        config2.addResult(new UiDescriptorOfTextView(result_2,"(Kg)").setName("zw"));

        // Same per-metre weight rule as the tabulated values, with d in millimetres giving kg/m.
        config2.addExpress("W","d×d×0.00617");//钢筋每米重量
        //钢筋网重量
        config2.addExpress("zw","((l/n+1)*w+(w/n+1)*l)*W*(1+c/100)");

        config1.setRecordable(true);
        config2.setRecordable(true);
        // The panels are registered in this order, with the tabulated-diameter panel first.
        configs.add(config1);
        configs.add(config2);
    }

}
