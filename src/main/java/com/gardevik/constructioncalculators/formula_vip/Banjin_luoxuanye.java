/*
 * Works out the flat ring cut for one pitch of a screw-conveyor blade from the outer diameter D,
 * the shaft diameter d and the pitch t.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_luoxuanye extends ActivityBaseConfig {

	private static final String d = "螺旋轴直径d";
	private static final String D = "螺旋直径D";
	private static final String t = "螺距t";
	private static final String la = "α角对应的展开内弦长l";
	private static final String da = "展开内孔直径d1";
	private static final String α = "角度α";
	private static final String La = "α角对应的展开外弦长L";
	private static final String Da = "展开外径尺寸D1";

	@Override
	public void StartConfig() {
		
		GPanelUIConfig page = new GPanelUIConfig();
		page.imageid = R.drawable.bk_lxy;
		page.addParams(new UiDescriptorOfEditText(D).setName("D"));
		page.addParams(new UiDescriptorOfEditText(d).setName("d"));
		page.addParams(new UiDescriptorOfEditText(t).setName("t"));
		page.addResult(new UiDescriptorOfTextView(Da).setName("Da"));
		page.addResult(new UiDescriptorOfTextView(da).setName("da"));
		page.addResult(new UiDescriptorOfTextView(α).setName("α"));
		page.addResult(new UiDescriptorOfTextView(La).setName("L1"));
		page.addResult(new UiDescriptorOfTextView(la).setName("L2"));
		
		// l and L are the inner and outer helix lengths over one pitch. The flat ring keeps the
		// width b and sizes its diameters so their circumferences stand in the ratio l to L. When
		// D equals d, l equals L and the denominator is zero.
		page.addExpress("l", "√((π*d)^2+t^2)");
		page.addExpress("L", "√((π*D)^2+t^2)");
		
		page.addExpress("b", "(D-d)/2");
		page.addExpress("da", "(2*b*l)/(L-l)");
		page.addExpress("Da", "(2*b*L)/(L-l)");
		
		// α is the angle left over once length L is laid around the circumference πDa, and L1 and
		// L2 are the chords of Da and da across that angle.
		page.addExpress("α", "(π*Da-L)*360/(π*Da)");
		page.addExpress("L1", "Da×sin(α/2)");
		page.addExpress("L2", "da×sin(α/2)");
		page.setRecordable(true);
		
		addConfig(page);

	}

}
