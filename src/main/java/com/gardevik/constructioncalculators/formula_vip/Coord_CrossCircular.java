/*
 * Finds where two circles meet. StartConfig builds a panel with two centre coordinates and two
 * radii. doCalculate, the ICalculate callback, reads those values by name, writes the centre
 * distance, and uses it to decide whether the circles miss, touch or cross. That decision only
 * toggles which result views are visible on the panel in mPanel and relabels the first result. The
 * points are then solved in one of three branches, chosen by whether the centres share an x or a
 * y, ordered into C and C', and followed by the angle α at A.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GCommonPanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.GBaseControlView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordinateEdit;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

/**
 * 计算两圆的交点坐标
 */

public class Coord_CrossCircular extends ActivityBaseConfig implements GBasePanel.ICalculate{

    private static String circularA="A圆圆心坐标";
    private static  String circularB="B圆圆心坐标";
    private  static String radiusA="A圆半径R1(AC的距离)";
    private static String radiusB="B圆半径R2(BC的距离)";
    private static String distance="AB两点的距离";
    private static String intersection="交点坐标";
    private static String intersectionFirst="C点坐标";
    private static String intersectionSecond="C'点坐标";
    private static String intersectionFirstAngle="角α";
    @Override
    public void StartConfig() {
        GPanelUIConfig core = new GPanelUIConfig();
        core.imageid = R.drawable.bk_circularcross;

        // The coordinate editors register their components as xa/ya and xb/yb, and the radii are
        // named ra and rb; these are the names doCalculate reads.
        core.addParams(new UiDescriptorOfCoordinateEdit(circularA,"xa","ya",true));
        core.addParams(new UiDescriptorOfCoordinateEdit(circularB,"xb","yb",true));
        core.addParams(new UiDescriptorOfEditText(radiusA).setName("ra"));
        core.addParams(new UiDescriptorOfEditText(radiusB).setName("rb"));

        core.addResult(new UiDescriptorOfTextView(distance).setName("d"));
        core.addResult(new UiDescriptorOfImageLabel("",R.drawable.bk_unclockwise).setName("img1"));
        core.addResult(new UiDescriptorOfCoordinateEdit(intersectionFirst,"xc","yc",false).setName("first"));
        core.addResult(new UiDescriptorOfCoordinateEdit(intersectionSecond,"xd","yd",false).setName("second"));
        core.addResult(new UiDescriptorOfAngle(intersectionFirstAngle,false).setName("firstangle"));


        core.setRecordable(true);
        this.configs.add(core);
    }

