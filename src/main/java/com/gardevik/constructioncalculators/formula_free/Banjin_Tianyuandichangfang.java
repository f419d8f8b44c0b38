/*
 * Computes the layout of a transition from a round mouth to a rectangular mouth, including the
 * element lengths from corner A, the derived mid and inner sizes, and the total unfolded area.
 * Expressions on one panel derive the angle step, the thickness-corrected sizes W, L and D, the
 * chord SL and the triangle heights Ta and Tb. A list lists the element lengths over one quarter
 * of the circle. When that list produces results, its callback runs CalOpenArea, which reads W, L,
 * SL and num from the panel's parameter container and sums triangle areas to fill ZS. The shown
 * quarter is multiplied by 4, because corners B, C and D repeat A.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.GMultiTextView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_Tianyuandichangfang extends ActivityBaseConfig {
    private static  String diameter             = "圆口外径D";
    private static  String height               = "高度H";
    private static  String width                = "方口长度W(图示BC的长)";
    private static  String lenth                = "方口宽度L(图示AB的长)";
    private static  String average              = "圆等分数";
    private static  String angle                = "等分角度a";
    private static  String bihou                = "板厚";
    private static  String shuoming             = "A点处放样长度列表（BCD对称相同）";
    private static  String zhouchang            = "圆口周长";
    private static  String xianchang            = "圆等分弦长";
    private static  String lizhijing            = "圆口中径";
    private static  String lifangkou            = "方口里宽w";
    private static  String lifangkou1            = "方口里长l";

    private static  String side            = "AD边上的高T1";
    private static  String side1           = "AB边上的高T2";
    private static  String totalArea       = "展开面积";
    @Override
    public void StartConfig() {
        GPanelUIConfig config = new GPanelUIConfig();
        config.imageid = R.drawable.bk_tianyuandichangfang;
        // num defaults to 16 divisions of the circle, so a=22.5 degrees.
        config.addParams(new UiDescriptorOfEditText(average,(double)16).setName("num"));
        config.addParams(new UiDescriptorOfEditText(bihou).setName("bh"));
        config.addParams(new UiDescriptorOfEditText(height).setName("h"));
        config.addParams(new UiDescriptorOfEditText(diameter).setName("d"));
        config.addParams(new UiDescriptorOfEditText(width).setName("w"));
        config.addParams(new UiDescriptorOfEditText(lenth).setName("l"));
        config.addResult(new UiDescriptorOfTextView(angle).setName("a"));
        config.addResult(new UiDescriptorOfTextView(zhouchang).setName("C"));
        config.addResult(new UiDescriptorOfTextView(xianchang).setName("SL"));
        config.addResult(new UiDescriptorOfTextView(lifangkou).setName("W"));
        config.addResult(new UiDescriptorOfTextView(lifangkou1).setName("L"));
        config.addResult(new UiDescriptorOfTextView(lizhijing).setName("D"));
        config.addResult(new UiDescriptorOfTextView(totalArea).setName("ZS"));
        config.addResult(new UiDescriptorOfTextView(side).setName("Ta"));
        config.addResult(new UiDescriptorOfTextView(side1).setName("Tb"));

        // The list runs from row 0 to row num/4 in steps of 360/num, which is one quarter of the
        // circle. With num=16, that gives α=0, 22.5, …, 90 in five rows. Each row is the 3D
        // distance from corner (L/2, W/2) at height h to the point on the circle of diameter D.
        UiDescriptorOfMultiText multiTextUi = new UiDescriptorOfMultiText(shuoming, "0", "num/4", "360/num", "a","√(((L/2)-(D/2)×(cos(a)))^2+((W/2)-(D/2)×(sin(a)))^2+h^2)","A%d");
        // The callback recomputes the area each time the list produces results, so ZS always
        // follows the current list.
        multiTextUi.setResultListener(new GMultiTextView.IResultCallBack() {
            @Override
            public void OnResult(GMultiTextView.MultiTextViewAdapter adapter) {
                CalOpenArea(adapter);
            }
        });
        config.addResult(multiTextUi);
        config.addExpress("a", "360/num");
        // The thickness bh is scaled by slant length over h, which turns plate thickness into a
        // horizontal inset on the W side. BHb does the same for the L side.
        config.addExpress("BHa", "bh×(√(h^2+(w-d)^2/4))/h");
        config.addExpress("BHb", "bh×(√(h^2+(l-d)^2/4))/h");

        // The inner sizes W and L subtract the inset on both edges, and D=d-bh is the mid
        // diameter.
        config.addExpress("W", "w-2×BHa");
        config.addExpress("L", "l-2×BHb");
        config.addExpress("D", "d-bh");
        // SL is the chord between adjacent division points, because the chord equals D×sin(a/2).
        // For example, D=200 and a=22.5 give about 39.0.
        config.addExpress("SL", "sin(a/2)×(D)");

        // f and fc are the list values at 0 and 90 degrees. Ta and Tb are the heights of the flat
        // triangles over the W and L edges, which CalOpenArea recomputes as x1 and x2.
        config.addExpress("f","√(((L/2)-(D/2)×(cos(0)))^2+((W/2)-(D/2)×(sin(0)))^2+h^2)");
        config.addExpress("fc","√(((L/2)-(D/2)×(cos(a×(num/4))))^2+((W/2)-(D/2)×(sin(a×(num/4))))^2+h^2)");
        config.addExpress("Ta","√((f)^2-((W)/2)^2)");
        config.addExpress("Tb","√((fc)^2-((L)/2)^2)");
        config.addExpress("C", "π×(D)");
        addConfig(config);
    }

    /**
     * CalOpenArea adds two half side triangles and the fan of triangles between adjacent elements,
     * then writes four times the sum into ZS. If the adapter or any needed value is null, it
     * returns without changing ZS.
     */
    protected void CalOpenArea(GMultiTextView.MultiTextViewAdapter adapter)
    {
        if(adapter == null)
            return;
        Double average = mPanel.getParamsContainer().getValue("num");//等份数
        Double halfW = mPanel.getParamsContainer().getValue("W");
        Double halfL = mPanel.getParamsContainer().getValue("L");
        Double side = mPanel.getParamsContainer().getValue("SL");
        if(halfW == null
           || halfL == null
           || side == null
           || average ==null
                ){
            return;
        }
        // From this point on, halfW and halfL really hold half of W and L. Before these lines they
        // are the full sizes.
        halfW/=2;
        halfL/=2;
        // average/4 is cast to int when it is used as an index. num=16 gives item 4, while num=18
        // gives 4.5, which truncates to item 4.
        double cennerBegin = average/4;
        double lengthW = (Double) adapter.getItem(0);
        double lengthL = (Double) adapter.getItem((int)cennerBegin);
        double totalArea = 0;

        // x1 is the leg of the right triangle with hypotenuse lengthW and base halfW, which is the
        // same value as Ta. If lengthW is smaller than halfW, the result is NaN.
        double x1 = Math.sqrt(lengthW*lengthW - halfW*halfW);
        double x2 = Math.sqrt(lengthL*lengthL - halfL*halfL);

        // Heron's formula on right triangles gives half of each side face, x1×halfW/2 plus
        // x2×halfL/2. The quadrant multiplier below restores the whole faces.
        totalArea += getAreaUnit(x1,lengthW,halfW) + getAreaUnit(x2,lengthL,halfL);
        // Each pair of adjacent rows, i and i+1, forms a triangle with the chord SL. This gives
        // getCount()-1 triangles, so five rows produce four triangles.
        for(int i = 0;i < adapter.getCount();i++)
        {
            if(i < adapter.getCount() - 1)
            {
                Double a = (Double) adapter.getItem(i);
                Double b = (Double)adapter.getItem(i+1);
                totalArea+= getAreaUnit(a,b,side);
            }
        }
        // The list covers one quarter of the layout, from 0 to 90 degrees, so the sum is
        // multiplied by 4.
        mPanel.getParamsContainer().setValue("ZS",totalArea*4);
    }

    // 海伦公式求三角形面积
    public double getAreaUnit(Double a,Double b,Double c)
    {
        // p is the semi-perimeter. For sides 3, 4 and 5, p=6 and the area is √(6×3×2×1)=6. Sides
        // that cannot form a triangle make the product negative, and Math.sqrt then returns NaN.
        double p = (a+b+c)/2;
        return Math.sqrt((p-a)*p*(p-b)*(p-c));
    }
}
