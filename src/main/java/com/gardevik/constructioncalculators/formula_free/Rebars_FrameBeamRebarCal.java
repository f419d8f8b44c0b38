/*
 * Builds three recordable panels for frame-beam reinforcement, each defined by input labels, short
 * input names and an expression string that writes multiplication as ×. The panels compute the tie
 * length, the stirrup length and count, and the hanger bar length, and are added to configs in
 * that order.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Rebars_FrameBeamRebarCal extends ActivityBaseConfig {

    /**
     * Several labels repeat (param_1 and param_4, param_2 and param_6, param_3 and param_7); each
     * panel creates separate inputs from them, so the same quantity is entered once per panel.
     */
    private static String param_1 = "梁宽";
    private static String param_2 = "保护层";
    private static String param_3 = "钢筋直径";
    private static String param_4 = "梁宽";
    private static String param_5 = "梁高";
    private static String param_6 = "保护层";
    private static String param_7 = "钢筋直径";
    private static String param_8 = "加密区长度";
    private static String param_9 = "非加密区长度";
    private static String param_10 = "加密区间距";
    private static String param_11 = "非加密区间距";
    private static String param_12 = "锚固值";
    private static String param_13 = "次梁宽度";
    private static String param_14 = "斜段长度";

    private static String result_1 = "拉筋长度";
    private static String result_21 = "箍筋长度";
    private static String result_22 = "箍筋根数";
    private static String result_3 = "吊筋长度";


    @Override
    public void StartConfig() {
        GPanelUIConfig vg = new GPanelUIConfig();
        vg.imageid = R.drawable.framebeamst;
        vg.addParams(new UiDescriptorOfEditText(param_1, "单位：毫米").setName("a"));
        vg.addParams(new UiDescriptorOfEditText(param_2, "单位：毫米").setName("b"));
        vg.addParams(new UiDescriptorOfEditText(param_3, "单位：毫米").setName("c"));
        vg.addResult(new UiDescriptorOfTextView(result_1, "(mm)").setName("r"));
        vg.setRecordable(true);
        // Example: a=300, b=25, c=8 gives 250+190.4+16=456.4 mm.
        vg.addExpress("r", "(a-2×b)+2×11.9×c+2×c");
        vg.setTitle("拉筋");

        GPanelUIConfig vg1 = new GPanelUIConfig();
        vg1.addParams(new UiDescriptorOfEditText(param_4, "单位：毫米").setName("a"));
        vg1.addParams(new UiDescriptorOfEditText(param_5, "单位：毫米").setName("b"));
        vg1.addParams(new UiDescriptorOfEditText(param_6, "单位：毫米").setName("c"));
        vg1.addParams(new UiDescriptorOfEditText(param_7, "单位：毫米").setName("d"));
        vg1.addParams(new UiDescriptorOfEditText(param_8, "单位：毫米").setName("e"));
        vg1.addParams(new UiDescriptorOfEditText(param_9, "单位：毫米").setName("f"));
        vg1.addParams(new UiDescriptorOfEditText(param_10, "单位：个").setName("g"));
        vg1.addParams(new UiDescriptorOfEditText(param_11, "单位：个").setName("h"));
        // This panel has two results, ra and rb, each bound to its own expression below.
        vg1.addResult(new UiDescriptorOfTextView(result_21, "(毫米)").setName("ra"));
        vg1.addResult(new UiDescriptorOfTextView(result_22, "(个)").setName("rb"));
        vg1.setRecordable(true);
        // Example: a=300, b=600, c=25, d=10 gives (250+550)×2+238+80=1918 mm.
        vg1.addExpress("ra", "(a-2×c+b-2×c)×2+2×11.9×d+8×d");
        // Example: e=900, g=100, f=3000, h=200 gives (9+1)×2+(15-1)=34; ceil rounds a fractional
        // total up to the next whole count.
        vg1.addExpress("rb", "ceil((e/g+1)×2+(f/h-1))");
        vg1.setTitle("箍筋");

        GPanelUIConfig vg2 = new GPanelUIConfig();
        vg2.addParams(new UiDescriptorOfEditText(param_12, "单位：毫米").setName("a"));
        vg2.addParams(new UiDescriptorOfEditText(param_13, "单位：毫米").setName("b"));
        vg2.addParams(new UiDescriptorOfEditText(param_14, "单位：毫米").setName("c"));
        vg2.addResult(new UiDescriptorOfTextView(result_3, "(mm)").setName("r"));
        vg2.setRecordable(true);
        // Example: a=400, b=250, c=500 gives 800+1000+250+100=2150 mm; the 2×50 term is a fixed
        // addition independent of the inputs.
        vg2.addExpress("r", "2×a+2×c+b+2×50");
        vg2.setTitle("吊筋");
        configs.add(vg);
        configs.add(vg1);
        configs.add(vg2);
    }

}
