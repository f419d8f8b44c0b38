/*
 * Relates current, voltage and power on three tabs: current from volts and kW, volts from amps and
 * kW, and kW from amps and volts. Each tab reuses the same selector for circuit type and cosφ. The
 * field names V, A and W are shared across tabs, serving as an input on one tab and the result on
 * another. doCalculate reads every name, asks the tab panel which page is showing, computes only
 * that page's unknown and writes it back under the matching name. A result that is infinite, NaN
 * or zero is rejected with a toast.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GCommonTabPanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEidtWithSelector;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.NumberUtils;

/**
 * 功率、电流和电压
 */
public class Electrical_AmpswattsvoltsCal extends ActivityBaseConfig
		implements GBasePanel.ICalculate {

	private static String volts = "电压";
	private static String amps = "电流";
	private static String watts = "功率";
	private static String selector = "选择";

	private static String shuoming = "cosφ为功率因数,功率因数是交流电力系统中特有的物理量，是一负载所消耗的有功功率与其视在功率的比值，是0到1之间的无因次量。有效功功率代表一电路在特定时间作功的能力，视在功率是电压和电流有效值的乘积";

	GCommonTabPanel tabPanel;

	@Override
	public void StartConfig() {

		UiDescriptorOfEidtWithSelector seletor = new UiDescriptorOfEidtWithSelector(
				selector);
		seletor.addSelector("交流单相", "请输入COSφ");
		seletor.addSelector("交流三相", "请输入COSφ");
		seletor.addSelector("直流电", "无需输入");
		seletor.setName("c");

		GPanelUIConfig page1 = new GPanelUIConfig();
		page1.setTitle("电流(A)");
		page1.addParams(new UiDescriptorOfEditText(volts,
				"单位:伏特").setName("V"));
		page1.addParams(new UiDescriptorOfEditText(watts,
				"单位:千瓦").setName("W"));

		page1.addResult(new UiDescriptorOfTextLabel(shuoming));

		// The same selector descriptor instance is added to all three pages.
		page1.addParams(seletor);

		page1.addResult(new UiDescriptorOfTextView(
				"电流(A)").setName("A"));

		GPanelUIConfig page2 = new GPanelUIConfig();
		page2.setTitle("电压(V)");
		page2.addParams(new UiDescriptorOfEditText(amps,
				"单位:安培").setName("A"));
		page2.addParams(new UiDescriptorOfEditText(watts,
				"单位:千瓦").setName("W"));

		page2.addResult(new UiDescriptorOfTextLabel(shuoming));

		page2.addParams(seletor);

		page2.addResult(new UiDescriptorOfTextView(
				"电压(V)").setName("V"));

		GPanelUIConfig page3 = new GPanelUIConfig();
		page3.setTitle("功率(KW)");

		page3.addParams(new UiDescriptorOfEditText(amps,
				"单位:安培").setName("A"));
		page3.addParams(new UiDescriptorOfEditText(volts,
				"单位:伏特").setName("V"));

		page3.addResult(new UiDescriptorOfTextLabel(shuoming));

		page3.addParams(seletor);

		page3.addResult(new UiDescriptorOfTextView(
				"功率(KW)").setName("W"));

		page1.setRecordable(true);
		page2.setRecordable(true);
		page3.setRecordable(true);

		this.addConfig(page1);
		this.addConfig(page2);
		this.addConfig(page3);

	}

	@Override
	public boolean doCalculate(GParamsContainer container) {

		Double v = container.getValue("V");

		Double a = container.getValue("A");

		Double w = container.getValue("W");

		String seletorKey = container.getParamAlias("c");

		Double c = container.getValue("c");
		// DC forces cosφ to 1, and three-phase multiplies it by √3, as in the single-circuit
		// calculator.
		if (seletorKey.equals("直流电"))
			c = 1.0d;
		else if (seletorKey.equals("交流三相") && c != null) {
			c = c * Math.sqrt(3);
		}

		// re starts at 0.0. If a needed input is missing, or the tab index matches no case, it
		// stays 0.0 and reaches the isZero check below.
		Double re = 0.0d;

		String re_key = "";

		boolean ret = false;

		// Without a GCommonTabPanel, nothing is computed, and the method returns false without a
		// toast.
		if (mPanel instanceof GCommonTabPanel) {

			GCommonTabPanel tabPanel = (GCommonTabPanel) mPanel;

			int index = tabPanel.getTabPageIndex();

			switch (index) {
			case 0:
				re_key = "A";
				if (v != null && w != null && c != null)
					re = (w * 1000) / (v * c);
				break;
			case 1:
				re_key = "V";
				if (a != null && w != null && c != null)
					re = (w * 1000) / (a * c);
				break;
			case 2:
				re_key = "W";
				if (a != null && v != null && c != null)
					re = (a * v / 1000) * c;
				break;
			}

			// Infinity comes from a zero divisor, such as V=0 with W>0. NaN comes from 0/0. Only a
			// value that passes all three checks is written under re_key.
			if (re.isInfinite()) {

				pushToast();
				ret = false;

			} else if (re.isNaN()) {

				pushToast();
				ret = false;

			} else if (NumberUtils.isZero(re)) {
				pushToast();
				ret = false;

			} else {
				container.setValue(re_key, re);
				ret = true;
			}
		}

		return ret;
	}

}
