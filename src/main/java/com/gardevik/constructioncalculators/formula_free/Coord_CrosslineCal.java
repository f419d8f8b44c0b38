/*
 * Intersects line AB with line CD and reports the intersection point and the acute angle between
 * the lines in degrees. The angle comes from the two slopes, with vertical lines handled by a
 * flag. The point comes from a determinant formula, and parallel or degenerate lines end with a
 * prompt instead of results.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordinateEdit;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.NumberUtils;

public class Coord_CrosslineCal extends ActivityBaseConfig  implements GBasePanel.ICalculate {

	private static String line_A = "直线A点";
	private static String line_B = "直线B点";
	private static String line_C = "直线C点";
	private static String line_D = "直线D点";
	private static String intersectionPt = "交点";
	private static String angle = "夹角";

	@Override
	public void StartConfig() {
		GPanelUIConfig config = new GPanelUIConfig();
		config.imageid= R.drawable.bk_linetoline;
		config.addParams( new UiDescriptorOfCoordinateEdit(line_A, "xa", "ya",true));
		config.addParams( new UiDescriptorOfCoordinateEdit(line_B, "xb", "yb", true));
		config.addParams( new UiDescriptorOfCoordinateEdit(line_C, "xc", "yc", true));
		config.addParams( new UiDescriptorOfCoordinateEdit(line_D, "xd", "yd", true));
		config.addResult( new UiDescriptorOfCoordinateEdit(intersectionPt, "xe", "ye",false));
		config.addResult(new UiDescriptorOfAngle(angle,false));
		config.setRecordable(true);
		addConfig(config);
	}

	@Override
	public boolean doCalculate(GParamsContainer container) {
		Double x1 = container.getValue("xa");
		Double y1 = container.getValue("ya");
		Double x2 = container.getValue("xb");
		Double y2 = container.getValue("yb");
		Double x3 = container.getValue("xc");
		Double y3 = container.getValue("yc");
		Double x4 = container.getValue("xd");
		Double y4 = container.getValue("yd");

		if (x1 == null || x2 == null || x3 == null || x4 == null || y1 == null
				|| y2 == null || y3 == null || y4 == null) {
			pushToast();
			return false;
		}

		// For a vertical line the division by zero gives Infinity, which is replaced by slope 0
		// and flagged.
		Double k1 = (y2 - y1) / (x2 - x1);
		Double k2 = (y3 - y4) / (x3 - x4);
		boolean isVertical=false;
		if(Double.isInfinite(k1)){
			k1=0.0;
			isVertical=true;
		}
		if(Double.isInfinite(k2)){
			k2=0.0;
			isVertical=true;
		}
		// Uses tanθ=|(k1−k2)/(1+k1k2)|; perpendicular slopes make the denominator 0, and
		// atan(Infinity) gives 90. Example k1=2, k2=0.5: 1.5/2=0.75, about 36.87.
		Double _angle = Math.atan(Math.abs((k1-k2)/(1+k1*k2)))*(180.0 / Math.PI);
		if(NumberUtils.isZero(k1) && NumberUtils.isZero(k2)){
			_angle=0.0;
		}
		// With a vertical line, the formula measured the other line against the horizontal, so 90
		// minus that is the angle to the vertical: a slope of 1 gives 45, and a horizontal line
		// gives 90.
		if(isVertical){
			_angle=90.0-_angle;
		}

		// intersection of line AB and line CD
		double x = ((x1-x2)*(x3*y4-x4*y3)-(x3-x4)*(x1*y2-x2*y1))/((x3-x4)*(y1-y2)-(x1-x2)*(y3-y4));
		// Both denominators are the same cross term; it is zero for parallel lines, which yields
		// Infinity or NaN and the prompt below.
		double y = ((y1-y2)*(x3*y4-x4*y3)-(x1*y2-x2*y1)*(y3-y4))/((y1-y2)*(x3-x4)-(x1-x2)*(y3-y4));

		// A negative value within isZero's tolerance is stored as exactly 0.0.
		if (NumberUtils.isZero(x) && NumberUtils.isNegative(x))
			x = 0.0;
		if (NumberUtils.isZero(y) && NumberUtils.isNegative(y))
			y = 0.0;
		if (Double.isInfinite(x) || Double.isInfinite(y)){
			pushToast(R.string.promptline);
			return false;
		}
		if (Double.isNaN(x)||Double.isNaN(y)){
			pushToast(R.string.promptline);
			return false;
		}
		container.setValue("xe", x);
		container.setValue("ye", y);
		container.setValue(angle,_angle);
		return true;
	}
}
