/*
 * Works out a circuit's total load in kW and the current it draws. It takes per-device power,
 * device count, other load, voltage, and a selector giving circuit type and cosφ. No expressions
 * are registered. Instead the class implements ICalculate, and doCalculate reads the named inputs
 * from the container, adjusts cosφ for the chosen circuit type, and writes aw and aa back. Any
 * missing input shows a toast and returns false.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEidtWithSelector;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 功率、电流关系
 */
public class Electrical_AmpsrfcCal extends ActivityBaseConfig
		implements GBasePanel.ICalculate {

	private static String param_1 = "电路中每个设备耗电功率";
	private static String param_2 = "电路中设备总数";
	private static String param_3 = "电路中其他耗电负荷";
	private static String param_4 = "电路电压";

	private static String result_1 = "总负荷功率(KW)";
	private static String result_2 = "所需电流(A)";

	private static String selector = "选择";

	private static String shuoming = "cosφ为功率因数,功率因数是交流电力系统中特有的物理量，是一负载所消耗的有功功率与其视在功率的比值，是0到1之间的无因次量。有效功功率代表一电路在特定时间作功的能力，视在功率是电压和电流有效值的乘积";

	@Override
	public void StartConfig() {

		// The selector's option labels ("交流单相", "交流三相", "直流电") are the exact strings doCalculate
		// compares against. Its field is named "c" and holds cosφ.
		UiDescriptorOfEidtWithSelector seletor = new UiDescriptorOfEidtWithSelector(
				selector);
		seletor.addSelector("交流单相", "请输入COSφ");
		seletor.addSelector("交流三相", "请输入COSφ");
		seletor.addSelector("直流电", "无需输入");
		seletor.setName("c");

		GPanelUIConfig config = new GPanelUIConfig();

		config.addParams(new UiDescriptorOfEditText(param_1,
				"单位:千瓦").setName("pw"));
		config.addParams(new UiDescriptorOfEditText(param_2,
				"设备总数").setName("n"));
		config.addParams(new UiDescriptorOfEditText(param_3,
				"单位:千瓦").setName("w"));
		config.addParams(new UiDescriptorOfEditText(param_4,
				"单位:伏特").setName("v"));

		// Adds the explanatory text about the power factor as a label among the results. It
		// carries no name and no value.
		config.addResult(new UiDescriptorOfTextLabel(shuoming));
		config.addParams(seletor);

		config.addResult(new UiDescriptorOfTextView(result_1)
				.setName("aw"));
		config.addResult(new UiDescriptorOfTextView(result_2)
				.setName("aa"));

		config.setRecordable(true);

		this.addConfig(config);
	}

	@Override
	public boolean doCalculate(GParamsContainer container) {

		boolean ret = false;

		Double pw = container.getValue("pw");

		Double n = container.getValue("n");

		Double w = container.getValue("w");

		Double v = container.getValue("v");

		// Returns the label of the chosen selector option. The branches below test it against the
		// labels registered in StartConfig.
		String seletorKey = container.getParamAlias("c");

		Double c = container.getValue("c");
		// For DC, cosφ is forced to 1 whatever was typed. For three-phase, it is multiplied by √3.
		// Single-phase uses the typed value unchanged.
		if (seletorKey.equals("直流电"))
			c = 1.0d;
		else if (seletorKey.equals("交流三相") && c != null) {
			c = c * Math.sqrt(3);
		}

		Double result_1 = 0.0d;
		Double result_2 = 0.0d;

		// All five values must be present, otherwise the outputs are left untouched and a toast is
		// shown.
		if (pw != null && n != null && w != null && v != null && c != null) {

			// Example: pw=2, n=5, w=1 gives 11 kW.
			result_1 = pw * n + w;
			// The factor 1000 turns kW into W before dividing by volts. For example, 11 kW at 220
			// V DC gives 11000/220 = 50 A. For three-phase at 380 V with cosφ 0.85, c becomes
			// 1.472 and the current is 11000/(380*1.472) = 19.66 A.
			result_2 = (result_1 * 1000) / (v * c);

			container.setValue("aw", result_1);
			container.setValue("aa", result_2);
			ret = true;

		} else {

			pushToast();
		}

		return ret;
	}

}
