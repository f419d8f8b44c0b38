/*
 * Builds one recordable panel that turns a, b and c into a diagonal, two angles and three lengths
 * through a chain of expressions. The diagonal d feeds the helper angles a1 and a2. Their sum α
 * feeds β, b2 and b1, and β in turn feeds s. The two angle outputs use UiDescriptorOfAngle, while
 * the lengths use plain text views.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_XieChengCal extends ActivityBaseConfig {

	/**
	 * These constants are display labels only; the expressions refer to the setName keys instead.
	 */
	private static final String a = "边长a";
	private static final String b = "边长b";
	private static final String c = "宽度c";
	private static final String d = "对角线d";
	private static final String s = "长度s";
	private static final String b1 = "长度b1";
	private static final String b2 = "长度b2";
	private static final String α = "角度α";
	private static final String β = "角度β";

	@Override
	public void StartConfig() {
		GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_neixiezhicheng;

		page1.addParams(new UiDescriptorOfEditText(a).setName("a"));
		page1.addParams(new UiDescriptorOfEditText(b).setName("b"));
		page1.addParams(new UiDescriptorOfEditText(c).setName("c"));

		page1.addResult(new UiDescriptorOfTextView(d).setName("d"));
		page1.addResult(new UiDescriptorOfTextView(s).setName("s"));
		page1.addResult(new UiDescriptorOfTextView(b1).setName("b1"));
		page1.addResult(new UiDescriptorOfTextView(b2).setName("b2"));
		page1.addResult(new UiDescriptorOfAngle(α, false, 2).setName("α"));
		page1.addResult(new UiDescriptorOfAngle(β, false, 2).setName("β"));

		// For a = 3 and b = 4 the diagonal d is 5, which the two asin terms below divide into.
		page1.addExpress("d", "√(a^2+b^2)");
		// a1 and a2 are helpers with no result view. Because d is never smaller than a, a/d stays
		// within asin's range of -1 to 1, but c/d stays in range only while c does not exceed d.
		page1.addExpress("a1", "asin(a/d)");
		page1.addExpress("a2", "asin(c/d)");
		page1.addExpress("α", "a1+a2");
		// β is written as 90 minus α, so α must be in the same unit as that 90 for β to be its
		// complement.
		page1.addExpress("β", "90-α");
		page1.addExpress("b2", "a/tan(α)");
		// b1 depends on b2 from the line above, so b is split into b2 plus b1.
		page1.addExpress("b1", "b-b2");
		page1.addExpress("s", "tan(β)*c");
		page1.setRecordable(true);

		this.addConfig(page1);
	}

}
