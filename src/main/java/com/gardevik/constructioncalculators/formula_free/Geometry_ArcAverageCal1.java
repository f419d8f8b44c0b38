/*
 * Builds a three-tab arc stake-out calculator on top of the arc-average base: a shared panel takes
 * the arc inputs r, l, a, cl and ch, and each tab adds an offset H and computes heights h and arc
 * lengths at points along the chord. Each override reads named values from the GParamsContainer.
 * It shows a toast and returns false when H (or n) is missing. Otherwise it writes h and S back to
 * the container, or fills the shared tableValues through addTableValue and hands them to tableUid.
 * The "FromSide" methods measure horizontal distance from the chord's left end, and the
 * "FromCenter" methods measure it from the chord midpoint.
 */
package com.gardevik.constructioncalculators.formula_free;

import android.graphics.Color;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;

public class Geometry_ArcAverageCal1 extends Geometry_ArcAverageCal{

    /**
     * Label for the H input on all three tabs. H is the value of h at the crown, and every
     * computed h adds the arc's drop r−√(r²−x²) below the crown at horizontal offset x from the
     * chord midpoint.
     */
    private static String height="圆弧到低端最短距离h";
    protected static String shuoming_Arc="请先输入任意两个圆弧参数数据";
    @Override
    public void StartConfig() {

        // These inherited image fields are filled before the panels are built. Pages 2 and 3 also
        // start on the center variants bk_arcave222 and bk_arcave232.
        OneFromCenter= R.drawable.bk_arcave222;
        OneFromSide=R.drawable.bk_arcave22;
        MoreFromCenter=R.drawable.bk_arcave232;
        MoreFromSide=R.drawable.bk_arcave23;

        initCommonUiDescriptor();

        GPanelUIConfig commonpanel=new GPanelUIConfig();
        commonpanel.addParams(new UiDescriptorOfTextLabel(shuoming1,Color.BLUE,16));
        commonpanel.addParams(new UiDescriptorOfTextLabel(shuoming_Arc));
        // The names r, l, a, cl and ch are the keys the calculation methods read from the
        // GParamsContainer.
        commonpanel.addParams(new UiDescriptorOfEditText(radius).setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(arclength).setName("l"));
        commonpanel.addParams(new UiDescriptorOfAngle(angle,true,2).setName("a"));
        commonpanel.addParams(new UiDescriptorOfEditText(chordlength).setName("cl"));
        commonpanel.addParams(new UiDescriptorOfEditText(chordheight).setName("ch"));
        addTabCommonpanel(commonpanel);

        GPanelUIConfig page1=new GPanelUIConfig();
        page1.setTitle("等距放样");
        // Each tab declares its own H field, each with the same label and a 0.0 argument.
        page1.addParams(new UiDescriptorOfEditText(height,0.0).setName("H"));
        page1.addParams(new UiDescriptorOfImageLabel("",R.drawable.bk_arcave21));
        page1.addParams(new UiDescriptorOfTextLabel("从左到右整个弦长等分数",Color.BLUE,16));
        page1.addParams(new UiDescriptorOfEditText("等分数n").setName("n"));
        page1.addResult(tipTextUid);
        page1.addResult(tableUid);

        GPanelUIConfig page2=new GPanelUIConfig();
        page2.setTitle("定距求值");
        page2.addParams(new UiDescriptorOfEditText(height,0.0).setName("H"));
        page2.addParams(new UiDescriptorOfImageLabel("",R.drawable.bk_arcave222).setName("image"));
        page2.addParams(radioBtnUid);
        page2.addParams(new UiDescriptorOfEditText("指定距离d").setName("d"));
        // The names h and S match the keys that calOneFromSide and calOneFromCenter write with
        // setValue.
        page2.addResult(new UiDescriptorOfTextView("对应弦高h").setName("h"));
        page2.addResult(new UiDescriptorOfTextView("对应弧长S").setName("S"));
        page2.setRecordable(true);

        GPanelUIConfig page3=new GPanelUIConfig();
        page3.setTitle("连续间距");
        page3.addParams(new UiDescriptorOfEditText(height,0.0).setName("H"));
        page3.addParams(new UiDescriptorOfImageLabel("",R.drawable.bk_arcave232).setName("image"));
        page3.addParams(radioBtnUid);
        page3.addParams(datasetUid);
        page3.addResult(tipTextUid);
        page3.addResult(tableUid);

        configs.add(page1);
        configs.add(page2);
        configs.add(page3);
    }

    @Override
    protected boolean calOneFromSide(GParamsContainer paramsContainer) {
        Double r=paramsContainer.getValue("r");
        Double cl=paramsContainer.getValue("cl");
        Double d=paramsContainer.getValue("d");
        Double H=paramsContainer.getValue("H");
        Double l=paramsContainer.getValue("l");

        if(H==null){
            ToastUtils.showLong(getContext(),"请输入圆弧到低端最短距离h");
            return false;
        }else {
            // x = cl/2 − d converts the distance from the left end into an offset from the
            // midpoint. For example, r=5, cl=8, d=1 give x=3, √(25−9)=4 and h=H+1.
            paramsContainer.setValue("h",H-Math.sqrt(r*r-(cl/2-d)*(cl/2-d))+r);
            // Past the midpoint, d is mirrored to the distance from the right end, so the acos
            // arguments stay non-negative.
            double targetd=d;
            if(d>cl/2){
                targetd=cl-d;
            }
            // angle1 is the angle (in radians) of the chord end and angle2 is the angle of the
            // point. With r=5, cl=8, d=1: acos(0.8)=0.6435, acos(0.6)=0.9273, so S=5×0.2838≈1.419.
            double angle1=Math.acos(cl/2/r);
            double angle2=Math.acos((cl/2-targetd)/r);
            double S=r*Math.abs(angle1-angle2);
            if(d> cl/2)
                S=l-S;
            paramsContainer.setValue("S",S);
        }
        return true;
    }

