/*
 * Works out a stair that climbs in three straight flights: the step count of each flight, the
 * corrected riser and tread sizes, and the finish areas, from the height and lengths entered.
 * StartConfig registers one panel, and the names set on its fields become the variables that the
 * calculation reads and writes. doCalculate takes one of three paths, depending on whether a tread
 * width or a riser height was given, and uses calStepR or calStepP to search for a step size
 * within a fixed range. It then rounds the step count of each flight and recomputes an exact riser
 * and an averaged tread. Finally it passes all values and the area formulas to GExpressArray to
 * evaluate.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GExpressArray;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * Acts both as the page configuration, through ActivityBaseConfig, and as the calculation callback
 * for the panel it builds, through GBasePanel.ICalculate.
 */
public class StairsThreeReturn extends ActivityBaseConfig implements GBasePanel.ICalculate{
    private static String PallHeight = "总高度H";
    private static String PfirLength = "第一阶楼梯长(L1)";
    private static String PsecLength = "第二阶楼梯长(L2)";
    private static String PtrdLength = "第三阶楼梯长(L3)";
    private static String PstairsLength = "楼梯宽(平台宽)B";
    private static String PstepWidth = "踏步宽P";
    private static String PstepHeight = "踢步高R";
    private static String stairSthickness = "楼梯板厚";
	private static String Fshuoming = "输入规则:楼梯高，三阶段的楼梯L1,L2,L3长必填。踏步宽高可填其中一项或多项作为参考值计算，计算结果与参考值有一定差距(单位：毫米);不填的将以默认标准（见公式说明）自动计算";

    @Override
    public void StartConfig() {
        // Each name given with setName is a key that doCalculate passes to container.getValue and
        // that the formula strings refer to, so renaming a field means changing it in all three
        // places.
        GPanelUIConfig myPage = new GPanelUIConfig();
        myPage.imageid = R.drawable.stairs_return;//设置顶部的图形
        myPage.addParams(new UiDescriptorOfTextLabel(Fshuoming));
        myPage.addParams(new UiDescriptorOfEditText(PallHeight,"单位:mm").setName("ah"));
        myPage.addParams(new UiDescriptorOfEditText(PfirLength,"单位:mm").setName("fl"));
        myPage.addParams(new UiDescriptorOfEditText(PsecLength,"单位:mm").setName("sl"));
        myPage.addParams(new UiDescriptorOfEditText(PtrdLength,"单位:mm").setName("tl"));
        // Platform width, slab thickness, tread width and riser height are optional; doCalculate
        // insists only on the four fields above.
        myPage.addParams(new UiDescriptorOfEditText(PstairsLength, "选填").setName("pw"));
        myPage.addParams(new UiDescriptorOfEditText(stairSthickness, "选填").setName("Ss"));
        myPage.addParams(new UiDescriptorOfEditText(PstepWidth,"选填").setName("p"));
        myPage.addParams(new UiDescriptorOfEditText(PstepHeight,"选填").setName("r"));
        // These result names must match the addExpress keys in doCalculate for their values to
        // appear.
        myPage.addResult(new UiDescriptorOfTextView("修正踏步宽").setName("cp"));
        myPage.addResult(new UiDescriptorOfTextView("修正踏步高").setName("cr"));
        myPage.addResult(new UiDescriptorOfTextView("第一阶台阶数n1").setName("n"));
        myPage.addResult(new UiDescriptorOfTextView("第二阶台阶数n2").setName("m"));
        myPage.addResult(new UiDescriptorOfTextView("第三阶台阶数n3").setName("o"));
        myPage.addResult(new UiDescriptorOfTextView("第一阶楼梯高H1").setName("fh"));
        myPage.addResult(new UiDescriptorOfTextView("前两阶阶楼梯高H2").setName("sh"));
        myPage.addResult(new UiDescriptorOfTextView("平台面积").setName("plts"));
        myPage.addResult(new UiDescriptorOfTextView("踏步面积").setName("ps"));
        myPage.addResult(new UiDescriptorOfTextView("踢脚面积").setName("rs"));
        myPage.addResult(new UiDescriptorOfTextView("楼梯踏步单侧面面积").setName("cs"));
        myPage.addResult(new UiDescriptorOfTextView("梯板侧面积").setName("bcs"));
        myPage.addResult(new UiDescriptorOfTextView("楼梯底面装修面积").setName("ds"));

        myPage.setRecordable(true);
        this.configs.add(myPage);
    }

