/*
 * Sets up one page for the banded development of a sphere. Inputs D, n and N feed β, R, l and m,
 * plus a per-point band width c. R uses β, l uses R and m uses l, so each derived name rests on
 * one defined earlier.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_qiumian extends ActivityBaseConfig {
	private static String D="球中直经D";
	private static String n="球瓣总数n";
	private static String N="球瓣等分数N";
	private static String l="球瓣长度l";
	private static String m="球瓣等分长度m";
	private static String c="球瓣宽度c";
	
	private static String shuoming1="球面分带展开就是将球表面沿经线方向划分成若干长条带，用这些长条带取代球表面";
	
	@Override
	public void StartConfig() {
		GPanelUIConfig page=new GPanelUIConfig();
		page.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_qiumianzhankai1));
		page.addParams(new UiDescriptorOfTextLabel(shuoming1));
		page.addParams(new UiDescriptorOfEditText(D).setName("D"));
		page.addParams(new UiDescriptorOfEditText(n).setName("n"));
		page.addParams(new UiDescriptorOfEditText(N).setName("N"));
		page.addResult(new UiDescriptorOfImageLabel("", R.drawable.bk_qiumianzhankai2));
		page.addResult(new UiDescriptorOfTextView(l).setName("l"));
		page.addResult(new UiDescriptorOfTextView(m).setName("m"));
		// Each width c multiplies D*sin(α) by sin(β/2), with α stepping by 180/N. β is only
		// supplied by name further down through addExpress.
		page.addResult(new UiDescriptorOfMultiText(c, "0", "N", "180/N", "α", "D*sin(α)*sin(β/2)", "c%d"));
		
		// Take D=1000 and n=12 with angles in degrees. Then β=30, R=500*cos15≈482.96 and l≈1517.3,
		// and N=6 gives m≈252.9.
		page.addExpress("β", "360/n");
		page.addExpress("R", "D*cos(β/2)/2");
		page.addExpress("l", "π*R");
		page.addExpress("m", "l/N");
		
		page.setRecordable(true);
		addConfig(page);
	}

}
