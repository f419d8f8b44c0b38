/*
 * Builds the three input panels of a masonry calculator: one for the net wall volume, one for
 * per-cubic-metre brick and mortar amounts with standard brick sizes, and one for the same amounts
 * with brick sizes the user types in. Each panel lists named inputs, named result views and
 * expression strings over those names; a result name must match the name given to its view. Panels
 * are registered at the end in the order they are meant to appear.
 */
package com.gardevik.constructioncalculators.formula_free;

import android.graphics.Color;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfSelect;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/*
 * 砌体工程计算
 * 墙体体积，标准砖及非标准砖每m³的砌体与砂浆用量
 */
public class Masonry_BriBloWall extends ActivityBaseConfig{

	
	@Override
	public void StartConfig() {
		
		// Wall volume panel. Length and height are in metres and thickness in millimetres, so the
		// expression divides the thickness by 1000. Example: wl=10, wh=3, ds=2, ww=240 gives
		// (30−2)×0.24 = 6.72 m³, and then mv is subtracted and av is added.
		GPanelUIConfig common = new GPanelUIConfig();
		common.imageid = R.drawable.brickblock_1;
		common.setTitle("墙体体积");
		common.setRecordable(true);
		common.addParams(new UiDescriptorOfEditText("墙长(m)", getResourceString(R.string.hintMeter)).setName("wl"));
		common.addParams(new UiDescriptorOfEditText("墙高(m)", getResourceString(R.string.hintMeter)).setName("wh"));
		// Door/window area, deducted volume and added volume default to 0, so leaving them
		// untouched gives the gross wall volume.
		common.addParams(new UiDescriptorOfEditText("门窗面积(m²)", 0D).setName("ds"));
		common.addParams(new UiDescriptorOfEditText("墙厚(mm)", getResourceString(R.string.hintMillimeter)).setName("ww"));
		common.addParams(new UiDescriptorOfEditText("应扣除体积(m³)", 0D).setName("mv"));
		common.addParams(new UiDescriptorOfEditText("应增加体积(m³)", 0D).setName("av"));
		common.addResult(new UiDescriptorOfTextView("墙体体积", getResourceString(R.string.showCubicMeters)).setName("wv"));
		common.addExpress("wv", "(wl*wh-ds)*ww/1000-mv+av");
		
		GPanelUIConfig common1 = new GPanelUIConfig();
		common1.setTitle("标准砖");
		common1.setRecordable(true);
		common1.addParams(new UiDescriptorOfTextLabel("普通粘土砖"));
		common1.addParams(new UiDescriptorOfEditText("砖长(mm)", 240D).setName("zl"));
		common1.addParams(new UiDescriptorOfEditText("砖宽(mm)", 115D).setName("zw"));
		common1.addParams(new UiDescriptorOfEditText("砖厚(mm)", 53D).setName("zh"));
		common1.addParams(new UiDescriptorOfEditText("灰缝(mm)", 10D).setName("hf"));
		// The select shows wall thicknesses as keys and carries a multiplier 1–6 as values; the
		// key is bound to ww and the value to xs, so the brick formula gets both from one choice.
		UiDescriptorOfSelect select = new UiDescriptorOfSelect("应计算的砖墙厚度(mm)");
		select.setValuename("xs");	
		select.setKeyname("ww");
		select.addValue("115", "1");
		select.addValue("240", "2");
		select.addValue("365", "3");
		select.addValue("490", "4");
		select.addValue("615", "5");
		select.addValue("740", "6");
		common1.addParams(select);
		// The loss rate c is a percentage; the ration formulas divide by (1−c/100), so c=100 makes
		// that divisor zero.
		common1.addParams(new UiDescriptorOfEditText("消耗率(%)", "%").setName("c"));
		common1.addResult(new UiDescriptorOfTextLabel("砖墙每m³工程量如下：", Color.BLACK, 20));
		common1.addResult(new UiDescriptorOfTextView("砌体用量", getResourceString(R.string.showPiece)).setName("yl"));
		common1.addResult(new UiDescriptorOfTextView("砂浆用量", getResourceString(R.string.showCubicMeters)).setName("sl"));
		common1.addResult(new UiDescriptorOfTextView("定额砌体用量", getResourceString(R.string.showPiece)).setName("dyl"));
		common1.addResult(new UiDescriptorOfTextView("定额砂浆用量", getResourceString(R.string.showCubicMeters)).setName("dsl"));
		// Bricks per m³ of wall: 1,000,000 divided by one brick face plus its joints gives bricks
		// per m² of face, and xs×1000/ww scales that to a cubic metre. Example with the defaults
		// and 115 mm: 1,000,000/(250×63)=63.49, times 1000/115 gives 552.1, which is rounded up to
		// 553.
		common1.addExpress("yl", "ceil((1000*1000/((zl+hf)*(zh+hf)))*(xs*1000/ww))");
		// Mortar is the cubic metre minus the brick volume (mm³ divided by 10^9 gives m³).
		// Example: 553×0.0014628 = 0.809, so the result is about 0.191 m³. This expression uses
		// the result yl.
		common1.addExpress("sl", "1-(yl*(zl*zw*zh/10^9))");
		// The ration quantity inflates the net amount by the loss rate. For bricks it is rounded
		// up to a whole piece, for example 553/0.99 gives 558.6, which becomes 559.
		common1.addExpress("dyl", "ceil(yl/(1-c/100))");
		common1.addExpress("dsl", "sl/(1-c/100)");
		
		// Same formulas as the standard-brick panel, but every brick size and the wall thickness
		// are typed in. The multiplier xs defaults to 1 instead of coming from a select.
		GPanelUIConfig common2 = new GPanelUIConfig();
		common2.setTitle("非标准砖");
		common2.setRecordable(true);
		common2.addParams(new UiDescriptorOfEditText("砖长(mm)", getResourceString(R.string.hintMillimeter)).setName("zl"));
		common2.addParams(new UiDescriptorOfEditText("砖宽(mm)", getResourceString(R.string.hintMillimeter)).setName("zw"));
		common2.addParams(new UiDescriptorOfEditText("砖厚(mm)", getResourceString(R.string.hintMillimeter)).setName("zh"));
		common2.addParams(new UiDescriptorOfEditText("灰缝(mm)", getResourceString(R.string.hintMillimeter)).setName("hf"));
		common2.addParams(new UiDescriptorOfEditText("应计算的砖墙厚度(mm)", getResourceString(R.string.hintMillimeter)).setName("ww"));
		common2.addParams(new UiDescriptorOfEditText("系数", 1D).setName("xs"));
		common2.addParams(new UiDescriptorOfEditText("消耗率(%)", "%").setName("c"));
		common2.addResult(new UiDescriptorOfTextLabel("砖墙每m³工程量如下：", Color.BLACK, 20));
		common2.addResult(new UiDescriptorOfTextView("砌体用量", getResourceString(R.string.showPiece)).setName("yl"));
		common2.addResult(new UiDescriptorOfTextView("砂浆用量", getResourceString(R.string.showCubicMeters)).setName("sl"));
		common2.addResult(new UiDescriptorOfTextView("定额砌体用量", getResourceString(R.string.showPiece)).setName("dyl"));
		common2.addResult(new UiDescriptorOfTextView("定额砂浆用量", getResourceString(R.string.showCubicMeters)).setName("dsl"));
		common2.addExpress("yl", "ceil((1000*1000/((zl+hf)*(zh+hf)))*(xs*1000/ww))");
		common2.addExpress("sl", "1-(yl*(zl*zw*zh/10^9))");
		common2.addExpress("dyl", "ceil(yl/(1-c/100))");
		common2.addExpress("dsl", "sl/(1-c/100)");
		
		addConfig(common);
		addConfig(common1);
		addConfig(common2);
	}

}
