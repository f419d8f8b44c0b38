/*
 * Calculates a two-flight staircase with a middle landing and hands the results to a formula
 * evaluator. StartConfig builds one panel of named input fields and result views and adds it to
 * the inherited configs list. doCalculate later receives the entered values under those names and
 * validates them. It then picks a branch from which optional inputs are present and whether the
 * first flight height fh was given; each branch derives step counts n and m and the tread widths
 * and riser heights of both flights, calling calStairsNum when a riser height must be searched
 * for. The values and the area formulas go into a GExpressArray that is executed at the end, and
 * each rejected input shows a toast and returns false.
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
 * Acts both as the source of the panel configuration and, through ICalculate, as the calculator
 * run with that panel's values; calStairsNum shows its own toasts through getContext().
 */
public class StairsPlatForm extends ActivityBaseConfig implements GBasePanel.ICalculate {
    /**
     * Labels shown beside the inputs and results. The calculation refers to values only by the
     * short names passed to setName, so changing a label changes the screen but not the
     * arithmetic.
     */
    private String stepWidth = "踏步宽P";
    private String stepHeight = "踏步高R";
    private String stairsHeight = "楼梯总高H";
    private String stairsLength = "楼梯长L";
    private String stairsNum1 = "第一阶楼梯阶数(n1)";
    private String stairsNum2 = "第二阶楼梯阶数(n2)";
    private String plantformLength = "休息平台长(B1)";
    private String stairsWidth = "楼梯宽B";
    private String firstHeight = "第一阶楼梯高(H1)";
    private String stairSthickness = "楼梯板厚";
    /**
     * Instruction text shown at the top of the panel as a plain label, not as an input.
     */
    private String shuoming = "输入规则:楼梯高H(必填),楼梯长L与平台长B1不填时踏步宽高P，R必填（单位：毫米）；其他不填的将以默认标准（见公式说明）自动计算";


    @Override
    public void StartConfig() {
        GPanelUIConfig config = new GPanelUIConfig();
        config.imageid = R.drawable.line_flight_and_stand;
        config.addParams(new UiDescriptorOfTextLabel(shuoming));
        // Only Sh is required. Any other input may be left empty and then arrives as null in
        // doCalculate, which chooses its branch from that pattern. These names must match the keys
        // read in doCalculate and the variable names used in the area expressions there.
        config.addParams(new UiDescriptorOfEditText(stairsHeight, "单位:mm").setName("Sh"));
        config.addParams(new UiDescriptorOfEditText(stairsLength, "选填").setName("Sl"));
        config.addParams(new UiDescriptorOfEditText(stepHeight, "选填").setName("r"));
        config.addParams(new UiDescriptorOfEditText(stepWidth, "选填").setName("p"));

        config.addParams(new UiDescriptorOfEditText(stairsWidth, "选填").setName("sw"));
        config.addParams(new UiDescriptorOfEditText(plantformLength, "选填").setName("pw"));
        // Ss is used only in the slab side area bcs, where it multiplies the sloped length.
        config.addParams(new UiDescriptorOfEditText(stairSthickness, "选填").setName("Ss"));
        // fh, the height of the first flight, switches doCalculate between its two main branches;
        // when it is left empty it is derived as the first flight's step count times the riser
        // height.
        config.addParams(new UiDescriptorOfEditText(firstHeight, "选填").setName("fh"));

        // Each result name matches a key that doCalculate passes to addExpress.
        config.addResult(new UiDescriptorOfTextView(stairsNum1).setName("n"));
        config.addResult(new UiDescriptorOfTextView(stairsNum2).setName("m"));

        config.addResult(new UiDescriptorOfTextView("一阶楼梯踏步宽").setName("fp"));
        config.addResult(new UiDescriptorOfTextView("一阶楼梯踏步高").setName("fr"));
        config.addResult(new UiDescriptorOfTextView("二阶楼梯踏步宽").setName("sp"));
        config.addResult(new UiDescriptorOfTextView("二阶楼梯踏步高").setName("sr"));


        config.addResult(new UiDescriptorOfTextView("平台面积").setName("plts"));
        config.addResult(new UiDescriptorOfTextView("踏步面积").setName("ps"));

        config.addResult(new UiDescriptorOfTextView("踢脚面积").setName("rs"));

        config.addResult(new UiDescriptorOfTextView("楼梯踏步单侧面面积").setName("cs"));
        config.addResult(new UiDescriptorOfTextView("梯板侧面积").setName("bcs"));
        config.addResult(new UiDescriptorOfTextView("楼梯底面装修面积").setName("ds"));
        config.setRecordable(true);
        // configs is inherited from ActivityBaseConfig; this method adds exactly one panel to it.
        configs.add(config);
    }