    @Override
    public boolean doCalculate(GParamsContainer container) {
        try {
            // The values come back as boxed Doubles; the null checks below are what tell an empty
            // field from a filled one.
            Double fl = container.getValue("fl");//楼梯直段长1;
            Double sl = container.getValue("sl");//楼梯直段长2;
            Double tl = container.getValue("tl");//楼梯直段长3;
            Double pw = container.getValue("pw");//楼梯平台宽
            Double ah = container.getValue("ah");//楼梯总高
            Double p = container.getValue("p");//踏步宽
            Double r = container.getValue("r");//踢步高
            if (fl != null && sl != null && tl != null && ah != null) {//首先检查用户参数是否齐全
                GExpressArray expressArray = new GExpressArray(container);
                if (pw != null) {
                    // A square of the platform width is stored as ps only when pw is given; ps is
                    // added again further down with the tread-area formula.
                    expressArray.addExpress("ps", pw + "×" + pw);
                }
                double cp, cr, fh, sh,n,m,o;
                // Default path, traced with ah=3000 and fl=sl=tl=1500. calStepR gives
                // 3000/(4500/300+3)=166.67, which is in range. allcount=18, cp=4500/15=300 and
                // each flight gets round(1500/300+1)=6 steps. Then cr=3000/18=166.67, cp=300,
                // fh=1000 and sh=2000.
                if (p == null && r == null) {//用户只填入参数而没有填令p，r两个参数，将使用标准进行推算
                    cp = 300;
                    if (fl + sl + tl < 300) {
                        ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                        return false;
                    }
                    cr = calStepR(cp, ah, fl, sl, tl);
                    // allcount is the total number of risers. The next line subtracts 3 because
                    // calStepR counts one more riser than treads in each flight.
                    Double allcount = new BigDecimal((double)ah/cr).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
                    cp=(fl+sl+tl)/(allcount-3);
                    // The count for each flight is its length in treads plus one, rounded half up;
                    // cr and cp are recomputed afterwards so that they fit the real height and
                    // lengths.
                    n=new BigDecimal((double)fl/cp+1).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
                    m=new BigDecimal((double)sl/cp+1).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
                    o=new BigDecimal((double)tl/cp+1).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
                    cr=ah/(n+m+o);
                    // Rounding gives each flight a slightly different tread width, so the mean of
                    // the three is used.
                    cp=(fl/(n-1)+sl/(m-1)+tl/(o-1))/3;
                    // fh is the height reached after the first flight, and sh the height after the
                    // first two.
                    fh=cr*n;
                    sh=fh+cr*m;
                    expressArray.addExpress("r", cr + "");
                    expressArray.addExpress("p", cp + "");
                } else if (p == null) {//只输入踢步高
                    cr = r;
                    if (ah < 120) {
                        ToastUtils.showLong(getContext(), "输入楼梯高度过小(单位：mm)!");
                        return false;
                    }
                    cp = calStepP(cr, ah, fl, sl, tl);
                    n =new BigDecimal((double)fl/cp+1).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
                    m =new BigDecimal((double)sl/cp+1).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
                    o =new BigDecimal((double)tl/cp+1).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
                    cp=(fl/(n-1)+sl/(m-1)+tl/(o-1))/3;
                    cr=ah/(n+m+o);
                    fh=cr*n;
                    sh=fh+cr*m;
                    expressArray.addExpress("r", cr + "");
                    expressArray.addExpress("p", cp + "");
                } else {
                    cp = p;
                    if (fl + sl + tl < 300) {
                        ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                        return false;
                    }
                    cr = calStepR(cp, ah, fl, sl, tl);
                    Double allcount = new BigDecimal((double)ah/cr).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
                    cp=(fl+sl+tl)/(allcount-3);
                    n =new BigDecimal((double)fl/cp+1).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
                    m =new BigDecimal((double)sl/cp+1).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
                    o =new BigDecimal((double)tl/cp+1).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
                    cr=ah/(n+m+o);
                    cp=(fl/(n-1)+sl/(m-1)+tl/(o-1))/3;
                    fh=cr*n;
                    sh=fh+cr*m;
                    expressArray.addExpress("r", cr + "");
                    expressArray.addExpress("p", cp + "");
                }
                expressArray.addExpress("fh",fh+"");
                expressArray.addExpress("sh",sh+"");
                expressArray.addExpress("cp",cp+"");
                expressArray.addExpress("cr",cr+"");
                expressArray.addExpress("n",n+"");
                expressArray.addExpress("m",m+"");
                expressArray.addExpress("o",o+"");
                // The area formulas are text in GExpressArray's notation (× and √) and refer to
                // variables by name, including the optional pw and Ss.
                expressArray.addExpress("plts","pw"+"×"+"pw");
                expressArray.addExpress("ps", "cp" + "×" + "pw" + "×" + "(n+m+o)");
                expressArray.addExpress("rs", "cr" + "×" + "pw" + "×" + "(n+m+o)");
                expressArray.addExpress("cs", "0.5×cp×cr×(n+m+o)");
                // bcs and ds use the sloped length, which is the hypotenuse of total horizontal
                // length and total height.
                expressArray.addExpress("bcs", "√((fl+sl+tl)×(fl+sl+tl)+ah×ah)×Ss");
                expressArray.addExpress("ds", "pw×√((fl+sl+tl)×(fl+sl+tl)+ah×ah)");
                // The boolean that Execute returns is reported as the success of the calculation.
                return expressArray.Execute(getContext());
            } else {
                ToastUtils.showLong(getContext(), "输入数据不全，请重新输入");
                return false;
            }
        } catch (Exception error) {
            ToastUtils.showLong(getContext(),"计算错误");
            error.printStackTrace();
            return false;
        }
    }

