/*
 * Drives a tabbed arc-staking calculator on top of Geometry_ArcCal. A common panel takes the arc
 * inputs r, l, a, cl and ch. Three pages then give offsets for equal chord divisions, for one
 * distance d, or for a list of consecutive spacings. doCalculate first makes sure r, cl and ch are
 * known, then branches on the tab index to a routine that writes h and S or fills tableValues for
 * the shared table. The radio choice measures distances from the chord midpoint (0) or from an end
 * (1).
 */
package com.gardevik.constructioncalculators.formula_free;

import android.app.Activity;
import android.graphics.Color;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GCommonPanel;
import com.gardevik.constructioncalculators.componet.panel.GCommonTabPanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.GCommonImageLabel;
import com.gardevik.constructioncalculators.componet.widget.GRadioGroup;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfDataSetView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfRadioButton;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfVHTableView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.location.UserPreferences;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;

public class Geometry_ArcAverageCal extends Geometry_ArcCal{

    protected static String shuoming_Arc = "选择下列任意两个输入数据";

    protected UiDescriptorOfTextLabel tipTextUid;
    protected UiDescriptorOfVHTableView tableUid;
    protected UiDescriptorOfDataSetView datasetUid;
    protected UiDescriptorOfRadioButton radioBtnUid;
    /**
     * This list holds the table rows shared by the first and third pages. Each table calculation
     * clears it, refills it through addTableValue and hands it to tableUid.
     */
    protected ArrayList<ArrayList<String>> tableValues = new ArrayList<>();
    /**
     * These are the pictures for the single-distance and spacing pages, paired with the midpoint
     * or end choice of the radio button.
     */
    protected int OneFromCenter = R.drawable.bk_arcave121;
    protected int OneFromSide = R.drawable.bk_arcave12;
    protected int MoreFromCenter = R.drawable.bk_arcave131;
    protected int MoreFromSide = R.drawable.bk_arcave13;

