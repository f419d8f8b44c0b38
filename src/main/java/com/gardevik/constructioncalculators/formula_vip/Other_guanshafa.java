/*
 * Computes a sand-cone field density test declaratively, with ten named inputs, eight result rows
 * and one expression per result, and no Java arithmetic. The expressions chain together. Sand
 * poured into the pit gives the pit volume, which with the wet sample weight gives wet density.
 * The box weighings give dry soil weight, water weight and water content. Dry density and
 * compaction follow from these. Each expression is added after the results it reads.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Other_guanshafa extends ActivityBaseConfig {

	/**
	 * Captions only; the expressions refer to the names passed to setName, not to these strings.
	 */
	private static String coneSandWeight = "椎体内砂重(g)";
	private static String standardSandDensity = "标准砂密度PS(g/cm3)";
	private static String bottleWithSandBefore = "灌砂前筒 +砂重（g) ";
	private static String bottleWithSandAfter = "灌砂后筒 +砂重(g) ";
	private static String wetSampleWeight = "湿试样重 (g) ";
	private static String boxWeight = "盒重(g)";
	private static String boxWithWetSoil = "盒+湿土重 (g)";
	private static String boxWithDrySoil = "盒+干土重 (g)";
	private static String averageWaterContent = "平均含水量";
	private static String maxDryDensity = "最大干密度";
	private static String result1 = "灌入试坑砂重 (g)";
	private static String result2 = "度坑体积 (cm3)";
	private static String result3 = "湿密度 (g/cm 3)";
	private static String result4 = "干土重 (g)";
	private static String result5 = "水重 (g) ";
	private static String result6 = "含水量";
	private static String result7 = "干密度";
	private static String result8 = "压实度";

	@Override
	public void StartConfig() {
		GPanelUIConfig config = new GPanelUIConfig();

		config.addParams(new UiDescriptorOfEditText(coneSandWeight).setName("a"));
		config.addParams(new UiDescriptorOfEditText(standardSandDensity).setName("b"));
		config.addParams(new UiDescriptorOfEditText(bottleWithSandBefore).setName("c"));
		config.addParams(new UiDescriptorOfEditText(bottleWithSandAfter).setName("d"));
		config.addParams(new UiDescriptorOfEditText(wetSampleWeight).setName("e"));
		config.addParams(new UiDescriptorOfEditText(boxWeight).setName("g"));
		config.addParams(new UiDescriptorOfEditText(boxWithWetSoil).setName("h"));
		config.addParams(new UiDescriptorOfEditText(boxWithDrySoil).setName("i"));
		config.addParams(new UiDescriptorOfEditText(averageWaterContent).setName("k"));
		config.addParams(new UiDescriptorOfEditText(maxDryDensity).setName("l"));
		config.addResult(new UiDescriptorOfTextView(result1, "g").setName("d11"));
		config.addResult(new UiDescriptorOfTextView(result2, "cm3").setName("d12"));
		config.addResult(new UiDescriptorOfTextView(result3, "g/cm3").setName("d13"));
		config.addResult(new UiDescriptorOfTextView(result4, "g").setName("d14"));
		config.addResult(new UiDescriptorOfTextView(result5, "g").setName("d15"));
		config.addResult(new UiDescriptorOfTextView(result6).setName("d16"));
		config.addResult(new UiDescriptorOfTextView(result7, "g/cm3").setName("d17"));
		config.addResult(new UiDescriptorOfTextView(result8).setName("d18"));
		// Sand in the pit is the bottle weight before minus after, less the sand held in the cone:
		// 5000 - 3000 - 500 = 1500 g. With b = 1.5 the pit is 1000 cm3, and a 2000 g sample then
		// gives a wet density of 2.0.
		config.addExpress("d11", "c-d-a");
		config.addExpress("d12", "d11/b");
		config.addExpress("d13", "e/d12");
		config.addExpress("d14", "i-g");
		config.addExpress("d15", "h-i");
		// Water content as a percent of dry soil weight; it only fills d16.
		config.addExpress("d16", "d15/d14*100");
		// Dry density uses the typed-in average water content k rather than d16. With k = 10, a
		// wet density of 2.0 becomes 2.0 / 1.1 ≈ 1.818.
		config.addExpress("d17", "d13/(1+0.01*k)");
		// Compaction is a percentage of the maximum dry density l, so l = 2.0 gives about 90.9.
		config.addExpress("d18", "d17/l*100");
		config.setRecordable(true);
		addConfig(config);
	}

}
