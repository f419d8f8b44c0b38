/*
 * Computes a two-flight stair from the total height and both flight lengths, with optional tread
 * width, step height, platform width and slab thickness refining the result. doCalculate first
 * stores the height and lengths in the allHeight, firstLength and secLength fields. calStepR and
 * calStepP read those fields while they recursively search for a step height between 125 and 175
 * mm or a tread width between 265 and 345 mm. Depending on which step sizes were given, one branch
 * derives the per-flight counts n and m, the corrected width and height and the first-flight
 * height. These are written as literal expressions alongside fixed area formulas before Execute
 * runs them.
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

public class StairsL extends ActivityBaseConfig implements GBasePanel.ICalculate {
    private static String PallHeight = "总高度H";
    private static String PfirstLength = "第一阶楼梯长(L1)";
    private static String PsecLength = "第二阶楼梯长(L2)";
    private static String PstairsLength = "楼梯宽(平台宽)B";
    private static String PstepWidth = "踏步宽P";
    private static String PstepHeight = "踢步高R";
    private static String stairSthickness = "楼梯板厚";
    private static String Fshuoming ="输入规则:楼梯高H，长度L1，L2必填。踏步宽高可填其中一项或多项作为参考值计算，计算结果与参考值有一定差距(单位：毫米);不填的将以默认标准（见公式说明）自动计算";
    /**
     * Set at the start of each doCalculate and read by calStepR and calStepP, so those helpers
     * must only run after the inputs are loaded.
     */
    Double allHeight;
    Double firstLength;
    Double secLength;

    @Override
    public void StartConfig() {

        GPanelUIConfig page = new GPanelUIConfig();
        page.imageid = R.drawable.stairs_l;
        page.addParams(new UiDescriptorOfTextLabel(Fshuoming));
        page.addParams(new UiDescriptorOfEditText(PallHeight, "单位:mm").setName("ah"));
        page.addParams(new UiDescriptorOfEditText(PfirstLength, "单位:mm").setName("fl"));
        page.addParams(new UiDescriptorOfEditText(PsecLength, "单位:mm").setName("sl"));
        page.addParams(new UiDescriptorOfEditText(PstairsLength, "选填").setName("pw"));
        page.addParams(new UiDescriptorOfEditText(stairSthickness, "选填").setName("Ss"));
        page.addParams(new UiDescriptorOfEditText(PstepWidth, "选填").setName("p"));
        page.addParams(new UiDescriptorOfEditText(PstepHeight, "选填").setName("r"));

        // Results are named so that the area formulas later in doCalculate can refer to the
        // corrected values as cp, cr, n and m.
        page.addResult(new UiDescriptorOfTextView("修正踏步宽").setName("cp"));
        page.addResult(new UiDescriptorOfTextView("修正踏步高").setName("cr"));
        page.addResult(new UiDescriptorOfTextView("第一阶台阶数n1").setName("n"));
        page.addResult(new UiDescriptorOfTextView("第二阶台阶数n2").setName("m"));
        page.addResult(new UiDescriptorOfTextView("第一阶楼梯高H1").setName("fh"));
        page.addResult(new UiDescriptorOfTextView("平台面积").setName("plts"));
        page.addResult(new UiDescriptorOfTextView("踏步面积").setName("ps"));
        page.addResult(new UiDescriptorOfTextView("踢脚面积").setName("rs"));
        page.addResult(new UiDescriptorOfTextView("楼梯踏步单侧面面积").setName("cs"));
        page.addResult(new UiDescriptorOfTextView("梯板侧面积").setName("bcs"));
        page.addResult(new UiDescriptorOfTextView("楼梯底面装修面积").setName("ds"));

        page.setRecordable(true);
        configs.add(page);

    }

    @Override
    public boolean doCalculate(GParamsContainer container) {


        try {
            firstLength = (Double) container.getValue("fl");
            secLength = (Double) container.getValue("sl");
            Double plantWidth = (Double)container.getValue("pw");//平台宽
            allHeight = (Double) container.getValue("ah");//总高度
            Double p = (Double) container.getValue("p");
            Double r = (Double) container.getValue("r");
            // Blank fields come back null; height and both lengths are required.
            if(allHeight == null || firstLength == null || secLength == null){
                ToastUtils.showLong(getContext(), "请输入楼梯高度H，长度L1，L2必须输入");
                return false;
            }
            else {
                // Minimums in mm: at least 120 of height and 300 of combined length.
                if(allHeight<120){
                    ToastUtils.showLong(getContext(), "输入楼梯高度过小(单位：mm)!");
                    return false;
                }
                else if(firstLength+secLength<300){
                    ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                    return false;
                }
                GExpressArray exps = new GExpressArray(container);
                Double n;
                Double m;
                Double fH;

                if(plantWidth != null){
                    exps.addExpress("ps",""+plantWidth+"×"+plantWidth);
                }

                if(firstLength!=null&&secLength!=null&&r!=null&&p!=null){

                    // Each flight has treads+1 rises. For example L1=L2=2400 and P=300 give n=m=9,
                    // and with H=3000 that is R≈166.7, H1=1500 and P=4800/16=300.
                    n =new BigDecimal((firstLength/p+1.0)).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();//第一台阶数
                    m =new BigDecimal((secLength/p+1.0)).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();//第二台阶数
                    Double Sn = n+m;
                    r = allHeight/Sn;
                    fH = n*r;
                    p = (firstLength+secLength)/(Sn-2.0);

                }
                else if(firstLength!=null&&secLength!=null&&r!=null&&p == null){
                    // calStepP picks a tread width for the given step height and counts steps per
                    // flight from it, then the height is corrected and the width averaged;
                    // L1=L2=2400, H=3000 and r=150 give p≈266.7, n=m=10, r=150 and fH=1500.
                    p = calStepP(r);
                    Double t1 = firstLength/p+1.0;
                    n = new BigDecimal(t1.doubleValue()).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();//第一台阶数
                    Double t2 = secLength/p+1.0;
                    m = new BigDecimal(t2.doubleValue()).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();//第二台阶数
                    Double Sn = n+m;
                    r = allHeight/Sn;
                    // Average of the per-flight widths: the first flight over n−1 treads, the
                    // second over m−1.
                    p = (firstLength/(n-1.0)+secLength/(m-1.0))/2.0;
                    fH = n*r;
                    exps.addExpress("r",""+r);
                    exps.addExpress("p",""+p);
                }
                else if(firstLength!=null&&secLength!=null&&p!=null&&r == null){
                    // calStepR gives a step height for the typed tread width, and the total count
                    // Sn is rounded from it. Height and width are then corrected so that Sn rises
                    // fill H and Sn−2 treads fill L1+L2. The first flight gets round(L1/p+1) steps
                    // and the rest go to the second.
                    Double L = firstLength+secLength;
                    r = calStepR(p);
                    Double t1 = allHeight/r;
                    Double Sn = new BigDecimal(t1.doubleValue()).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();//台阶总数
                    r = allHeight/Sn;
                    p = L/(Sn-2.0);
                    n = new BigDecimal(firstLength/p+1.0).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();//第一台阶数
                    m = Sn - n;
                    fH = n*r;
                    exps.addExpress("r",""+r);
                    exps.addExpress("p",""+p);
                }

                else if(firstLength!=null&&secLength!=null&&p==null&&r==null){
                    // Same as the previous branch with a 300 mm tread as the starting guess:
                    // L1=L2=2400 and H=3000 give r≈166.7, Sn=18, p=300, n=m=9 and H1=1500.
                    Double L = firstLength+secLength;
                    r = calStepR(300.0);
                    Double t1 = allHeight/r;
                    Double Sn = new BigDecimal(t1.doubleValue()).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();//台阶总数
                    r = allHeight/Sn;
                    p = L/(Sn-2.0);
                    n = new BigDecimal(firstLength/p+1.0).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();//第一台阶数
                    m = Sn - n;
                    fH = n*r;
                    exps.addExpress("r",""+r);
                    exps.addExpress("p",""+p);
                }

                else{
                    ToastUtils.showLong(getContext(), "输入数据不全，请检查!");
                    return false;
                }

                // Computed numbers enter the expressions as Double text, e.g. "9.0" for a count.
                exps.addExpress("fh",""+fH);
                exps.addExpress("cp",""+p);
                exps.addExpress("cr",""+r);
                exps.addExpress("n",""+n);
                exps.addExpress("m",""+m);
                // Area formulas take step values by result name and platform width and slab
                // thickness from the pw and Ss fields; the slope uses the combined length fl+sl
                // against ah.
                exps.addExpress("plts","pw×pw");
                exps.addExpress("ps","cp×pw×(n+m)");
                exps.addExpress("rs","cr×pw×(n+m)");
                exps.addExpress("cs","0.5×cp×cr×(n+m)");
                exps.addExpress("bcs","√((fl+sl)×(fl+sl)+ah×ah)×Ss");
                exps.addExpress("ds","pw×√((fl+sl)×(fl+sl)+ah×ah)");

                return exps.Execute(getContext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 计算踏步高
     * @param p 踏步宽
     * @return 踏步高
     */
    private Double calStepR(Double p) {
        Double r = 1.0;
        try {
            // (L1+p)/p+(L2+p)/p equals (L1+L2)/p+2, the rise count when each flight has one more
            // rise than treads; for L1=L2=2400, H=3000 and p=300 this is 18, so r≈166.7.
            r = allHeight/((firstLength+p)/p+(secLength+p)/p);
            // Outside 10 to 2500 mm the toast is shown and the current r is returned without
            // adjustment.
            if(p>2500.0||p<10.0){//输入数据有误、算到头了、停止递归
                ToastUtils.showLong(getContext(), "输入数据有误");
            }
            else {
                //满足125<=r<=175
                if(r<125){
                    //r太小
                    Double p1 = p+3.0;//踏步宽度递增
                    // Widening by 3 mm lowers the rise count and raises r, and narrowing does the
                    // opposite, so each call moves r toward 125 to 175.
                    r = calStepR(p1);
                }
                else if(r>175){
                    //r太大
                    Double p2 = p-3.0;//踏步宽度递减
                    r = calStepR(p2);
                }
            }

        }catch (Exception e){
            ToastUtils.showLong(getContext(), "递归溢出");
            e.printStackTrace();
            // Any exception falls back to a step height of 1.0.
            r = 1.0;
        }

        return r;
    }

    /**
     * 计算踏步宽
     * @param r 踏步高
     * @return 踏步宽
     */
    private Double calStepP(Double r){
        Double p = 1.0;
        try {
            // Inverse of calStepR's formula, solving H = r·((L1+L2)/p+2) for p; L1=L2=2400, H=3000
            // and r=150 give 4800·150/2700≈266.7.
            p = (firstLength + secLength)*r/(allHeight-2.0*r);
            // Outside 10 to 1000 mm of step height the toast is shown and this p is returned
            // unadjusted.
            if(r>1000.0||r<10.0){
                //输入数据有误、算到头了、停止递归
                ToastUtils.showLong(getContext(), "输入数据有误");
            }
            else {
                //满足265<=p<=345
                if(p<265){
                    //p太小
                    Double r1 = r+3.0;//踏步高递增
                    // A taller step means fewer treads over the same length and so a wider tread,
                    // hence r rises by 3 when p is too small and falls by 3 when it is too large.
                    p = calStepP(r1);
                }
                else if(p>345){
                    //p太大
                    Double r2 = r-3.0;//踏步高递减
                    p = calStepP(r2);
                }
            }

        }catch (Exception e){
            ToastUtils.showLong(getContext(), "递归溢出");
            e.printStackTrace();
            // Any exception falls back to a tread width of 1.0.
            p = 1.0;
        }

        return p;
    }

}