    /**
     * Creates the table, data set, radio button and tip descriptors that several pages share.
     * StartConfig must call it before the pages reference them.
     */
    protected void initCommonUiDescriptor() {
        int width = GScreenAdapter.instance().getScreenWidth((Activity) getContext());
        int width1 = GScreenAdapter.instance().dip2px(35);
        // The table's minimum width is half of the screen left after a 35dp margin. For example,
        // on a 1080px screen at density 3 that is (1080-105)/2 = 487px, about 162dp.
        int dispwidth = (width - width1) / 2;
        dispwidth = GScreenAdapter.instance().px2dip(dispwidth);
        String[] arrTitle = new String[]{"序号", "各等份弦高H", "各等份弧长S"};
        tableUid = new UiDescriptorOfVHTableView("放样数据");
        tableUid.setMinWidth(dispwidth);
        tableUid.setTitleDate(arrTitle);

        datasetUid = new UiDescriptorOfDataSetView("输入连续的间距值");
        datasetUid.setName("ds");

        radioBtnUid = new UiDescriptorOfRadioButton("放样基点:", new String[]{"中点", "端点"});
        radioBtnUid.setName("select");
        radioBtnUid.setOnCheckedChangeListener(new GRadioGroup.IOnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int chkSelect) {
                // The picture is swapped on whichever page is current, found through its input
                // named "image". Index 0 has no such case, so the first page keeps its picture.
                GCommonTabPanel tabPanel = (GCommonTabPanel) mPanel;
                GCommonPanel panel = tabPanel.getCurrentPanel();
                int nPageIndex = tabPanel.getTabPageIndex();
                GCommonImageLabel  labelImage = (GCommonImageLabel) panel.getInputView().get("image");
                switch (nPageIndex) {
                    case 1:
                        labelImage.changeImage(chkSelect == 0 ? OneFromCenter : OneFromSide);
                        break;
                    case 2:
                        labelImage.changeImage(chkSelect == 0 ? MoreFromCenter : MoreFromSide);
                        break;
                }
            }
        });

        tipTextUid = new UiDescriptorOfTextLabel("放样数据顺序请参考上面图中图标顺序", Color.BLUE, 16);


    }

    @Override
    public void StartConfig() {

        // This must come first because page1 to page3 add tipTextUid, tableUid, radioBtnUid and
        // datasetUid, which would otherwise still be null.
        initCommonUiDescriptor();

        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.addParams(new UiDescriptorOfTextLabel(shuoming1, Color.BLUE, 16));
        commonpanel.addParams(new UiDescriptorOfTextLabel(shuoming_Arc));
        commonpanel.addParams(new UiDescriptorOfEditText(radius).setName("r"));
        commonpanel.addParams(new UiDescriptorOfEditText(arclength).setName("l"));
        commonpanel.addParams(new UiDescriptorOfAngle(angle, true,2).setName("a"));
        commonpanel.addParams(new UiDescriptorOfEditText(chordlength).setName("cl"));
        commonpanel.addParams(new UiDescriptorOfEditText(chordheight).setName("ch"));

        addTabCommonpanel(commonpanel);

        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle("等距放样");
        page1.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_arcave11));
        page1.addParams(new UiDescriptorOfTextLabel("从左到右整个弦长等分数", Color.BLUE, 16));
        page1.addParams(new UiDescriptorOfEditText("等分数n").setName("n"));
        page1.addResult(tipTextUid);
        page1.addResult(tableUid);

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle("定距求值");
        page2.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_arcave121).setName("image"));
        // The same radio button descriptor is added to page2 and page3, and the same tip and table
        // descriptors to page1 and page3.
        page2.addParams(radioBtnUid);
        page2.addParams(new UiDescriptorOfEditText("指定距离d").setName("d"));
        page2.addResult(new UiDescriptorOfTextView("对应弦高h").setName("h"));
        page2.addResult(new UiDescriptorOfTextView("对应弧长S").setName("S"));
        page2.setRecordable(true);

        GPanelUIConfig page3 = new GPanelUIConfig();
        page3.setTitle("连续间距");
        page3.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_arcave131).setName("image"));
        page3.addParams(radioBtnUid);
        page3.addParams(datasetUid);
        page3.addResult(tipTextUid);
        page3.addResult(tableUid);


        configs.add(page1);
        configs.add(page2);
        configs.add(page3);
    }

    @Override
    public void EndConfig() {
        super.EndConfig();
        GCommonTabPanel tabPanel = (GCommonTabPanel)this.mPanel;
        // Runs after the superclass setup and casts mPanel to GCommonTabPanel, the same cast that
        // doCalculate and the radio listener depend on.
        tabPanel.setCalTogether(false);
    }

    @Override
    public boolean doCalculate(GParamsContainer paramsContainer) {
        Double dr = paramsContainer.getValue("r");
        Double dcl = paramsContainer.getValue("cl");
        Double dch = paramsContainer.getValue("ch");
        //半径、弦长、弦高均已知时无需再求圆弧参数
        boolean isSelectOut = (dcl != null && dr != null && dch!=null);
        //否则先由输入的圆弧参数求解其余参数
        if(!isSelectOut){
            isSelectOut = super.doCalculate(paramsContainer);
        }

        if(isSelectOut){
            //判断哪个界面
            GCommonTabPanel tabPanel = (GCommonTabPanel)this.mPanel;
            int nPageIndex = tabPanel.getTabPageIndex();
            // The tab index follows the order the pages were added to configs: 0 is equal
            // division, 1 is one distance and 2 is consecutive spacings.
            switch (nPageIndex){
                case 0:
                    isSelectOut = calcTableValue(paramsContainer);
                    break;
                case 1:
                    isSelectOut = calcOneValue(paramsContainer);
                    break;
                case 2:
                    isSelectOut = calcMoreValue(paramsContainer);
                    break;
            }
        }
        return isSelectOut;
    }

    protected boolean calcOneValue(GParamsContainer paramsContainer){
        boolean isSelectOut = false;
        Double dcl = paramsContainer.getValue("cl");
        Double dd = paramsContainer.getValue("d");
        Double dl = paramsContainer.getValue("l"); //弧长
        Double dSelect = paramsContainer.getValue("select");
        // A missing radio value counts as the midpoint choice.
        if(dSelect == null) {
            dSelect = Double.valueOf(0);
        }
        int nSelect =(int) dSelect.doubleValue();
        if (dl == null) {
            ToastUtils.showLong(getContext(), "请重新输入任意两个圆弧参数！");
        }
        else if (dd == null) {
            ToastUtils.showLong(getContext(), "请输入指定距离d!");
        }
        else {
            switch(nSelect){
                case 0:
                    //输入的距离超过了弧长范围
                    if(dd > dcl/2){
                        ToastUtils.showLong(getContext(), "您输入的距离已经超出了圆弧的范围");
                    }
                    else
                        isSelectOut = calOneFromCenter(paramsContainer);
                    break;
                case 1:
                    //输入的距离超过了弧长范围
                    if(dd > dcl){
                        ToastUtils.showLong(getContext(), "您输入的距离已经超出了圆弧的范围");
                    }
                    else
                        isSelectOut = calOneFromSide(paramsContainer);
                    break;
                // Any other choice returns true without writing h or S.
                default:
                    isSelectOut = true;
                    break;
            }
        }
        return isSelectOut;
    }
    /**
     * Measures d along the chord from one end, so the horizontal offset from the midpoint is cl/2
     * - d.
     */
    protected boolean calOneFromSide(GParamsContainer paramsContainer){
        Double dr = paramsContainer.getValue("r");
        Double dcl = paramsContainer.getValue("cl");
        Double dch = paramsContainer.getValue("ch");
        Double dd = paramsContainer.getValue("d");
        Double dl = paramsContainer.getValue("l"); //弧长
        // The circle's centre lies r - ch below the chord, so the height above the chord at offset
        // x is √(r²-x²) - (r-ch). For r=5, cl=8, ch=2 and d=1 this gives x=3 and h = 4 - 3 = 1.
        double dh = Math.sqrt(dr*dr-(dcl/2-dd)*(dcl/2-dd))-dr+dch;
        paramsContainer.setValue("h", dh);
        //距离大于弦长/2时从另一端计算
        double dd1 = dd > dcl/2 ? dcl - dd : dd;
        // dac is the angle of the chord end seen from the centre, and dad is the angle of the
        // staked point. Their difference times r is the arc from the near end: with the numbers
        // above, 5*(0.9273-0.6435) ≈ 1.419.
        double dac = Math.acos(dcl/2/dr);
        double dad = Math.acos((dcl/2-dd1)/dr);
        double ds = dr * Math.abs(dac - dad);
        // Past the midpoint the arc was measured from the far end, so it is subtracted from the
        // arc length l. For d=7 with l ≈ 9.273 this gives S ≈ 7.854.
        if(dd > dcl/2){
            ds = dl - ds;
        }
        paramsContainer.setValue("S", ds);

        return true;
    }
    /**
     * Measures d from the chord midpoint.
     */
    protected boolean calOneFromCenter(GParamsContainer paramsContainer){
        //对应弦高h = √[r²-(d)²] - r + ch;
        Double dr = paramsContainer.getValue("r");
        Double dd = paramsContainer.getValue("d");
        Double dch = paramsContainer.getValue("ch");
        Double dh = Math.sqrt(dr*dr-dd*dd)-dr+dch;
        paramsContainer.setValue("h", dh);

        // Here h+r-ch equals √(r²-d²), so S is the arc from the crown to the point. For r=5, ch=2
        // and d=3: h=1 and S = 5*acos(0.8) ≈ 3.218.
        Double ds =  dr * Math.acos((dh+dr-dch)/dr);
        paramsContainer.setValue("S", ds);

        return true;
    }

    /**
     * Splits the chord from the left end into n equal steps. Each row gives the height at the end
     * of a step and the arc length of that step alone, not a running total.
     */
    protected boolean calcTableValue(GParamsContainer paramsContainer){
        boolean isSelectOut = false;
        if (tableValues != null) {
            tableValues.clear();
        }

        Double dr = paramsContainer.getValue("r");
        Double dcl = paramsContainer.getValue("cl");
        Double dch = paramsContainer.getValue("ch");
        Double dn = paramsContainer.getValue("n");
        if (dn == null) {
            ToastUtils.showLong(getContext(), "请输入等分数n!");
        } else {
            isSelectOut = true;
            // For cl=8 and n=4 the step is 2.
            Double dpjh = dcl / dn;
            Double dao = 0.0,dbo=0.0;
            Double ds =0.0,dh;
            // The int index is compared with the unboxed n, so a fractional n such as 2.5 yields
            // only rows 1 and 2.
            for (int i = 1; i <= dn; i++) {
                // With r=5, cl=8, ch=2, row 1 sits 2 from the midpoint and h = √21 - 3 ≈ 1.583.
                // Row 2 is at the midpoint, so h = ch = 2.
                dh = Math.sqrt(dr * dr - (dcl/2-dpjh*i) * (dcl/2-dpjh*i)) - dr +dch;
                // dao and dbo are the angles at the end and the start of step i. Row 1 gives S =
                // 5*|acos(0.4)-acos(0.8)| ≈ 2.579.
                dao = Math.acos((dcl/2-dpjh*i)/dr);
                dbo = Math.acos((dcl/2-dpjh*(i-1))/dr);
                if(dao == dbo){ // 圆心角是180度
                    ds = dr * Math.abs(180-dao - dbo);
                }
                else {
                    ds = dr * Math.abs(dao - dbo);
                }
                // The height is shown as an absolute value.
                addTableValue(String.format("%d", i), Math.abs(dh), ds);
            }
            tableUid.setContentData(tableValues);
        }
        return isSelectOut;
    }

    /**
     * Checks the spacing list against the chord before filling the table. It returns false when
     * the list is null, when the sum is too long, or when the choice is neither 0 nor 1.
     */
    protected boolean calcMoreValue(GParamsContainer paramsContainer){
        boolean isSelectOut = false;
        Double dcl = paramsContainer.getValue("cl");
        Double dSelect = paramsContainer.getValue("select");
        if(dSelect == null) {
            dSelect = Double.valueOf(0);
        }
        int nSelect =(int) dSelect.doubleValue();


        if(tableValues != null) {
            tableValues.clear();
        }
        ArrayList<Double> dss = paramsContainer.getParam("ds").asArray();
        if(dss != null){
            // The spacings are summed so the last staked point can be checked against the allowed
            // span: half the chord from the midpoint, the whole chord from an end.
            Double dallS = 0.0;
            for (Double ds : dss){
                dallS += ds;
            }

            switch (nSelect ){
                case 0:
                    if(dallS > dcl/2){
                        ToastUtils.showLong(getContext(), "您输入的间距总和已经超出了圆弧！");
                    }
                    else
                        isSelectOut = calcMoreValueFromCenter(dss, paramsContainer);
                    break;
                case 1:
                    if( dallS > dcl) {
                        ToastUtils.showLong(getContext(), "您输入的间距总和已经超出了圆弧！");
                    }
                    else
                        isSelectOut = calcMoreValueFromSide(dss, paramsContainer);
                    break;
            }
        }

        return isSelectOut;
    }

    /**
     * Accumulates the spacings as distances from the midpoint. Each row's arc runs between the
     * angle before the spacing (dan) and after it (danstart).
     */
    protected boolean calcMoreValueFromCenter(ArrayList<Double> dss, GParamsContainer paramsContainer){
        Double dr = paramsContainer.getValue("r");
        Double dch = paramsContainer.getValue("ch");
        Double dpjh = 0.0,dh, danstart = 0.0,dan = 0.0;
        Double ds =0.0;
        for (int i = 0; i<dss.size(); i++){
            dan = Math.acos(dpjh / dr);
            dpjh += dss.get(i);
            // With r=5, ch=2 and spacings 3 and 1, row 1 gets h=1 and S ≈ 3.218. Row 2 reaches
            // offset 4 = cl/2, giving h=0 and S ≈ 1.419.
            dh = Math.sqrt(dr * dr - dpjh * dpjh) - dr +dch;
            danstart = Math.acos(dpjh / dr);
            ds = dr * Math.abs(dan - danstart);

            addTableValue(String.format("%d", i+1), Math.abs(dh), ds);
        }
        tableUid.setContentData(tableValues);

        return true;
    }


    /**
     * Like calcMoreValueFromCenter, but the running distance starts at the left end, so each
     * offset from the midpoint is cl/2 minus the distance covered.
     */
    protected boolean calcMoreValueFromSide(ArrayList<Double> dss, GParamsContainer paramsContainer){
        Double dcl = paramsContainer.getValue("cl");
        Double dr = paramsContainer.getValue("r");
        Double dch = paramsContainer.getValue("ch");
        Double dpjh = 0.0,dh, danstart = 0.0,dan = 0.0;
        Double ds =0.0;
        for (int i = 0; i<dss.size(); i++){
            // dan uses the distance before this spacing and danstart the distance after it, so the
            // row's arc covers just this spacing.
            dan = Math.acos((dcl/2-dpjh) / dr);
            danstart = Math.acos((dcl/2-dpjh-dss.get(i)) / dr);
            // A zero spacing gives equal angles and so a zero arc length.
            ds = dr * Math.abs(dan - danstart);
            dpjh += dss.get(i);
            // The height is taken after dpjh has been advanced, so it belongs to the end of the
            // current spacing.
            dh = Math.sqrt(dr * dr - (dcl/2-dpjh) * (dcl/2-dpjh)) - dr +dch;

            addTableValue(String.format("%d", i+1), Math.abs(dh), ds);
        }
        tableUid.setContentData(tableValues);

        return true;
    }

    /**
     * Appends one row to tableValues: the serial text and h and S rounded to the user's precision
     * setting. Callers clear the list beforehand and pass it to tableUid afterwards.
     */
    protected void addTableValue(String sn, double dh, double ds){
        ArrayList<String> value = new ArrayList<>(3);
        String strh = NumberUtils.decimalFormat(dh, UserPreferences.instance().getPrecision());
        String strs = NumberUtils.decimalFormat(ds, UserPreferences.instance().getPrecision());
        value.add(sn);
        value.add(strh);
        value.add(strs);
        tableValues.add(value);
    }

}
