/*
 * Sets up a tongue-and-groove board calculator on a single panel. It takes the floor's length and
 * width, a loss percentage, the board width and the area one box covers. Three chained string
 * expressions then give the area with loss, whole boxes and run length. Each expression uses the
 * result before it, s then b then y.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 贴柚木企口板量计算
 */
public class Decorate_TongueGrooveFCal extends ActivityBaseConfig {

	private static String lenth = "长度";
	private static String width = "宽度";
	private static String consume = "消耗率(%)";
	private static String bankuan = "板宽";
	private static String perarea = "每盒/箱覆盖面积";
	private static String area = "面积";
	private static String boxnum = "所需箱数";
	private static String yanmishu = "延米数";

	@Override
	public void StartConfig() {

		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.imageid = R.drawable.tgflooring_1;
		commonpanel.addParams(new UiDescriptorOfEditText(lenth,
				getResourceString(R.string.hintMeter)).setName("l"));
		commonpanel.addParams(new UiDescriptorOfEditText(width,
				getResourceString(R.string.hintMeter)).setName("w"));
		// Loss defaults to 10%, so the area is divided by 0.9 unless the user edits it.
		commonpanel.addParams(new UiDescriptorOfEditText(consume, 10.0)
				.setName("c"));

		commonpanel.addParams(new UiDescriptorOfEditText(bankuan,
				getResourceString(R.string.hintMeter)).setName("bw"));
		commonpanel.addParams(new UiDescriptorOfEditText(perarea,
				getResourceString(R.string.hintSquare)).setName("ps"));

		commonpanel.addResult(new UiDescriptorOfTextView(area,
				getResourceString(R.string.showSquare)).setName("s"));
		commonpanel.addResult(new UiDescriptorOfTextView(boxnum,
				getResourceString(R.string.showNumber)).setName("b"));
		commonpanel.addResult(new UiDescriptorOfTextView(yanmishu,
				getResourceString(R.string.showMeter)).setName("y"));

		// Example: l=5, w=4, c=10 gives 20/0.9 = 22.22 m².
		commonpanel.addExpress("s", "l*w/(1-c/100)");
		// Rounded up to whole boxes. For example, s=22.22 and ps=2.5 give ceil(8.89) = 9 boxes.
		commonpanel.addExpress("b", "ceil(s/ps)");
		// Run length comes from the rounded box count, so it covers the full boxes bought. For
		// example, b=9, ps=2.5, bw=0.1 give 9*25 = 225 m.
		commonpanel.addExpress("y", "b*(ps/bw)");

		commonpanel.setRecordable(true);

		this.addConfig(commonpanel);

	}
}