    @Override
    protected boolean calOneFromCenter(GParamsContainer paramsContainer) {
        Double r=paramsContainer.getValue("r");
        Double d=paramsContainer.getValue("d");
        Double H=paramsContainer.getValue("H");
        Double ch=paramsContainer.getValue("ch");

        if(H==null){
            ToastUtils.showLong(getContext(),"请输入圆弧到低端最短距离h");
            return false;
        }
        // Here d is already the offset from the midpoint, so h is H plus the drop below the crown
        // at d.
        paramsContainer.setValue("h",H-Math.sqrt(r*r-d*d)+r);

        // The ch added into H1 is subtracted again on the next line, so S=r·acos(√(r²−d²)/r)
        // depends only on r and d. For example, r=5, d=3 give acos(0.8)·5≈3.217.
        Double H1=Math.sqrt(r*r-d*d)-r+ch;
        paramsContainer.setValue("S",r*Math.acos((H1+r-ch)/r));

        return true;
    }

    @Override
    protected boolean calcTableValue(GParamsContainer paramsContainer) {
        // Rows from a previous run are cleared first; otherwise a second calculation would append
        // to the old table.
        if(tableValues!=null){
            tableValues.clear();
        }

        Double r=paramsContainer.getValue("r");
        Double cl=paramsContainer.getValue("cl");
        Double H=paramsContainer.getValue("H");
        Double n=paramsContainer.getValue("n");
        if(H==null){
            ToastUtils.showLong(getContext(),"请输入圆弧到低端最短距离h");
            return false;
        }
        if(n==null){
            ToastUtils.showLong(getContext(),"请输入等分数n!");
            return false;
        }

        Double h=0.0;

        Double d=0.0;
        // For example, cl=8, n=4 give clfive=2. The loop runs n+1 times, with stations at 0, 2, 4,
        // 6 and 8 from the left end, which are midpoint offsets 4, 2, 0, −2 and −4.
        Double clfive=cl/n;//弦长等分部分
        for (int i = 0; i <= n; i++) {
            //求h
            h=H-Math.sqrt(r*r-(cl/2-clfive*i)*(cl/2-clfive*i))+r;
            // Row 0 keeps d=0.0. Each later row's d is the arc length between the previous station
            // and this one.
            if(i!=0){
                //求d
                double angle1=Math.acos((cl/2-clfive*i)/r);
                double angle2=Math.acos((cl/2-clfive*(i-1))/r);
                if(angle1==angle2){
                    d=r*Math.abs(180.0-angle1-angle2);
                }else {
                    d=r*Math.abs(angle1-angle2);
                }
            }
            // The table stores |h| together with the segment arc length, labelled by the station
            // index.
            addTableValue(String.format("%d",i),Math.abs(h),d);
        }
        tableUid.setContentData(tableValues);
        return true;
    }

    @Override
    protected boolean calcMoreValueFromSide(ArrayList<Double> datas, GParamsContainer paramsContainer) {

        Double r=paramsContainer.getValue("r");
        Double cl=paramsContainer.getValue("cl");
        Double H=paramsContainer.getValue("H");

        if(H==null){
            ToastUtils.showLong(getContext(),"请输入圆弧到低端最短距离h");
            return false;
        }

        if(tableValues!=null){
            tableValues.clear();
        }

        Double I=0.0;//用来叠加的值
        Double h=0.0;
        Double d=0.0;
        //求出d的值
        for (int i = 0; i < datas.size(); i++) {
            double angle1=Math.acos((cl/2-I)/r);
            double angle2=Math.acos((cl/2-datas.get(i)-I)/r);
            // The arc length of one segment comes from the angles at its start (I) and end
            // (I+spacing). With r=5, cl=8 and a first spacing of 1, d≈1.419 and h=H+1.
            d=r*Math.abs(angle1-angle2);
            I+=datas.get(i);
            h=H-Math.sqrt(r*r-(cl/2-I)*(cl/2-I))+r;
            addTableValue(String.format("%d",i+1),Math.abs(h),d);
        }

        tableUid.setContentData(tableValues);
        return true;
    }

    @Override
    protected boolean calcMoreValueFromCenter(ArrayList<Double> datas, GParamsContainer paramsContainer) {
        Double r=paramsContainer.getValue("r");
        Double H=paramsContainer.getValue("H");

        if(H==null){
            ToastUtils.showLong(getContext(),"请输入圆弧到低端最短距离h");
            return false;
        }

        if(tableValues!=null){
            tableValues.clear();
        }

        Double I=0.0;//用来叠加的值
        Double h=0.0;
        Double d=0.0;
        //求出d的值
        for (int i = 0; i < datas.size(); i++) {
            // Same accumulation as the side version, but offsets start at the midpoint. With r=5
            // and a spacing of 3, d=5×(π/2−0.9273)≈3.217, which equals the single-point S for d=3.
            double angle1=Math.acos(I/r);
            I+=datas.get(i);
            h=H-Math.sqrt(r*r-I*I)+r;
            double angle2=Math.acos(I/r);
            d=r*Math.abs(angle1-angle2);
            addTableValue(String.format("%d",i+1),Math.abs(h),d);
        }

        tableUid.setContentData(tableValues);
        return true;
    }
}