    @Override
    public boolean doCalculate(GParamsContainer parameter) {
        GParam result1=parameter.getParam("first");
        GParam result2=parameter.getParam("second");
        Double xa=parameter.getValue("xa");
        Double ya=parameter.getValue("ya");
        Double xb=parameter.getValue("xb");
        Double yb=parameter.getValue("yb");
        Double ra=parameter.getValue("ra");
        Double rb=parameter.getValue("rb");
        Double xc = 0.0,xd=0.0,yc=0.0,yd=0.0;
        boolean bRet=false;
        // Any empty input ends the run through pushToast and returns false before any result is
        // written.
        if(xa==null||ya==null||xb==null||yb==null||ra==null||rb==null)
        {
            pushToast();
            return bRet;
        }
        // Euclidean distance between the centres; for example, A(0,0) and B(1,7) give √50≈7.07.
        double d=Math.sqrt((xa-xb)*(xa-xb)+(ya-yb)*(ya-yb));
        parameter.setValue("d",d);

        GCommonPanel panel= (GCommonPanel) mPanel;
        //不相交
        if(d>ra+rb||rb>ra+d||ra>rb+d) {
            ToastUtils.showLong(getContext(), "没有交点");
            parameter.setValue("xc",null);
            parameter.setValue("yc",null);
            parameter.setValue("xd",null);
            parameter.setValue("yd",null);
            ((GBaseControlView) panel.getResultView().get("first")).setVisable(false);
            ((GBaseControlView) panel.getResultView().get("second")).setVisable(false);
            ((GBaseControlView) panel.getResultView().get("firstangle")).setVisable(false);
            ((GBaseControlView) panel.getResultView().get("img1")).setVisable(false);
            return bRet;
        }

        //相切
        if(NumberUtils.isZero(Math.abs(d-ra-rb))||NumberUtils.isZero(Math.abs(d-Math.abs(ra-rb))))
        {
             result1.setParamAlias(intersection);
            ((GBaseControlView) panel.getResultView().get("first")).setVisable(true);
            ((GBaseControlView) panel.getResultView().get("second")).setVisable(false);
            ((GBaseControlView) panel.getResultView().get("firstangle")).setVisable(false);
            ((GBaseControlView) panel.getResultView().get("img1")).setVisable(false);
        }

        //相交
        if(d<ra+rb&&rb<ra+d&&ra<rb+d) {

            result1.setParamAlias(intersectionFirst);
            result2.setParamAlias(intersectionSecond);
            ((GBaseControlView) panel.getResultView().get("first")).setVisable(true);
            ((GBaseControlView) panel.getResultView().get("second")).setVisable(true);
            ((GBaseControlView) panel.getResultView().get("firstangle")).setVisable(true);
            ((GBaseControlView) panel.getResultView().get("img1")).setVisable(true);
        }

        // Subtracting the two circle equations gives the line through both points; with equal x
        // that line is y=constant. For example, A(0,0), ra=5, B(0,8), rb=5 gives y=4, then t=3, so
        // x=±3. Math.abs keeps the square root from becoming NaN when rounding makes the term
        // slightly negative.
        if(NumberUtils.isZero(Math.abs(xa-xb)))
        {
            yc=yd=(ra*ra-rb*rb+yb*yb-ya*ya+xb*xb-xa*xa)/(2*(yb-ya));
            double t=Math.sqrt(Math.abs(ra*ra-(yc-ya)*(yc-ya)));
            xc=xa+t;
            xd=xa-t;
        }

        // Mirror case for equal y: the shared x comes from the same subtraction, and y is offset
        // by ±t from ya.
        if(NumberUtils.isZero(Math.abs(ya-yb)))
        {
            xc=(ra*ra-rb*rb+yb*yb-ya*ya+xb*xb-xa*xa)/(2*(xb-xa));
            xd=xc;
            double t=Math.sqrt(Math.abs(ra*ra-(xc-xa)*(xc-xa)));
            yc=ya+t;
            yd=ya-t;
        }



        // General case: the subtracted equation gives x=xTemp−y·al, and substituting that into
        // circle A yields fa·y²+fb·y+fc=0. For A(0,0), B(1,7), ra=rb=5: xTemp=25, al=7, fa=50,
        // fb=−350, fc=600, and the root term is 50, which gives (−3,4) and (4,3).
        if(!NumberUtils.isZero(Math.abs(xa-xb))&&!NumberUtils.isZero(Math.abs(ya-yb)))
        {
            double xTemp=(ra*ra-rb*rb+yb*yb-ya*ya+xb*xb-xa*xa)/(2*(xb-xa));

            //y相对于x的斜率
            double al=(yb-ya)/(xb-xa);
            double fa=al*al+1;
            double fb=2*(xa-xTemp)*al-2*ya;
            double fc=(xa-xTemp)*(xa-xTemp)+ya*ya-ra*ra;

            double fDetla=Math.sqrt(Math.abs(fb*fb-4*fa*fc));
            yc=(-fb+fDetla)/(2*fa);
            xc=xTemp-yc*al;
            yd=(-fb-fDetla)/(2*fa);
            xd=xTemp-yd*al;

        }
        // Coincident centres pass through the branches above with a zero divisor, so they are
        // rejected here before any point is written.
        if(NumberUtils.isZero(Math.abs(xa-xb)) && NumberUtils.isZero(Math.abs(ya-yb))) {
            pushToast();
            return bRet;
        }

        // The swap puts C on the left of the direction from A to B, giving a counterclockwise
        // A→B→C. In the example, xb>xa keeps (−3,4) as C; for B directly above A the points are
        // swapped, so the negative-x point becomes C.
        boolean bKeep=NumberUtils.isZero(Math.abs(xa-xb))?yb-ya<0:xb-xa>0;
        parameter.setValue("xc", bKeep?xc:xd);
        parameter.setValue("yc", bKeep?yc:yd);

        parameter.setValue("xd",bKeep?xd:xc);
        parameter.setValue("yd",bKeep?yd:yc);


        // The law of cosines in triangle ABC gives the angle at A; for ra=rb=5 and d=√50 the
        // cosine is 50/70.71≈0.707, so α=45°.
        Double angle1=Math.acos((ra*ra+d*d-rb*rb)/(2*ra*d))*180/Math.PI;
        // A cosine argument pushed outside [−1,1] by rounding, or d=0, yields NaN or infinity, and
        // in that case the angle is left unset.
        if(angle1!=null&&!angle1.isNaN()&&!angle1.isInfinite())
        {
            parameter.setValue("firstangle", angle1);
        }
        bRet=true;
        return bRet;
    }

    private Double calAngle(double _startX,double _startY,double _endX,double _endY)
    {
        Double dX=_endX-_startX;
        Double dY=_endY-_startY;
        Double _angle=Math.atan(Math.abs(dY/dX))*(180/Math.PI);
        if(Double.isNaN(_angle)||Double.isInfinite(_angle))
        {
            _angle=null;
        }else {
            if (dX > 0 && (dY > 0 || NumberUtils.isZero(dY))) {

            } else if (dX < 0 && (dY > 0 || NumberUtils.isZero(dY))) {
                _angle = 180 - _angle;
            } else if (dX < 0 && dY < 0) {
                _angle = 180 + _angle;
            } else if (dX > 0 && dY < 0) {
                _angle = 360 - _angle;
            } else if (NumberUtils.isZero(dX) && dY > 0) {
                _angle = 90.0;
            } else if (NumberUtils.isZero(dX) && dY < 0) {
                _angle = 270.0;
            }
        }
        return _angle;
    }
}
