/*
 * Computes the area and perimeter of a polygon whose vertices come from a draggable coordinate
 * list. StartConfig declares the list input and two text results. doCalculate reads the list's
 * data source directly from the panel's input views rather than from the parameter container, then
 * writes area and zc.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GCommonPanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.GDragCoordListView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordListView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.data_structure.Coordinate;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 多点求面积
 */

public class Coord_MutilPointCalArea extends ActivityBaseConfig implements GBasePanel.ICalculate{


    @Override
    public void StartConfig() {
        GPanelUIConfig core = new GPanelUIConfig();

        core.addParams(new UiDescriptorOfCoordListView("").setName("coordlistview"));
        core.addResult(new UiDescriptorOfTextView("面积").setName("area"));
        core.addResult(new UiDescriptorOfTextView("周长").setName("zc"));
        core.setRecordable(true);
        this.configs.add(core);
    }

    @Override
    public boolean doCalculate(GParamsContainer parameter) {
        GCommonPanel panel= (GCommonPanel) mPanel;
        GDragCoordListView listView= (GDragCoordListView) panel.getInputView().get("coordlistview");
        ArrayList<Coordinate> coordinates=listView.getDataSource();
        // Fewer than three vertices enclose no area, so the run is refused with a toast and
        // returns false.
        if(coordinates.size()<3)
        {
            ToastUtils.showLong(getContext(),"请输入至少三个坐标点");
            return  false;
        }else {
            double result=0;
            double resultSum=0;
            // j trails i and starts at the last vertex, so the first pass covers the closing edge
            // from the last point back to the first; each pass adds one shoelace cross term and
            // one edge length.
            for (int i=0,j=coordinates.size()-1;i<coordinates.size();j=i++)
            {
                result+=coordinates.get(i).x()*coordinates.get(j).y()-coordinates.get(i).y()*coordinates.get(j).x();
                resultSum+=Math.sqrt((coordinates.get(i).x()-coordinates.get(j).x())*(coordinates.get(i).x()-coordinates.get(j).x())+(coordinates.get(i).y()-coordinates.get(j).y())*(coordinates.get(i).y()-coordinates.get(j).y()));

            }
            // The cross-term sum is twice the signed area and is negative for clockwise order,
            // hence the absolute half. For (0,0),(2,0),(2,2),(0,2) the terms 0, 0, −4, −4 give an
            // area of 4, and the perimeter is 8.
            parameter.setValue("area",Math.abs(result/2));
            parameter.setValue("zc",resultSum);
            return true;
        }
    }
}
