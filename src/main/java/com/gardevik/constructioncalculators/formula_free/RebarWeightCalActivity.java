/*
 * Computes rebar weight per metre and the total weight for a given length, in two panels. The
 * first panel takes the per-metre weight from a table of common diameters. The second computes it
 * from a typed diameter as d²×0.00617. In both, the length is entered in millimetres and divided
 * by 1000 before multiplying by the kg/m value.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfSelect;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class RebarWeightCalActivity extends ActivityBaseConfig{
	/**
	 * Captions shared by both panels.
	 */
	private static String param_1 = "钢筋直径(mm)";
	private static String param_2 = "钢材长度";
	private static String param_3 = "钢筋直径";

	private static String parame_4 = "钢筋理论重量";
	private static String parame_5 = "钢筋重量";
	@Override
	public void StartConfig() {

		//常用钢筋
		GPanelUIConfig config = new GPanelUIConfig();

		config.setTitle("常用钢筋直径");

		config.addParams(new UiDescriptorOfEditText(param_2,"单位:毫米").setName("l"));

		// Each option's key is a diameter in mm and its value is the weight in kg/m, exposed to
		// the expressions as f.
		UiDescriptorOfSelect select = new UiDescriptorOfSelect(param_1);
		select.addValue("6", "0.222");
		select.addValue("6.5", "0.260");
		select.addValue("8", "0.395");
		select.addValue("10", "0.617");
		select.addValue("12", "0.888");
		select.addValue("14", "1.208");
		select.addValue("16", "1.578");
		select.addValue("18", "1.997");
		select.addValue("20", "2.466");
		select.addValue("22", "2.984");
		select.addValue("25", "3.853");
		select.addValue("28", "4.833");
		select.addValue("32", "6.318");
		select.addValue("36", "7.996");
		select.addValue("38", "8.902");
		select.addValue("40", "9.864");
		select.addValue("50", "15.412");
		select.setName("f");
		config.addParams(select);

		config.addResult(new UiDescriptorOfTextView(parame_4, "(Kg/m)").setName("W"));
		config.addResult(new UiDescriptorOfTextView(parame_5, "(Kg)").setName("w"));
		config.addExpress("W", "f");
		// Example: choosing 12 with l=6000 gives 0.888×6 = 5.328 kg.
		config.addExpress("w", "f×l/1000");

		//自定义直径
		GPanelUIConfig config2 = new GPanelUIConfig();
		config2.setTitle("自定义直径");
		config2.addParams(new UiDescriptorOfEditText(param_2,"单位:毫米").setName("l"));
		config2.addParams(new UiDescriptorOfEditText(param_3,"单位:毫米").setName("d"));
		config2.addResult(new UiDescriptorOfTextView(parame_4, "(Kg/m)").setName("W"));
		config2.addResult(new UiDescriptorOfTextView(parame_5, "(Kg)").setName("w"));
		// Example: d=12 gives 144×0.00617 = 0.888 kg/m, which matches the table entry for 12. The
		// total weight then reuses the result W.
		config2.addExpress("W","d×d×0.00617");
		config2.addExpress("w","W×l/1000");

        config.setRecordable(true);
        config2.setRecordable(true);

		// The panels are added straight to the inherited configs list, whereas the other
		// calculators call addConfig.
		configs.add(config);
		configs.add(config2);
	}
}