    /**
     * Returns true only when the expression array executes successfully. Each validation failure
     * returns false after a toast, and any exception in the body is caught at the end and also
     * gives false. Lengths are in millimetres, so the 300 used as a starting tread width and the
     * 125 to 175 riser range in calStairsNum are millimetre values.
     */
    @Override
    public boolean doCalculate(GParamsContainer params) {
        boolean result = true;
        try {
            // getValue yields null for an empty field, and every branch test below relies on these
            // nulls.
            Double Sh = params.getValue("Sh");//楼梯总高
            Double Sl = params.getValue("Sl");//楼梯长
            Double r = params.getValue("r");//踏步高
            Double p = params.getValue("p");//踏步宽
            Double pw = params.getValue("pw");//休息平台长
            Double fh = params.getValue("fh");//第一阶高
            // The width sw is not kept in a local; it enters only by name, through the area
            // expressions plts, ps, rs and ds.
            params.getValue("sw");//楼梯宽

            // Checks run in order: first a missing total height, then neither a length nor both
            // step sizes, then a length under 300 mm.
            if (Sh == null) {
                ToastUtils.showLong(getContext(), "请输入楼梯高度!");
                result = false;
            } else if ((Sl == null && (r == null || p == null))) {
                ToastUtils.showLong(getContext(), "请输入楼梯长度或台阶宽高!");
                result = false;
            } else if (Sl != null && Sl < 300) {
                ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                result = false;
            } else {
                // Derived values are added as plain numbers converted to text, and the areas are
                // added as formulas over the names.
                GExpressArray array = new GExpressArray(params);
                Double n;
                Double m;
                Double fp;
                Double sp;
                Double fr;//第一阶踏步高
                Double sr;//第二阶踏步高
                // With fh empty, both flights share one riser height sr and one tread width. The
                // total riser count is Sh/r, or run/p+1 when r is missing, rounded half up; the
                // first flight gets floor(half) of it and the second the rest, and fh is then
                // n×sr. Example: Sh=3000 and r=160 give 18.75, so allcount=19, n=9, m=10,
                // sr≈157.89 and fh≈1421.05; with Sl=4600 and pw=1200, sp=3400/18≈188.89.
                if (fh == null) {
                    //未录入第一阶高度
                    if (Sl != null && pw != null && r != null && p != null) {
                        //取整后的总阶数
                        Double allcount = new BigDecimal(Sh / r + "").setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //第一阶阶数
                        n = Math.floor(allcount / 2);
                        //第二阶阶数
                        m = allcount - n;
                        //第二阶踏步高
                        sr = Sh / allcount;
                        //第二阶踏步宽
                        sp = (Sl - pw) / (allcount - 1);
                        //第一阶高
                        fh = sr * n;
                        //第一阶踏步宽
                        fp = sp;
                    } else if (Sl != null && pw != null && r != null && p == null) {
                        //取整后的总阶数
                        Double allcount = new BigDecimal(Sh / r + "").setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //第一阶阶数
                        n = Math.floor(allcount / 2);
                        //第二阶阶数
                        m = allcount - n;

                        //第二阶踏步宽
                        sp = (Sl - pw) / (allcount - 1);
                        //第二阶踏步高
                        sr = Sh / allcount;
                        //第一阶高
                        fh = sr * n;
                        //第一阶踏步宽
                        fp = sp;
                    } else if (Sl != null && pw != null && p != null && r == null) {
                        //取整后的总阶数
                        Double allcount = new BigDecimal(((Sl - pw) / p + 1) + "").setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //第一阶阶数
                        n = Math.floor(allcount / 2);
                        //第二阶阶数
                        m = allcount - n;
                        //第二阶踏步宽
                        sp = (Sl - pw) / (allcount - 1);
                        //第二阶踏步高
                        sr = Sh / allcount;
                        //第一阶高
                        fh = sr * n;
                        //第一阶踏步宽
                        fp = sp;
                    } else if (Sl == null && pw != null && p != null && r != null) {
                        //取整后的总阶数
                        Double allcution = new BigDecimal(Sh / r + "").setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //第一阶阶数
                        n = Math.floor(allcution / 2);
                        //第二阶阶数
                        m = allcution - n;

                        //第二阶踏步宽
                        sp = p;
                        //第二阶踏步高
                        sr = Sh / allcution;
                        //第一阶高
                        fh = sr * n;
                        //第一阶踏步宽
                        fp = sp;
                        // Without Sl the run is rebuilt from the entered tread width. The
                        // expression for Sl, pw plus p times allcution-1, is registered so the
                        // later area formulas can use Sl. Example: pw=1200, p=260 and allcution=19
                        // give 1200+260×18=5880.
                        array.addExpress("Sl", pw + "+" + p + "×(" + allcution + "-1)");
                    } else if (Sl != null && pw == null && p != null && r != null) {
                        //取整后的总阶数
                        Double allcution = new BigDecimal(Sh / r + "").setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();

                        //第一阶阶数
                        n = Math.floor(allcution / 2);
                        //第二阶阶数
                        m = allcution - n;
                        // Without pw the landing is what remains of Sl after allcution-1 treads of
                        // width p. A negative remainder means those treads cannot fit, and the
                        // calculation stops. Example: Sl=4600, p=260 and allcution=19 leave
                        // 4600-4680=-80, which is rejected.
                        Double tempw = Sl - p * (allcution - 1);
                        if (tempw < 0) {
                            ToastUtils.showLong(getContext(), "请输入楼梯长度或踏步宽不符合逻辑!");
                            return false;
                        }
                        //第二阶踏步宽
                        sp = p;
                        //第二阶踏步高
                        sr = Sh / allcution;
                        //第一阶高
                        fh = sr * n;
                        //第一阶踏步宽
                        fp = sp;
                        // pw is registered as a formula over Sl and p so that the platform area
                        // plts can use it.
                        array.addExpress("pw", "Sl-p×(" + allcution + "-1)");
                    } else if (Sl != null && pw != null && p == null && r == null) {
                        // Only Sl and pw are given, so the riser height is searched for, starting
                        // from 300 mm treads and a count of run/300+1.
                        Double valiableLength = Sl - pw;
                        Double temp = valiableLength / 300 + 1;
                        // temp at or below 1 means the run Sl-pw is zero or negative.
                        if (temp <= 1) {
                            ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                            return false;
                        }
                        // calStairsNum returns a riser height, inside 125 to 175 once its search
                        // settles. The count is Sh divided by that height, rounded half up, and
                        // the final sr and sp are recomputed from that whole count. Example: run
                        // 3400 and Sh 3000 start at 12.33 steps; the search narrows treads to 205,
                        // giving 18 steps, sr≈166.67 and sp=3400/17=200.
                        Double resultR = calStairsNum(valiableLength, Sh, temp, 300.);
                        Double resultN = Sh / resultR;
                        //取整后的总阶数
                        Double allcount = new BigDecimal(resultN).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //第一阶阶数
                        n = Math.floor(allcount / 2);
                        //第二阶阶数
                        m = allcount - n;
                        //第二阶踏步高
                        sr = Sh / allcount;
                        //第二阶踏步宽
                        sp = valiableLength / (allcount - 1);
                        //第一阶高
                        fh = n * sr;
                        //第一阶踏步宽
                        fp = sp;
                    } else {
                        // Any other combination with fh empty ends here, for instance Sl with r
                        // but with neither p nor pw.
                        ToastUtils.showLong(getContext(), "输入数据不全，请检查!");
                        return false;
                    }
                    // fh is registered here because this branch derived it; the fh-given branch
                    // below leaves the entered value as it is.
                    array.addExpress("fh", fh + "");
                    array.addExpress("fp", fp + "");
                    array.addExpress("sp", sp + "");
                    //两段踏步高相同
                    array.addExpress("fr", sr + "");
                    array.addExpress("sr", sr + "");
                } else {

                    // With fh given, hn and rn are the remainders of each flight's height by r,
                    // and a zero remainder means r splits that flight into whole steps. When both
                    // are zero, both flights use p and r unchanged. When only one is zero, that
                    // flight keeps p and r and the other is re-solved with calStairsNum over its
                    // share of the run. When neither is zero, the input is rejected.
                    if (Sl != null && pw != null && r != null && p != null) {
                        //两阶都可以
                        Double hn = fh % r;
                        Double rn = (Sh - fh) % r;
                        // For positive inputs both remainders are non-negative, so a zero sum
                        // means both are zero. Example: Sh=3000, fh=1500 and r=150 give n=10 and
                        // m=10.
                        if (rn + hn == 0) {
                            fp = p;
                            sp = p;
                            fr = r;
                            sr = r;
                            Double allcount = Sh / fr;
                            n = fh / fr;
                            m = allcount - n;
                            // All four size inputs plus fh fix the stair completely, so the run
                            // implied by n-1 and m-1 treads of width p plus the landing must equal
                            // Sl, compared exactly as doubles. Example: p=260, pw=1200 and n=m=10
                            // need Sl=260×9+1200+260×9=5880.
                            if ((fp * (n - 1) + pw + sp * (m - 1)) != Sl) {
                                ToastUtils.showLong(getContext(), "输入数据有误，请检查!");
                                return false;
                            }
                        } else if (hn == 0) {
                            // This toast only warns; the calculation goes on.
                            ToastUtils.showLong(getContext(), "输入数据踏步宽高值只适用于某一段阶梯，计算结果两段踏步宽高将不等");
                            fp = p;
                            fr = r;
                            n = fh / fr;
                            // tempw is the run left for the second flight after the landing and
                            // the first flight's n-1 treads. Its search starts from 300 mm treads.
                            Double tempw = Sl - pw - fp * (n - 1);
                            Double tempMcount = tempw / 300 + 1;

                            if (tempMcount == 0 || tempMcount < 0) {
                                ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                                return false;
                            }
                            // The searched riser height sets m by rounding; sr and sp are then
                            // taken from the exact remaining height and run, so the second flight
                            // closes on Sh and Sl.
                            Double tempSr = calStairsNum(tempw, Sh - fh, tempMcount, 300.);
                            m = new BigDecimal((Sh - fh) / tempSr).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                            sr = (Sh - fh) / m;
                            sp = tempw / (m - 1);
                        } else if (rn == 0) {
                            ToastUtils.showLong(getContext(), "输入数据踏步宽高值只适用于某一段阶梯，计算结果两段踏步宽高将不等");
                            // Mirror of the previous case: the second flight keeps p and r, and
                            // the first flight is re-solved over the remaining run with fh as its
                            // height.
                            sp = p;
                            sr = r;
                            m = (Sh - fh) / sr;
                            Double tempw = Sl - pw - sp * (m - 1);
                            if (tempw / 300 + 1 == 0 || tempw / 300 + 1 < 0) {
                                ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                                return false;
                            }
                            Double tempFr = calStairsNum(tempw, fh, tempw / 300 + 1, 300.);
                            n = new BigDecimal(fh / tempFr).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                            fr = fh / n;
                            fp = tempw / (n - 1);
                        } else {
                            ToastUtils.showLong(getContext(), "输入踏步宽高数据不能被两段阶梯适用，请检查!");
                            return false;
                        }
                    } else if (Sl != null && pw != null && r != null && p == null) {
                        // Only r is given along with Sl and pw, so the tread widths are derived
                        // from the run.
                        Double hn = fh % r;
                        Double rn = (Sh - fh) % r;
                        if (rn + hn == 0) {
                            Double valiableLength = Sl - pw;
                            fr = r;
                            sr = r;
                            // When both flights divide evenly, the run is spread over Sh/r-2
                            // treads, one fewer than the riser count in each flight. Example: run
                            // 3400, Sh=3000 and r=150 give 20 risers and 3400/18≈188.89 per tread.
                            fp = valiableLength / (Sh / fr - 2);
                            sp = fp;
                            Double allcount = Sh / fr;
                            n = fh / fr;
                            m = allcount - n;
                        } else if (hn == 0) {
                            ToastUtils.showLong(getContext(), "输入数据踏步宽高值只适用于某一段阶梯，计算结果两段踏步宽高将不等");

                            n = fh / r;
                            Double valiableLength = Sl - pw;
                            Double valiableR = Sh - fh;
                            // With no tread width given, the run is split between the flights in
                            // proportion to their heights, and the first flight gets run×fh/Sh.
                            // Example: run 3400, fh=1500 and Sh=3000 give 1700 to each flight.
                            Double valiableFirstLength = valiableLength * fh / Sh;
                            Double valiableMLength = valiableLength - valiableFirstLength;
                            fp = valiableFirstLength / (n - 1);
                            fr = r;
                            // This guard rejects a second-flight run of -300 mm or less, where the
                            // starting count would be zero or negative.
                            if (valiableMLength / 300 + 1 == 0 || valiableMLength / 300 + 1 < 0) {
                                ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                                return false;
                            }
                            // The second flight's riser height is searched from its share of the
                            // run and height, starting at 300 mm treads.
                            Double tempSr = calStairsNum(valiableMLength, valiableR, valiableMLength / 300 + 1, 300.);
                            m = new BigDecimal(valiableR / tempSr).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                            //第二阶踏步高
                            sr = (Sh - fh) / m;
                            //第二阶踏步宽
                            sp = valiableMLength / (m - 1);

                        } else if (rn == 0) {
                            ToastUtils.showLong(getContext(), "输入数据踏步宽高值只适用于某一段阶梯，计算结果两段踏步宽高将不等");
                            Double valiableLength = Sl - pw;
                            Double valiableR = Sh - fh;
                            Double valiableFirstLength = valiableLength * fh / Sh;
                            Double valiableMLength = valiableLength - valiableFirstLength;
                            m = valiableR / r;
                            sp = valiableMLength / (m - 1);
                            sr = r;
                            if (valiableFirstLength / 300 + 1 == 0 || valiableFirstLength / 300 + 1 < 0) {
                                ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                                return false;
                            }
                            // The same search runs for the first flight, over its proportional run
                            // with fh as the height.
                            Double tempFr = calStairsNum(valiableFirstLength, fh, valiableFirstLength / 300 + 1, 300.);
                            n = new BigDecimal(fh / tempFr).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                            //第一阶踏步高
                            fr = fh / n;
                            //第一阶踏步宽
                            fp = valiableFirstLength / (n - 1);
                        } else {
                            ToastUtils.showLong(getContext(), "输入踏步宽高数据两段阶梯均不能适用，请检查!");
                            return false;
                        }
                    } else if (Sl != null && pw != null && p != null && r == null) {
                        // With fh given, a tread width without a riser height is rejected.
                        ToastUtils.showLong(getContext(), "输入数据无法准确确定楼梯规格，请继续输入总长或踏步高!");
                        return false;
                    } else if (Sl == null && pw != null && p != null && r != null) {
                        // Without Sl, the run is built up from the steps instead of being divided.
                        Double hn = fh % r;
                        Double rn = (Sh - fh) % r;
                        if (hn == 0 && rn == 0) {
                            fp = p;
                            sp = p;
                            fr = r;
                            sr = r;
                            n = fh / fr;
                            m = (Sh - fh) / sr;
                            // Sl is the landing plus n+m-2 treads of width p, registered as a
                            // plain number. Example: pw=1200, p=260 and n=m=10 give 5880.
                            Double tempSl = pw + p * (n + m - 2);
                            array.addExpress("Sl", tempSl + "");
                        } else if (hn == 0) {
                            ToastUtils.showLong(getContext(), "输入数据踏步宽高值只适用于某一段阶梯，计算结果两段踏步宽高将不等");

                            fp = p;
                            fr = r;
                            n = fh / r;
                            Double valiableR = Sh - fh;
                            // The first flight's run is its n-1 treads of width p, and the second
                            // flight's run is scaled from it by the ratio of the two heights.
                            Double valiableFirstLength = p * (n - 1);
                            Double valiableMLength = valiableFirstLength * valiableR / fh;
                            if (valiableMLength / 300 + 1 == 0 || valiableMLength / 300 + 1 < 0) {
                                ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                                return false;
                            }
                            Double tempSr = calStairsNum(valiableMLength, valiableR, valiableMLength / 300 + 1, 300.);
                            m = new BigDecimal(valiableR / tempSr).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                            //第二阶踏步高
                            sr = (Sh - fh) / m;
                            //第二阶踏步宽
                            sp = valiableMLength / (m - 1);
                            // Sl is registered as the sum of both flight runs and the landing.
                            array.addExpress("Sl", valiableFirstLength + valiableMLength + pw + "");
                        } else if (rn == 0) {
                            ToastUtils.showLong(getContext(), "输入数据踏步宽高值只适用于某一段阶梯，计算结果两段踏步宽高将不等");
                            sp = p;
                            sr = r;
                            Double valiableR = Sh - fh;
                            m = valiableR / r;
                            Double valiableMLength = p * (m - 1);
                            // Mirror case: the second flight's run comes from p and its step
                            // count, and the first flight's run is scaled by fh over the remaining
                            // height.
                            Double valiableFirstLength = valiableMLength * fh / valiableR;
                            if (valiableFirstLength / 300 + 1 == 0 || valiableFirstLength / 300 + 1 < 0) {
                                ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                                return false;
                            }
                            Double tempFr = calStairsNum(valiableFirstLength, fh, valiableFirstLength / 300 + 1, 300.);
                            n = new BigDecimal(fh / tempFr).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                            //第一阶踏步高
                            fr = fh / n;
                            //第一阶踏步宽

                            fp = valiableFirstLength / (n - 1);
                            array.addExpress("Sl", valiableFirstLength + valiableMLength + pw + "");
                        } else {
                            ToastUtils.showLong(getContext(), "输入数据无法准确确定楼梯规格，请继续输入总长或踏步高!");
                            return false;
                        }
                    } else if (Sl != null && pw == null && p != null && r != null) {
                        // Same logic as the case without Sl, except that Sl is known and the
                        // landing pw is the length left over.
                        Double hn = fh % r;
                        Double rn = (Sh - fh) % r;
                        if (hn == 0 && rn == 0) {
                            fp = p;
                            sp = p;
                            fr = r;
                            sr = r;
                            n = fh / fr;
                            m = (Sh - fh) / sr;
                            Double tempPw = Sl - p * (n + m - 2);
                            // A landing of zero or less means the steps alone already fill Sl.
                            if (tempPw <= 0) {
                                ToastUtils.showLong(getContext(), "输入数据有误，请检查!");
                                return false;
                            }
                            array.addExpress("pw", tempPw + "");
                        } else if (hn == 0) {
                            ToastUtils.showLong(getContext(), "输入数据踏步宽高值只适用于某一段阶梯，计算结果两段踏步宽高将不等");

                            fp = p;
                            fr = r;
                            n = fh / r;
                            Double valiableR = Sh - fh;
                            Double valiableFirstLength = p * (n - 1);
                            Double valiableMLength = valiableFirstLength * valiableR / fh;
                            // The two flight runs must leave room for a landing inside Sl.
                            if (valiableFirstLength + valiableMLength >= Sl) {
                                ToastUtils.showLong(getContext(), "输入数据有误，请检查!");
                                return false;
                            }
                            if (valiableMLength / 300 + 1 == 0 || valiableMLength / 300 + 1 < 0) {
                                ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                                return false;
                            }
                            Double tempSr = calStairsNum(valiableMLength, valiableR, valiableMLength / 300 + 1, 300.);
                            m = new BigDecimal(valiableR / tempSr).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                            //第二阶踏步高
                            sr = (Sh - fh) / m;
                            //第二阶踏步宽
                            sp = valiableMLength / (m - 1);
                            array.addExpress("pw", (Sl - valiableFirstLength - valiableMLength) + "");
                        } else if (rn == 0) {
                            ToastUtils.showLong(getContext(), "输入数据踏步宽高值只适用于某一段阶梯，计算结果两段踏步宽高将不等");
                            sp = p;
                            sr = r;
                            Double valiableR = Sh - fh;
                            m = valiableR / r;
                            Double valiableMLength = p * (m - 1);
                            Double valiableFirstLength = valiableMLength * fh / valiableR;
                            if (valiableFirstLength + valiableMLength >= Sl) {
                                ToastUtils.showLong(getContext(), "输入数据有误，请检查!");
                                return false;
                            }
                            if (valiableFirstLength / 300 + 1 == 0 || valiableFirstLength / 300 + 1 < 0) {
                                ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                                return false;
                            }
                            Double tempFr = calStairsNum(valiableFirstLength, fh, valiableFirstLength / 300 + 1, 300.);
                            n = new BigDecimal(fh / tempFr).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                            //第一阶踏步高
                            fr = fh / n;
                            //第一阶踏步宽

                            fp = valiableFirstLength / (n - 1);
                            array.addExpress("pw", (Sl - valiableFirstLength - valiableMLength) + "");
                        } else {
                            ToastUtils.showLong(getContext(), "输入踏步宽高数据两段阶梯均不能适用，请检查!");
                            return false;
                        }
                    } else if (Sl != null && pw != null && p == null && r == null) {
                        // Neither step size is given. The run is split in proportion to the flight
                        // heights and each flight is searched separately with calStairsNum, so the
                        // two flights can end with different treads and risers.
                        Double valiableLength = Sl - pw;
                        Double valiableR = Sh - fh;
                        Double valiableFirstLength = valiableLength * fh / Sh;
                        if (valiableFirstLength / 300 + 1 == 0 || valiableFirstLength / 300 + 1 < 0) {
                            ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                            return false;
                        }
                        fr = calStairsNum(valiableFirstLength, fh, valiableFirstLength / 300 + 1, 300.);
                        n = new BigDecimal(fh / fr).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();

                        fp = valiableFirstLength / (n - 1);

                        Double tempSr = calStairsNum(valiableLength - valiableFirstLength, valiableR, (valiableLength - valiableFirstLength) / 300 + 1, 300.);
                        m = new BigDecimal(valiableR / tempSr).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //第二阶踏步高
                        sr = (Sh - fh) / m;
                        //第二阶踏步宽
                        sp = (valiableLength - valiableFirstLength) / (m - 1);
                    } else {
                        // Any other combination with fh given ends here, for example Sl and r with
                        // no pw.
                        ToastUtils.showLong(getContext(), "输入数据不全，请检查!");
                        return false;
                    }
                    // This branch reports a separate riser height for each flight.
                    array.addExpress("fp", fp + "");
                    array.addExpress("sp", sp + "");
                    array.addExpress("fr", fr + "");
                    array.addExpress("sr", sr + "");

                }

                array.addExpress("n", n + "");
                // The area formulas that follow are text over the names. Each flight has n-1 or
                // m-1 treads and n or m risers, and the stepped side profile is half of each
                // tread-by-riser rectangle. The slab side and the underside both use the diagonal
                // √(Sl²+Sh²). Example: Sl=5880 and Sh=3000 give a diagonal of about 6601.
                array.addExpress("m", m + "");
                //平台面积
                array.addExpress("plts", "pw*sw");
                //踏步面积
                array.addExpress("ps", "fp×sw×(n-1)+sp×sw×(m-1)");
                //踢脚面积
                array.addExpress("rs", "fr×sw×n+sr×sw×m");
                //楼梯踏步单侧面面积
                array.addExpress("cs", "0.5×(fp×fr×n+sr×sp×m)");
                //梯板侧面积
                array.addExpress("bcs", "√(Sl×Sl+Sh×Sh)×Ss");
                //楼梯底面装修面积
                array.addExpress("ds", "sw×√(Sl×Sl+Sh×Sh)");
                // Execute evaluates the collected expressions, and its boolean becomes the
                // method's result.
                result = array.Execute(getContext());
            }
        } catch (Exception e) {
            // Any exception in the body ends here with a generic toast. For example, r=0 makes
            // Sh/r infinite, and converting that to BigDecimal throws.
            ToastUtils.showLong(getContext(), "计算错误");
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 按踏步宽递归调整，使踏步高落在125~175之间，返回踏步高
     */
    private Double calStairsNum(Double l, Double h, Double nTemp, Double pTemp) {
        // Finds a riser height for run l and height h. It starts from h/nTemp, and while that lies
        // outside 125 to 175 it moves the tread width pTemp by 5 mm, recounts the steps as
        // l/pTemp+1 rounded half up, and recurses. Wider treads give fewer steps and taller
        // risers.
        Double result = 1.0;
        try {
            result = h / nTemp;
            // Once the width leaves 10 to 3000 or the count is 3 or fewer, the current h/nTemp is
            // returned after a toast, even if it lies outside the range.
            if (pTemp > 3000 || pTemp < 10 || nTemp <= 3) {
                ToastUtils.showLong(getContext(), "输入数据有误");
                return result;
            }
            // Example: l=3400, h=3000 and nTemp=12.33 give 243 mm, which is too tall, so the width
            // steps down through 295, 290 and so on; at 205 the count rounds to 18, and
            // 3000/18≈166.67 is returned.
            if (result < 125) {
                //踏步高过小，加大踏步宽后继续递归
                Double ptemp = pTemp + 5;
                Double temp = l / ptemp + 1;
                Double ntemp = new BigDecimal(temp).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                result = calStairsNum(l, h, ntemp, ptemp);
            } else if (result > 175) {
                //踏步高过大，减小踏步宽后继续递归
                Double ptemp = pTemp - 5;
                Double temp = l / ptemp + 1;
                Double ntemp = new BigDecimal(temp).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                result = calStairsNum(l, h, ntemp, ptemp);
            }
        } catch (Exception e) {
            // Any exception in the search yields 1.0 after a toast, and the callers then divide
            // the height by that value to get a step count.
            result = 1.0;
            ToastUtils.showLong(getContext(), "递归溢出");
            e.printStackTrace();
        }
        return result;
    }
}
