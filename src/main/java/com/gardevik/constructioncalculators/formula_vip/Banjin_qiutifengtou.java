/*
 * Sets up one page for a spherical head with a polar cap. From D, the cap diameter d1, n and N it
 * derives the angle β, the strip length l and the step m, then builds two per-point lists over α.
 * Both lists step by (90-β)/N, so a larger cap angle β narrows the range that the N steps share.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_qiutifengtou extends ActivityBaseConfig {
	private static String D="球中直经D";
	private static String d1="极帽直径d1";
	private static String n="球瓣总数n";
	private static String N="球瓣等分数N";
	private static String l="球瓣长度l";
	private static String m="球瓣等分长度m";
	
	private static String Rn="展开图各纬圆半径R";
	private static String c="球面任意等分点瓣料弧长c";
	
	@Override
	public void StartConfig() {
		GPanelUIConfig page=new GPanelUIConfig();
		page.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_qoutifengtou1));
		page.addParams(new UiDescriptorOfEditText(D).setName("D"));
		page.addParams(new UiDescriptorOfEditText(d1).setName("d1"));
		page.addParams(new UiDescriptorOfEditText(n).setName("n"));
		page.addParams(new UiDescriptorOfEditText(N).setName("N"));
		page.addResult(new UiDescriptorOfImageLabel("", R.drawable.bk_qoutifengtou2));
		page.addResult(new UiDescriptorOfTextView(l).setName("l"));
		page.addResult(new UiDescriptorOfTextView(m).setName("m"));
		// Each latitude radius is R*tan of β+α less one step (90-β)/N. The range here runs from 1
		// to N, while c below runs from 1 to N+1.
		page.addResult(new UiDescriptorOfMultiText(Rn, "1", "N", "(90-β)/N", "α", "R*tan(β+α-(90-β)/N)", "R%d"));
		// c is 2πR*sin(angle)/n, which splits the latitude circumference among the n petals.
		page.addResult(new UiDescriptorOfMultiText(c, "1", "N+1", "(90-β)/N", "α", "2*π*R*sin(β+α-(90-β)/N)/n", "c%d"));
		
		page.addExpress("R", "D/2");
		// asin(d1/D) needs d1 no larger than D. For D=1000 and d1=500 it gives 30 in degrees, so
		// l=π*500*(2/3)/2≈523.6. With N=4, m≈130.9 and the step is 15.
		page.addExpress("β", "asin(d1/D)");
		page.addExpress("l", "π*R*(1-β/90)/2");
		page.addExpress("m", "l/N");
		page.addExpress("h", "R*(1-cos(β))");
		page.addExpress("d", "√(d1^2+4h^2)");
		
		page.setRecordable(true);
		addConfig(page);
	}

}
