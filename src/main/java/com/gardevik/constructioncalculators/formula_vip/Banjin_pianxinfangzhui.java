/*
 * Configures one recordable panel that takes seven dimensions (a, b, c, d, K, g and h) and
 * evaluates closed-form results. These are four e values, four f values built from those e values,
 * and a total S built from a to d and e1 to e4. All work is done by the expression strings
 * registered with addExpress; the class adds no computation of its own.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @说明：钣金(偏心方锥)
 */
public class Banjin_pianxinfangzhui extends ActivityBaseConfig {

	// 参数
	private static final String a = "大口内横边a";
	private static final String b = "大口内纵边b";
	private static final String c = "小口内横边c";
	private static final String d = "小口内纵边d";
	private static final String K = "横偏心距K";
	private static final String g = "纵偏心距g";
	private static final String h = "两端口垂直h";

	// 结果
	private static final String e1 = "前e1";
	private static final String e2 = "后e2";
	private static final String e3 = "左e3";
	private static final String e4 = "右e4";
	private static final String f1 = "右前f1";
	private static final String f2 = "左前f2";
	private static final String f3 = "右后f3";
	private static final String f4 = "左后f4";
	private static final String S = "展开总面积S";

	@Override
	public void StartConfig() {
		GPanelUIConfig config = new GPanelUIConfig();
		config.imageid = R.drawable.bk_pxtfdf;
		config.addParams(new UiDescriptorOfEditText(a).setName("a"));
		config.addParams(new UiDescriptorOfEditText(b).setName("b"));
		config.addParams(new UiDescriptorOfEditText(c).setName("c"));
		config.addParams(new UiDescriptorOfEditText(d).setName("d"));
		config.addParams(new UiDescriptorOfEditText(K).setName("K"));
		config.addParams(new UiDescriptorOfEditText(g).setName("g"));
		config.addParams(new UiDescriptorOfEditText(h).setName("h"));

		config.addResult(new UiDescriptorOfImageLabel("展开图", R.drawable.bk_pxtfdfopen));
		config.addResult(new UiDescriptorOfTextLabel("梯形面实高"));
		config.addResult(new UiDescriptorOfTextView(e1).setName("e1"));
		config.addResult(new UiDescriptorOfTextView(e2).setName("e2"));
		config.addResult(new UiDescriptorOfTextView(e3).setName("e3"));
		config.addResult(new UiDescriptorOfTextView(e4).setName("e4"));

		config.addResult(new UiDescriptorOfTextLabel("梯形面结合边实长"));
		config.addResult(new UiDescriptorOfTextView(f1).setName("f1"));
		config.addResult(new UiDescriptorOfTextView(f2).setName("f2"));
		config.addResult(new UiDescriptorOfTextView(f3).setName("f3"));
		config.addResult(new UiDescriptorOfTextView(f4).setName("f4"));
		config.addResult(new UiDescriptorOfTextView(S).setName("S"));

		// Each e is the hypotenuse of h and a horizontal offset. The offset is half the difference
		// of the matching sides, with the eccentricity subtracted on one side and added on the
		// other. Example: a = 400, c = 200, K = 20 and h = 300 give e3 = √(120²+300²) ≈ 323.11 and
		// e4 = √(80²+300²) ≈ 310.48.
		config.addExpress("e1", "√(((b-d)/2-g)^2+h^2)");
		config.addExpress("e2", "√(((b-d)/2+g)^2+h^2)");
		config.addExpress("e3", "√(((a-c)/2+K)^2+h^2)");
		config.addExpress("e4", "√(((a-c)/2-K)^2+h^2)");

		// The f expressions refer to the results e3 and e4 by name, so renaming an e key breaks
		// them. Only the b, d and g offset enters directly here; K reaches f only through e3 and
		// e4.
		config.addExpress("f1", "√(((b-d)/2-g)^2+e4^2)");
		config.addExpress("f2", "√(((b-d)/2-g)^2+e3^2)");
		config.addExpress("f3", "√(((b-d)/2+g)^2+e4^2)");
		config.addExpress("f4", "√(((b-d)/2+g)^2+e3^2)");

		// S adds two halved products: the d+b pair times e4+e3, and the a+c pair times e2+e1.
		config.addExpress("S", "(d+b)*(e4+e3)/2+(a+c)*(e2+e1)/2");
		config.setRecordable(true);
		addConfig(config);
	}

}
