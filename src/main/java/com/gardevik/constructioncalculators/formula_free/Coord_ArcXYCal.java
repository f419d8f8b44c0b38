/*
 * Solves a circular arc through two points A and B with radius r, then finds the point C at arc
 * length L from A and a point offset from C along the radius by d. Both circle centers lie on the
 * perpendicular bisector of AB. They are ordered by the sign of a cross product, so that one
 * solution walks clockwise from A and the other counterclockwise. The two solutions fill two
 * result pages whose keys end in a and b, and the shared panel shows the arc length over the
 * chord.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordinateEdit;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class Coord_ArcXYCal extends ActivityBaseConfig implements GBasePanel.ICalculate {
    /**
     * Labels shown in the UI; doCalculate reads and writes values by the short names given beside
     * them in StartConfig, not by these strings.
     */
    private static String ArcStartA="圆弧起点A";
    private static String ArcEndB="圆弧起点B";
    private static String banjing="圆半径R";
    private static String lenth="到C点的弧长L";
    private static String distance = "偏距(正值是到圆弧外C1,负值是到圆弧内C2)";
    private static String center = "圆心O";
    private static String allLenth = "圆弧总长度";
    private static String point = "圆弧上点C";
    private static String outpt = "偏距点";
    private static String title1 = "圆弧左转";
    private static String title2 = "圆弧右转";

    @Override
    public void StartConfig() {
        // The shared panel takes A, B, r, L and the offset d, which defaults to 0.0, and shows the
        // arc length under key al; each of the two pages below shows one center, one arc point and
        // one offset point.
        GPanelUIConfig commonpanel=new GPanelUIConfig();
        commonpanel.imageid = R.drawable.bk_arcpoint;
        commonpanel.addParams(new UiDescriptorOfCoordinateEdit(ArcStartA,"sx","sy",true));
        commonpanel.addParams(new UiDescriptorOfCoordinateEdit(ArcEndB,"ex","ey",true));
        commonpanel.addParams(new UiDescriptorOfEditText(banjing).setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(lenth).setName("l"));
        commonpanel.addParams(new UiDescriptorOfEditText(distance,0.0).setName("d"));
        commonpanel.addResult(new UiDescriptorOfTextView(allLenth).setName("al"));
addTabCommonpanel(commonpanel);
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle(title1);
        page1.imageid = R.drawable.bk_arcright;
        // Keys ending in a are filled from centerX2 and angleR, the counterclockwise walk from A.
        page1.addResult(new UiDescriptorOfCoordinateEdit(center, "cxa","cya",false));
        page1.addResult(new UiDescriptorOfCoordinateEdit(point,"pxa","pya",false));
        page1.addResult(new UiDescriptorOfCoordinateEdit(outpt,"oxa","oya",false));

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle(title2);
        page2.imageid = R.drawable.bk_arcleft;
        // Keys ending in b are filled from centerX1 and angleL, the clockwise walk from A.
        page2.addResult(new UiDescriptorOfCoordinateEdit(center, "cxb","cyb",false));
        page2.addResult(new UiDescriptorOfCoordinateEdit(point,"pxb","pyb",false));
        page2.addResult(new UiDescriptorOfCoordinateEdit(outpt,"oxb","oyb",false));

        page1.setRecordable(true);
        page2.setRecordable(true);
        addConfig(page1);
        addConfig(page2);
    }

    @Override
    public void EndConfig() {
        // Gives the panel an empty GParamsContainer to hold values under the names set in
        // StartConfig.
        mPanel.setParamsContainer(new GParamsContainer());
    }


    /**
     * If any input is missing, a toast is shown and the method returns before anything is written.
     */
    @Override
    public boolean doCalculate(GParamsContainer container) {
        Double x1=container.getValue("sx");
        Double y1=container.getValue("sy");
        Double x2=container.getValue("ex");
        Double y2=container.getValue("ey");
        Double l=container.getValue("l");
        Double r=container.getValue("r");
        Double d=container.getValue("d");
        if(x1==null||x2==null||y1==null||y2==null||l==null||r==null||d==null)
        {
            pushToast();
            return false;
        }
        // A zero radius would divide by zero in len/(2*r) and in l/r below.
        if(NumberUtils.isZero(Math.abs(r)))
        {
            ToastUtils.showShort(getContext(), "半径不能为0");
            return false;
        }
        double len=Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
        // A chord longer than the diameter fits no circle; when r equals len/2, the two centers
        // coincide at the midpoint.
        if(r<len/2)
        {
            ToastUtils.showShort(getContext(), "半径不得小于AB两点的距离的一半");
            return false;
        }
        // Length of the shorter arc on chord AB is the central angle 2*asin(len/(2r)) times r.
        // Example A=(0,0), B=(2,0), r=2: len=2, asin(0.5)=π/6, so allLen=2π/3≈2.094.
        double allLen=2*Math.asin(len/(2*r))*r;
        if(Double.isInfinite(allLen)||Double.isInfinite(allLen))
        {
            pushToast();
            return false;
        }
        container.setValue("al",allLen);
        // the two possible circle centers through A and B with radius r
        double cx1=0,cy1=0;
        double cx2=0,cy2=0;
        // Midpoint M of AB; both candidate centers lie on the perpendicular bisector through M, at
        // distance sqrt(r²−(len/2)²) from it.
        double x3=(x1+x2)/2;
        double y3=(y1+y2)/2;
        // Vertical chord: the bisector is horizontal, so the centers sit left and right of M at
        // height y3.
        if(NumberUtils.isZero(Math.abs(x1-x2)))
        {
            double t=Math.sqrt(r*r-(y3-y1)*(y3-y1));
            cx1=x1-t;
            cy1=y3;
            cx2=x1+t;
            cy2=y3;
        }
        // Horizontal chord: the centers sit below and above M. In the example t=sqrt(4−1)≈1.732,
        // giving (1,−1.732) and (1,1.732).
        if(NumberUtils.isZero(Math.abs(y1-y2)))
        {
            double t=Math.sqrt(r*r-(x3-x1)*(x3-x1));
            cx1=x3;
            cy1=y1-t;
            cx2=x3;
            cy2=y1+t;
        }
        if(!NumberUtils.isZero(Math.abs(y1-y2))&&!NumberUtils.isZero(Math.abs(x1-x2)))
        {
            // centers lie on the perpendicular bisector of AB; solve the quadratic for x
            double k=(x2-x1)/(y2-y1);
            double a=k*k+1;
            double b=2*y1*k-2*x1-2*k*(k*x3+y3);
            double c=x1*x1+(k*x3+y3)*(k*x3+y3)-2*y1*(k*x3+y3)+y1*y1-r*r;
            cx1=(-b+Math.sqrt(b*b-4*a*c))/(2*a);
            cy1=(x3-cx1)*k+y3;

            cx2=(-b-Math.sqrt(b*b-4*a*c))/(2*a);
            cy2=(x3-cx2)*k+y3;
        }
        // A negative cross product of A−c1 and B−c1 means the turn from A to B about c1 is
        // clockwise; in the example (−1,1.732)×(1,1.732)=−3.464, so bClockwise is true.
        boolean bClockwise=false;
        if((x1-cx1)*(y2-cy1)-(y1-cy1)*(x2-cx1)<0)
        {
            bClockwise=true;
        }
        // centerX1/centerY1 becomes the center about which A turns clockwise to B, and
        // centerX2/centerY2 the other one, so the order of the quadratic roots above does not
        // matter.
        double centerX1=bClockwise?cx1:cx2;
        double centerY1=bClockwise?cy1:cy2;
        double centerX2=bClockwise?cx2:cx1;
        double centerY2=bClockwise?cy2:cy1;
        // Central angle in radians for arc length l; for example l=1 and r=2 give 0.5.
        double because=l/r;
        // Subtracting walks clockwise from A about centerX1; adding walks counterclockwise about
        // centerX2. Example: A's angle about (1,−1.732) is 2π/3≈2.094, so angleL≈1.594 and
        // C≈(0.954,0.267).
        double angleL=getArcAngle(x1,y1,centerX1,centerY1)-because;
        double angleR=getArcAngle(x1,y1,centerX2,centerY2)+because;
        // A negative discriminant in the center formulas gives NaN centers, and that NaN shows up
        // here in the angles.
        if(Double.isInfinite(angleL)||Double.isInfinite(angleR)||Double.isNaN(angleL)||Double.isNaN(angleR))
        {
            pushToast();
            return false;
        }
        container.setValue("cxb", centerX1);
        container.setValue("cyb", centerY1);
        container.setValue("pxb", r*Math.cos(angleL)+centerX1);
        container.setValue("pyb", r*Math.sin(angleL)+centerY1);

        // The offset point lies on the same radius at distance r+d from the center: positive d
        // places it outside the arc, negative d inside, and d=0 places it on C.
        container.setValue("oxb", (r+d)*Math.cos(angleL)+centerX1);
        container.setValue("oyb", (r+d)*Math.sin(angleL)+centerY1);

        container.setValue("cxa", centerX2);
        container.setValue("cya", centerY2);
        container.setValue("pxa", r*Math.cos(angleR)+centerX2);
        container.setValue("pya", r*Math.sin(angleR)+centerY2);

        container.setValue("oxa", (r+d)*Math.cos(angleR)+centerX2);
        container.setValue("oya", (r+d)*Math.sin(angleR)+centerY2);
        return false;
    }

    /**
     * Returns true when the 2D cross product a·d−b·c of vectors (a,b) and (c,d) is positive, or
     * when the vectors are collinear and opposite (acos gives π); collinear vectors pointing the
     * same way give false.
     */
    public boolean isClockwise(double a,double b,double c,double d ){
        double rel = a * d - b * c;
        if(a * d - b * c > 0){
            return true;
        }else{
            if(NumberUtils.isZero(rel))
            {
                double n=a*c+b*d;
                double m=Math.sqrt(a*a+b*b)*Math.sqrt(c*c+d*d);
                double angle=Math.acos(n/m);
                if(NumberUtils.isZero(angle))
                {
                    return false;
                }else if(NumberUtils.isZero(Math.abs(Math.PI-angle)))
                {
                    return true;
                }else
                {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Returns the polar angle of (x,y) about (cx,cy) in radians, in [0,2π). The acos against the
     * +x axis gives 0..π, and isClockwise with (1,0) is true exactly when vecAY<0, which reflects
     * the angle to 2π−angle; for example (0,−1) gives π/2, then 3π/2.
     */
    private double getArcAngle(double x,double y,double cx,double cy){
        double vecAX=x-cx;
        double vecAY=y-cy;
        double vecHX=1.0;
        double vecHY=0.0;
        double n=vecAX*vecHX+vecAY*vecHY;
        double m=Math.sqrt(vecAX*vecAX+vecAY*vecAY);
        double angle=Math.acos(n/m);
        if(isClockwise(vecAX,vecAY,vecHX,vecHY))
        {
            angle=2*Math.PI-angle;
        }

        return angle;
    }


}
