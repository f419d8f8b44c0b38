/*
 * Builds a two-flight stair calculator panel and computes its results. StartConfig registers one
 * recordable panel whose input fields and result views are keyed by short names. doCalculate reads
 * those inputs back from the GParamsContainer by the same names and derives the step count, its
 * split between flights, the corrected riser height and the tread width. It hands every result to
 * a GExpressArray as an expression to execute. When neither step size is entered, calStairsNum
 * adjusts a trial tread width until the height per step falls between 125 and 175 or a guard stops
 * it.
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

public class StairsTransitionActivity extends ActivityBaseConfig implements
        GBasePanel.ICalculate {
    /**
     * Captions shown on the panel; doCalculate reads values by the setName keys, not by these
     * texts.
     */
    private static String FfirstLength = "第一节阶梯长(L1)";
    private static String FsecLength = "第二节阶梯长(L2)";
    private static String FplantWidth = "平台宽(B2)";
    private static String FfirstHeight = "第一节楼梯高(H1)";
    private static String FallHeight = "楼梯总高H";
    private static String FstairsNum1 = "第一阶楼梯阶数(n1)";
    private static String FstairsNum2 = "第二阶楼梯阶数(n2)";
    private static String FstairsWidth = "楼梯宽(B1)";
    private static String FstairsApart = "两楼梯间距d";
    private static String FstepHeight = "踏步高R";
    private static String FstepLength = "踏步宽P";
    private static String FplantArea = "平台面积";
    private static String stairSthickness = "楼梯板厚";
    private static String Fshuoming = "输入规则:楼梯高H，一二阶楼梯长L1,L2必填,一二段台阶宽高相等(单位：毫米);不填的将以默认标准（见公式说明）自动计算";

    @Override
    public void StartConfig() {
        // Each setName key must match a getValue call or an expression name in doCalculate, since
        // results such as ps and ds refer to inputs like sw and Ss by these keys.
        GPanelUIConfig mpanelConfig = new GPanelUIConfig();
        mpanelConfig.imageid = R.drawable.u_stair;
        mpanelConfig.addParams(new UiDescriptorOfTextLabel(Fshuoming));
        mpanelConfig.addParams(new UiDescriptorOfEditText(FallHeight, "单位:mm").setName("ah"));
        mpanelConfig.addParams(new UiDescriptorOfEditText(FfirstLength, "单位:mm").setName("fl"));
        mpanelConfig.addParams(new UiDescriptorOfEditText(FsecLength, "单位:mm").setName("sl"));
        mpanelConfig.addParams(new UiDescriptorOfEditText(FstepHeight, "选填").setName("r"));
        mpanelConfig.addParams(new UiDescriptorOfEditText(FstepLength, "选填").setName("p"));
        mpanelConfig.addParams(new UiDescriptorOfEditText(FstairsWidth, "选填").setName("sw"));
        mpanelConfig.addParams(new UiDescriptorOfEditText(FplantWidth, "选填").setName("pw"));
        mpanelConfig.addParams(new UiDescriptorOfEditText(FstairsApart, "选填").setName("sa"));
        mpanelConfig.addParams(new UiDescriptorOfEditText(stairSthickness, "选填").setName("Ss"));
        mpanelConfig.addResult(new UiDescriptorOfTextView(FfirstHeight).setName("fh"));
        mpanelConfig.addResult(new UiDescriptorOfTextView(FstairsNum1).setName("sn"));
        mpanelConfig.addResult(new UiDescriptorOfTextView(FstairsNum2).setName("sm"));
        mpanelConfig.addResult(new UiDescriptorOfTextView(FplantArea).setName("pa"));
        mpanelConfig.addResult(new UiDescriptorOfTextView("修正后踏步宽").setName("cp"));
        mpanelConfig.addResult(new UiDescriptorOfTextView("修正后踏步高").setName("cr"));
        mpanelConfig.addResult(new UiDescriptorOfTextView("踏步面积").setName("ps"));
        mpanelConfig.addResult(new UiDescriptorOfTextView("踢脚面积").setName("rs"));
        mpanelConfig.addResult(new UiDescriptorOfTextView("楼梯踏步单侧面面积").setName("cs"));
        mpanelConfig.addResult(new UiDescriptorOfTextView("梯板侧面积").setName("bcs"));
        mpanelConfig.addResult(new UiDescriptorOfTextView("楼梯底面装修面积").setName("ds"));
        mpanelConfig.setRecordable(true);
        configs.add(mpanelConfig);

    }

    @Override
    public boolean doCalculate(GParamsContainer container) {
        boolean isSuccess = true;
        try {

            Double fl = container.getValue("fl");
            Double sl = container.getValue("sl");
            Double sw = container.getValue("sw");
            Double pw = container.getValue("pw");

            Double allHeight = container.getValue("ah");//楼梯总高
            Double stairsWidth;//楼梯宽
            Double plantWidth;//平台宽

            stairsWidth = sw;
            plantWidth = pw;
            Double stepLength = container.getValue("p");
            Double stepHeight = container.getValue("r");
            Double sa = container.getValue("sa");//两楼梯间距

            if (null != allHeight && null != fl && null != sl) {
                // Inputs are millimetres, so a combined horizontal run under 300 is rejected
                // before any step count is formed.
                if (fl + sl < 300) {
                    isSuccess = false;
                    ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                    return isSuccess;
                }
                GExpressArray expcal = new GExpressArray(container);

                // The platform area needs both widths; the gap sa is appended only when entered,
                // giving (sw*2+sa)×pw, otherwise (sw*2)×pw.
                if (null != stairsWidth && null != plantWidth) {
                    expcal.addExpress("pa", "(" + stairsWidth + "*2" + (null != sa ? "+" + sa : "") + ")×" + plantWidth);
                }
                Double sn;
                Double sm;
                Double cr;
                Double fh;
                Double cp;
                Double lastCount;
                //如果三个数据都输入
                if (null != fl && null != sl && null != stepHeight && null != stepLength) {
                    // Step count is total height over entered riser, rounded half up via the
                    // double's decimal text. Example: ah=3000, r=150 gives 20; the first flight
                    // gets floor(20/2)=10 and the second 10; cr=150, fh=1500; with fl+sl=5700 the
                    // tread is 5700/19=300, dividing by count minus one. The entered p is not
                    // used; cp is derived from the run.
                    Double temp = allHeight / stepHeight;
                    BigDecimal big = new BigDecimal("" + temp);
                    lastCount = big.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                    sn = Math.floor((lastCount) / 2);
                    sm = lastCount - sn;
                    cr = allHeight / lastCount;
                    fh = cr * sn;
                    cp = (fl + sl) / (lastCount - 1.0);
                }
                //步长未输入
                else if (null != fl && null != sl && null != stepHeight && null == stepLength) {
                    // Same derivation as the branch above, from the entered riser height alone.
                    Double temp = allHeight / stepHeight;
                    BigDecimal big = new BigDecimal("" + temp);
                    lastCount = big.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                    sn = Math.floor((lastCount) / 2);
                    sm = lastCount - sn;
                    cr = allHeight / lastCount;
                    fh = cr * sn;
                    cp = (fl + sl) / (lastCount - 1.0);
                }
                //踏步高未输入
                else if (null != fl && null != sl && null != stepLength && null == stepHeight) {

                    // Here the count comes from the run: run over tread plus one. Example:
                    // 5700/300+1=20 steps, so cp comes back as 300 and cr is ah/20.
                    Double temp = (fl + sl) / stepLength + 1;
                    BigDecimal big = new BigDecimal("" + temp);
                    lastCount = big.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                    sn = Math.floor((lastCount) / 2);
                    sm = lastCount - sn;

                    cp = (fl + sl) / (lastCount - 1.0);
                    cr = allHeight / lastCount;
                    fh = cr * sn;
                }
                //踏步宽、高都未输入
                else if (null != fl && null != sl && null == stepLength && null == stepHeight) {
                    Double l = fl + sl;
                    // With no step sizes, a 300 tread is the first trial; l=5700 gives n=20.
                    Double n = l / 300 + 1;
                    Double dn = new BigDecimal(n).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (dn == 0) {
                        ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                        isSuccess = false;
                        return isSuccess;
                    }
                    // calStairsNum returns a per-step height, ideally within 125 to 175; total
                    // height over it, rounded, is the final count. Example: l=5700, ah=3000
                    // returns 150, so the count is 20, cr=150, cp=300, fh=1500.
                    Double h1 = calStairsNum(l, allHeight, dn, 300d);
                    Double mn = allHeight / h1;
                    Double temp = new BigDecimal(mn).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                    sn = Math.floor(temp / 2);
                    sm = temp - sn;
                    cr = allHeight / temp;
                    cp = l / (temp - 1);
                    fh = sn * cr;
                    // The derived riser and tread are also added under the input names r and p.
                    expcal.addExpress("r", "" + cr);
                    expcal.addExpress("p", "" + cp);
                }
                else {
                    ToastUtils.showLong(getContext(), "输入数据不全，请检查!");
                    isSuccess = false;
                    return isSuccess;
                }
                // Numbers are passed as decimal text; the expressions after these refer to these
                // names and to the inputs sw, fl, sl, ah and Ss.
                expcal.addExpress("fh", "" + fh);
                expcal.addExpress("cp", "" + cp);
                expcal.addExpress("cr", "" + cr);
                expcal.addExpress("sn", "" + sn);
                expcal.addExpress("sm", "" + sm);
                // ps and rs multiply tread or riser by stair width and total step count; cs adds
                // one half tread×riser triangle per step.
                expcal.addExpress("ps", "cp×sw×(sn+sm)");
                expcal.addExpress("rs", "cr×sw×(sn+sm)");
                expcal.addExpress("cs", "0.5×cp×cr×(sn+sm)");
                // bcs and ds use the slant length √(run²+height²), times slab thickness Ss or
                // stair width sw.
                expcal.addExpress("bcs", "√((fl+sl)×(fl+sl)+ah×ah)×Ss");
                expcal.addExpress("ds", "sw×√((fl+sl)×(fl+sl)+ah×ah)");
                // The overall result is whatever Execute reports.
                isSuccess = expcal.Execute(this.getContext());

            } else {
                ToastUtils.showLong(getContext(), "请输入楼梯高度H，长度L1，L2必须输入");
                isSuccess = false;
            }
        } catch (Exception e) {
            // Any Exception thrown while reading or computing lands here and reports failure.
            ToastUtils.showLong(getContext(), "计算错误");
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    //递归调整踏步宽，使踏步高落在125~175之间，返回踏步高
    private Double calStairsNum(Double l, Double h, Double n, Double p) {

        Double h1;
        try {

            h1 = h / n;
            // Tread width outside 10 to 3000 or three or fewer steps stops the search; the toast
            // is shown but h1 is still returned and the caller carries on with it.
            if (p > 3000 || p < 10 || n <= 3) {
                ToastUtils.showLong(getContext(), "输入数据有误");

            } else if (h1 < 125) {
                Double p1 = p + 5;
                Double n1 = l / p1 + 1;
                Double dn1 = new BigDecimal(n1).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                h1 = calStairsNum(l, h, dn1, p1);
            } else if (h1 > 175) {
                Double p1 = p - 5;
                Double n1 = l / p1 + 1;
                Double dn1 = new BigDecimal(n1).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                h1 = calStairsNum(l, h, dn1, p1);
            }

        } catch (Exception e) {
            ToastUtils.showLong(getContext(), "递归溢出");
            e.printStackTrace();
            // On an Exception the search yields 1.0, so the caller's count becomes the total
            // height itself.
            h1 = 1.0;
        }
        return h1;
    }

}
