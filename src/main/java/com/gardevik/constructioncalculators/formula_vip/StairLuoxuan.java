/*
 * Derives spiral staircase step geometry from total height, outer and inner diameters, step count
 * and total rotation, using declared expressions instead of Java code. The per-step angle is
 * computed first. The two step widths then come from the sine of half that angle times each
 * diameter. Tread depth and riser height come straight from the inputs.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class StairLuoxuan extends ActivityBaseConfig {

	/**
	 * Captions for inputs and results; the expressions use the names set by setName.
	 */
	private static String Height = "楼梯的总高度H";
	private static String D1 = "外部直径D1";
	private static String D2 = "内部直径D2";
	private static String C = "步数C";
	private static String Z = "台阶厚度Z";
	private static String A = "阶梯总旋转角度A";
	private static String W1 = "踏步的内宽W1";
	private static String W2 = "踏步的外宽W2";
	private static String α = "踏步扇形圆形角α";
	private static String h = "踏步宽度h";
	private static String t = "踏步高度t";

	@Override
	public void StartConfig() {

		GPanelUIConfig config = new GPanelUIConfig();
		config.imageid = R.drawable.bk_luoxuanlouti;// background

		config.addParams(new UiDescriptorOfEditText(Height, "单位:mm").setName("H"));
		config.addParams(new UiDescriptorOfEditText(D1, "单位:mm").setName("D1"));
		config.addParams(new UiDescriptorOfEditText(D2, "单位:mm").setName("D2"));
		config.addParams(new UiDescriptorOfEditText(C).setName("C"));
		config.addParams(new UiDescriptorOfEditText(Z, "单位:mm").setName("Z"));
		config.addParams(new UiDescriptorOfEditText(A, "单位:mm").setName("A"));
		// A second picture shown among the results. It has no name, so no expression writes to it.
		config.addResult(new UiDescriptorOfImageLabel("", R.drawable.bk_luoxuanlouti2));
		config.addResult(new UiDescriptorOfTextView(W1).setName("W1"));
		config.addResult(new UiDescriptorOfTextView(W2).setName("W2"));
		config.addResult(new UiDescriptorOfTextView(α).setName("α"));
		config.addResult(new UiDescriptorOfTextView(h).setName("h"));
		config.addResult(new UiDescriptorOfTextView(t).setName("t"));

		// Each step turns by the total angle divided by the step count; W1 and W2 read this
		// result.
		config.addExpress("α", "A/C");
		// Half the difference of the diameters: D1 = 2000 and D2 = 400 give 800.
		config.addExpress("h", "(D1-D2)/2");
		// D · sin(α/2) is the chord that a step's angle cuts across a circle of diameter D, so the
		// inner width uses D2 and the outer width uses D1.
		config.addExpress("W1", "sin(α/2)*D2");
		config.addExpress("W2", "sin(α/2)*D1");
		// Riser height is total height over step count: 3000 / 15 = 200.
		config.addExpress("t", "H/C");

		config.setRecordable(true);
		configs.add(config);

	}

}
