/*
 * Computes cut lengths for cable-tray elbows at 30°, 45° and 60° from a single edge size e: each
 * result is e times a fixed factor. The labels tell the user that e is the side height for up/down
 * slope elbows and the tray width for horizontal ones. The panel is registered as recordable.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/*
 * 桥架
 * 上下爬坡弯头下料计算
 */
public class Qiaojia_shangxiapapo extends ActivityBaseConfig{
	/**
	 * Display labels reused as the captions of the input and result views.
	 */
	private static final String e = "下料尺寸";
	private static final String x30 = "30度公式";
	private static final String x45 = "45度公式";
	private static final String x60 = "60度公式";
	
	
	@Override
	public void StartConfig() {
		
		GPanelUIConfig common = new GPanelUIConfig();
		common.addParams(new UiDescriptorOfTextLabel("注意:做上下爬坡弯头 e取值桥架边高"));
		common.addParams(new UiDescriptorOfTextLabel("    做水平弯头 e取值桥架宽度"));
		
		common.addParams(new UiDescriptorOfEditText(e).setName("e"));

		common.addResult(new UiDescriptorOfTextView(x30).setName("x1"));
		common.addResult(new UiDescriptorOfTextView(x45).setName("x2"));
		common.addResult(new UiDescriptorOfTextView(x60).setName("x3"));
		// Each angle scales e linearly. Example: e=100 gives 53.6, 82.8 and 115.4.
		common.addExpress("x1", "0.536*e");
		common.addExpress("x2", "0.828*e");
		common.addExpress("x3", "1.154*e");
		
		// This note is added through addParams after the results, so it is placed in the input
		// list rather than among the results.
		common.addParams(new UiDescriptorOfTextLabel("计算公式仅供参考"));
		
		common.setRecordable(true);
		addConfig(common);
	}

}