    /**
     * 按踏步宽推算踢步高，踢步高不在125~175之间时以3为步长调整踏步宽递归重算
     * */
    private Double calStepR(Double cp, Double ah, Double fl,Double sl, Double tl) {
        // restS is the total height divided by the riser count that tread width cp implies: total
        // length/cp plus one for each flight. Below 125 the tread grows by 3, so fewer and taller
        // risers fit; above 175 it shrinks by 3. Outside 10–2500 a toast is shown and the current
        // estimate is returned, which ends the recursion. An exception yields 1.0.
        try {
            Double restS = ah / ((fl+cp)/cp+(sl+cp)/cp+(tl+cp)/cp);
            if (cp > 2500 || cp < 10) {
                ToastUtils.showLong(getContext(), "输入数据有误");
            } else {
                if (restS < 125) {
                    Double temp = cp + 3;
                    restS = calStepR(temp, ah, fl,sl, tl);
                } else if (restS > 175) {
                    Double temp = cp -3;
                    restS = calStepR(temp, ah, fl,sl, tl);
                }
            }
            return restS;
        } catch (Exception error) {
            ToastUtils.showLong(getContext(), "递归溢出");
            error.printStackTrace();
            return 1.0;
        }
    }

    /**
     * 按踢步高推算踏步宽，踏步宽不在265~345之间时以3为步长调整踢步高递归重算
     * */
    private Double calStepP(Double cR, Double ah, Double fl,Double sl, Double tl) {
        // Mirrors calStepR for a given riser: ah/cR risers, minus one per flight, gives the tread
        // count, and restS is the total length divided by it. Below 265 the riser rises by 3,
        // giving fewer and wider treads; above 345 it drops by 3. Outside 10–1000 a toast is shown
        // and the current estimate is returned; an exception yields 1.0.
        try {
             Double restS = (fl+sl+tl) / (ah/cR-3);
            if (cR > 1000 || cR < 10) {
                ToastUtils.showLong(getContext(), "输入数据有误");
            } else {
                if (restS < 265) {
                    Double temp = cR + 3;
                    restS = calStepP(temp, ah, fl,sl, tl);
                } else if (restS > 345) {
                    Double temp = cR - 3;
                    restS = calStepP(temp, ah, fl,sl, tl);
                }
            }
            return restS;
        } catch (Exception error) {
            ToastUtils.showLong(getContext(), "递归溢出");
            error.printStackTrace();
            return 1.0;
        }
    }
}
