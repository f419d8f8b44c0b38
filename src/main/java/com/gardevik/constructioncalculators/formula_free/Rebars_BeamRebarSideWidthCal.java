/*
 * Computes two beam side-bar lengths from the clear span a, the bar diameter b and the anchorage
 * length c. The structural bar adds 15 diameters at each end, and the torsion bar adds one
 * anchorage length at each end. All inputs are hinted as metres, so the diameter must also be
 * entered in metres.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/*
 * 梁筋侧面长度
 * 构造钢筋长度 = a + 2×15×b
 * 抗扭钢筋长度 = a + 2×c
 * 单位：米
 */
public class Rebars_BeamRebarSideWidthCal extends ActivityBaseConfig{
	
	private static String param_1 = "净跨长";
	private static String param_2 = "直径";
	private static String param_3 = "锚固长度";
	private static String result_1 = "构造钢筋长度";
	private static String unit = "单位：米";
	private static String result_2 = "抗扭钢筋长度";
	
	@Override
	public void StartConfig() {
		GPanelUIConfig config1 = new GPanelUIConfig();
		config1.addParams(new UiDescriptorOfEditText(param_1,unit).setName("a"));
		config1.addParams(new UiDescriptorOfEditText(param_2,unit).setName("b"));
		config1.addParams(new UiDescriptorOfEditText(param_3,unit).setName("c"));
		
		config1.addResult(new UiDescriptorOfTextView(result_1, "(m)").setName("ra"));
		config1.addResult(new UiDescriptorOfTextView(result_2, "(m)").setName("rb"));
		
		// Example: a=6 and b=0.016 give 6 + 30×0.016 = 6.48 m. With c=0.5 the torsion bar is 6 +
		// 1.0 = 7.0 m.
		config1.addExpress("ra", "a+2×15×b");
		config1.addExpress("rb", "a+2×c");
		
		config1.setRecordable(true);
		
		configs.add(config1);

	}

}
