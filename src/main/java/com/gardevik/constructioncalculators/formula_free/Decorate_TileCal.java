/*
 * Sets up a tile calculator with two tabs, one for wall tiles and one for floor tiles. Both tabs
 * share one panel of inputs: room length, width and wall height, tile length and width, and loss
 * percentage. Each tab holds only its own result fields and string expressions, and these read the
 * shared input names l, w, h, cl, cw and c. The result names differ per tab (sa/na and sb/nb), so
 * the expressions of one tab never read the other's results.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 瓷砖计算
 */
public class Decorate_TileCal extends ActivityBaseConfig {

	private static String lenth = "房间长度";
	private static String width = "房间宽度";
	private static String wallheight = "墙面高度";
	private static String clenth = "瓷砖长度";
	private static String cwidth = "瓷砖宽度";
	private static String consume = "瓷砖消耗率(%)";
	private static String area = "贴砖面积";
	private static String cizhuannum = "所需瓷砖";

	@Override
	public void StartConfig() {

		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.imageid = R.drawable.tile_1;
		commonpanel.addParams(new UiDescriptorOfEditText(lenth,
				getResourceString(R.string.hintCentimeter)).setName("l"));
		commonpanel.addParams(new UiDescriptorOfEditText(width,
				getResourceString(R.string.hintCentimeter)).setName("w"));
		commonpanel.addParams(new UiDescriptorOfEditText(wallheight,
				getResourceString(R.string.hintCentimeter)).setName("h"));
		commonpanel.addParams(new UiDescriptorOfEditText(clenth,
				getResourceString(R.string.hintCentimeter)).setName("cl"));
		commonpanel.addParams(new UiDescriptorOfEditText(cwidth,
				getResourceString(R.string.hintCentimeter)).setName("cw"));
		// Loss defaults to 15%. Each tile count is divided by 0.85 unless the user changes it.
		commonpanel.addParams(new UiDescriptorOfEditText(consume, 15.0d)
				.setName("c"));

		// Registers the inputs as the common part of the tab panel. Because of this, page1 and
		// page2 declare no params of their own and still use l, w, h, cl, cw and c.
		addTabCommonpanel(commonpanel);

		GPanelUIConfig page1 = new GPanelUIConfig();
		page1.setTitle("墙面瓷砖");

		page1.addResult(new UiDescriptorOfTextView(area,
				getResourceString(R.string.showCentimeter)).setName("sa"));
		page1.addResult(new UiDescriptorOfTextView(cizhuannum,
				getResourceString(R.string.showPiece)).setName("na"));

		// Wall area is the room perimeter times the height. For example, l=400, w=300, h=250 gives
		// 700*2*250 = 350000 cm².
		page1.addExpress("sa", "(l+w)*2*h");
		// With 30x30 tiles (900 cm² each), 350000/900 = 388.9, then 388.9/0.85 = 457.5, which ceil
		// rounds up to 458 tiles.
		page1.addExpress("na", "ceil((sa/(cl*cw))/(1-c/100))");

		GPanelUIConfig page2 = new GPanelUIConfig();
		page2.setTitle("地面瓷砖");

		page2.addResult(new UiDescriptorOfTextView(area,
				getResourceString(R.string.showCentimeter)).setName("sb"));
		page2.addResult(new UiDescriptorOfTextView(cizhuannum,
				getResourceString(R.string.showPiece)).setName("nb"));

		// Floor area ignores h. For example, l=400, w=300 gives 120000 cm², and with 30x30 tiles
		// nb = ceil(133.3/0.85) = ceil(156.9) = 157.
		page2.addExpress("sb", "l*w");
		page2.addExpress("nb", "ceil((sb/(cl*cw))/(1-c/100))");

		// Each tab is marked recordable on its own, so both results can be recorded.
		page1.setRecordable(true);
		page2.setRecordable(true);

		this.addConfig(page1);
		this.addConfig(page2);

	}
}
