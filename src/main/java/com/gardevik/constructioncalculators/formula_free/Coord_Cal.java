/*
 * Converts between two survey points and the distance and angle joining them, on two tab pages:
 * forward (start plus distance and angle gives the end) and inverse (start and end give distance
 * and angle). doCalculate reads the selected tab index from the panel and runs only that page's
 * branch; both branches share the start coordinates xa and ya. Angles are in degrees, measured
 * from the x axis, with x taking the cosine and y the sine.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GCommonTabPanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordinateEdit;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.NumberUtils;

public class Coord_Cal extends ActivityBaseConfig implements GBasePanel.ICalculate {

    /**
     * doCalculate reads and writes the distance and angle values under these label strings
     * themselves.
     */
    private static String start =   "起点";
    private static String end = "终点";
    private static String angle = "方位角";
    private static String distance = "距离";


    @Override
    public void StartConfig() {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.addParams(new UiDescriptorOfCoordinateEdit(start,"xa","ya",true));
        page1.addParams(new UiDescriptorOfEditText(distance));
        page1.addParams(new UiDescriptorOfAngle(angle,true));
        page1.addResult(new UiDescriptorOfCoordinateEdit(end, "xb", "yb", false));

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.addParams(new UiDescriptorOfCoordinateEdit(start,"xa","ya",true));
        page2.addParams(new UiDescriptorOfCoordinateEdit(end, "xb", "yb", true));
        page2.addResult(new UiDescriptorOfTextView(distance));
        page2.addResult(new UiDescriptorOfAngle(angle, false));

        page1.setTitle("坐标正算");
        page2.setTitle("坐标反算");

        page1.setRecordable(true);
        page2.setRecordable(true);

        addConfig(page1);
        addConfig(page2);

    }

    @Override
    public void EndConfig() {
        mPanel.setParamsContainer(new GParamsContainer());
    }


    @Override
    public boolean doCalculate(GParamsContainer container) {
        Double _startX = container.getValue("xa");
        Double _startY = container.getValue("ya");

        // Only a tabbed panel is handled; any other panel gets no calculation and a false result.
        if(mPanel instanceof GCommonTabPanel){
            final int index = ((GCommonTabPanel) mPanel).getTabPageIndex();
            switch (index){
                case 0:
                    // Forward page. Example: start (0,0), distance 10, angle 30 gives end (8.660,
                    // 5.000).
                    Double _angle = container.getValue(angle);
                    Double _dist = container.getValue(distance);

                    if (_startX == null || _startY == null || _angle == null || _dist == null){
                        pushToast();
                        return false;
                    }

                    Double _endX = _startX + _dist * Math.cos(_angle * (Math.PI / 180.0));
                    Double _endY = _startY + _dist * Math.sin(_angle * (Math.PI / 180.0));

                    container.setValue("xb", _endX);
                    container.setValue("yb", _endY);
                    return true;

                case 1:
                    _endX = container.getValue("xb");
                    _endY = container.getValue("yb");

                    if (_startX == null || _startY == null || _endX == null || _endY == null){
                        pushToast();
                        return false;
                    }

                    Double dX = _endX -_startX;
                    Double dY = _endY -_startY;
                    _dist = Math.sqrt((_endX - _startX) * (_endX - _startX) + (_endY - _startY) * (_endY - _startY));

                    // The atan of |dY/dX| gives a reference angle in 0..90. A dX of exactly 0
                    // gives ±Infinity, and atan of that is 90; a zero-length segment gives 0/0=NaN
                    // and is rejected.
                    _angle = Math.atan(Math.abs(dY/dX)) * (180 / Math.PI);
                    if (Double.isNaN(_angle) || Double.isInfinite(_angle)){
                        pushToast();
                        return false;
                    }
                    // map the first-quadrant angle to the full azimuth by quadrant
                    if(dX > 0 && (dY > 0 || NumberUtils.isZero(dY))){
                    }
                    else if (dX < 0 && (dY > 0 || NumberUtils.isZero(dY))){
                        // Example: dX=−3, dY=4 gives reference angle 53.13, so the angle is
                        // 126.87; the distance is 5.
                        _angle = 180 - _angle;
                    }
                    else if (dX < 0 && dY < 0){
                        _angle = 180 + _angle;
                    }
                    else if (dX > 0 && dY < 0){
                        _angle = 360 - _angle;
                    }
                    else if (NumberUtils.isZero(dX) && dY > 0){
                        _angle = 90.;
                    }
                    else if (NumberUtils.isZero(dX) && dY < 0){
                        _angle = 270.;
                    }

                    container.setValue(distance, _dist);
                    container.setValue(angle, _angle);

                    return true;

                // Any other tab index leaves the container unchanged and reports success.
                default:
                    return true;
            }
        }
        return false;
    }
}
