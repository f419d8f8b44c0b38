/*
 * Computes a frustum's slant, side area and total area, then the flat pattern of its side. The two
 * circumferences and the slant give the inner and outer arc radii by similar triangles, and from
 * those come the sector angle and both chords. Each expression builds on names defined before it.
 * Example: r=1, R=2, h=√3 give slant 2, arc radii 2 and 4, an angle of 180 and chords 4 and 8.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Description: 圆台展开面积
 */
public class Banjin_YuantaiOpen extends ActivityBaseConfig{
	private static String radius_r = "圆台上圆半径r";
	private static String radius_R = "圆台下圆半径R";
	private static String height_h = "圆台高h";
	private static String sideline = "圆台母线L";
	private static String sidearea = "圆台侧面积";
	private static String area = "圆台表面积";
	private static String angle = "展开后圆心角";
	private static String open_r = "展开后上圆弧半径";
	private static String open_R = "展开后下圆弧半径";
	private static String open_c1 = "展开后上圆弧长";
	private static String open_c2 = "展开后下圆弧长";
	private static String open_l1 = "展开后上圆弧弦长";
	private static String open_l2 = "展开后下圆弧弦长";
	@Override
	public void StartConfig() {
		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.imageid = R.drawable.bk_yuantaiopen;
		commonpanel.addParams(new UiDescriptorOfEditText(radius_r).setName("r"));
		commonpanel.addParams(new UiDescriptorOfEditText(radius_R).setName("R"));
		commonpanel.addParams(new UiDescriptorOfEditText(height_h).setName("h"));
		commonpanel.addResult(new UiDescriptorOfTextView(sideline).setName("sl"));
		commonpanel.addResult(new UiDescriptorOfTextView(sidearea).setName("sar"));
		commonpanel.addResult(new UiDescriptorOfTextView(area).setName("ar"));
		commonpanel.addResult(new UiDescriptorOfAngle(angle,false).setName("a"));
		commonpanel.addResult(new UiDescriptorOfTextView(open_r).setName("ra"));
		commonpanel.addResult(new UiDescriptorOfTextView(open_R).setName("Ra"));
		commonpanel.addResult(new UiDescriptorOfTextView(open_c1).setName("ca"));
		commonpanel.addResult(new UiDescriptorOfTextView(open_c2).setName("cb"));
		commonpanel.addResult(new UiDescriptorOfTextView(open_l1).setName("la"));
		commonpanel.addResult(new UiDescriptorOfTextView(open_l2).setName("lb"));
		
		commonpanel.addExpress("sl", "√((R-r)^(2)+h^(2))");
		commonpanel.addExpress("sar", "π×sl×(R+r)");
		// Total area adds both end discs, π×(R^2+r^2), to the side area.
		commonpanel.addExpress("ar", "sar+(R×R+r×r)×π");
		commonpanel.addExpress("ca", "2×π×r");
		commonpanel.addExpress("cb", "2×π×R");
		// By similar triangles ra/sl = r/(R-r); written with circumferences it needs R to differ
		// from r, or the divisor is zero.
		commonpanel.addExpress("ra", "sl×ca/(cb-ca)");
		commonpanel.addExpress("Ra", "ra+sl");
		// Arc length over radius converted to degrees, which equals 360×r/ra.
		commonpanel.addExpress("a", "ca×180/(π×ra)");
		// Chord of each arc, 2×radius×sin(half the angle), using the same angle for both arcs.
		commonpanel.addExpress("la", "2×ra×sin(a/2)");
		commonpanel.addExpress("lb", "2×Ra×sin(a/2)");
		addConfig(commonpanel);
	}

}
