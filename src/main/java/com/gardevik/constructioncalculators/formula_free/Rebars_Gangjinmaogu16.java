/*
 * Computes rebar anchorage and lap lengths from lookup tables keyed to the 16G101-1 atlas.
 * StartConfig declares one input panel whose keyed selects and edit fields doCalculate reads back
 * by the same names, and whose result fields la, lb and lc doCalculate writes. doCalculate checks
 * diameter and cover and derives a combined correction factor. Then, for each result, it maps the
 * steel grade, concrete grade, seismic level, diameter and overlap percentage to a row and column
 * of a Maogu table and multiplies the looked-up value by the diameter. A result of 0 marks a
 * combination the table does not cover.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfSelect;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.data.Maogu;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.NumberUtils;

/**
 * 钢筋锚固长度（依据：16G101-1图集）（自由公式）
 */
public class Rebars_Gangjinmaogu16 extends ActivityBaseConfig implements GBasePanel.ICalculate {
    /**
     * Widget labels; strLab through strLiE are later set as result aliases, chosen by seismic
     * level.
     */
    private static String qiangdu = "混凝土强度等级";
    private static String gangjinzhonglei = "钢筋种类";
    private static String gangjintype = "钢筋品种";
    private static String kangzhen = "抗震等级";
    private static String zhijing = "钢筋直径";
    private static String guocheng = "施工过程";
    private static String baohu = "保护层厚度";
    private static String dajie = "搭接钢筋面积百分率";
    private static String strLab = "基本锚固(Lab)";
    private static String strLabE = "抗震基本锚固(LabE)";
    private static String strLa = "非抗震锚固(La)";
    private static String strLaE = "抗震锚固(LaE)";
    private static String strLi = "非抗震搭接(Li)";
    private static String strLiE = "抗震搭接(LiE)";
    private static String shuoming = "当锚固钢筋的保护层厚度不大于5d时，锚固钢筋长度范围内应设置横向构造钢筋，其直径不应小于d/4(d为锚固钢筋的最大直径);对梁、柱等构件间距不应大于5d,对板、墙等构件间距不应大于10d,且均不应大于100(d为锚固钢筋的最小直径)";
    private static String shuoming1 = "注:保护层厚度就是指最外层钢筋外边缘至混凝土表面的距离,d是钢筋直径。保护层厚度小于3d时取0.8，大于5d时取0.7,在3d到5d之间用内插法取值。比如4d的时候取0.75。";
    private static String shuoming2 = "注:la不应小于200。\n HPB300级钢筋末端应做180°弯钩，弯后平直段长度不应小于3d,但作受压钢筋时可不做弯钩。";
    private static String shuoming3 = "注:数据为0表示在图集中提供的表格里无法查找到对应的值";

    @Override
    public void StartConfig() {
        GPanelUIConfig config = new GPanelUIConfig();
        // The values of the concrete, steel, seismic and overlap selects are table coordinates
        // that doCalculate truncates to int, so their addValue order must follow the Maogu table
        // layout.
        UiDescriptorOfSelect tempParamqiangdu = new UiDescriptorOfSelect(qiangdu);
        UiDescriptorOfSelect tempParamgangjitype = new UiDescriptorOfSelect(gangjintype);
        UiDescriptorOfSelect tempParamkangzhen = new UiDescriptorOfSelect(kangzhen);
        UiDescriptorOfSelect tempParamgangjinzhonglei = new UiDescriptorOfSelect(gangjinzhonglei);
        UiDescriptorOfSelect tempParamguocheng = new UiDescriptorOfSelect(guocheng);
        UiDescriptorOfSelect tempParamdajie = new UiDescriptorOfSelect(dajie);

        //混凝土强度等级的选择列
        tempParamqiangdu.addValue("C20", "0");
        tempParamqiangdu.addValue("C25", "1");
        tempParamqiangdu.addValue("C30", "2");
        tempParamqiangdu.addValue("C35", "3");
        tempParamqiangdu.addValue("C40", "4");
        tempParamqiangdu.addValue("C45", "5");
        tempParamqiangdu.addValue("C50", "6");
        tempParamqiangdu.addValue("C55", "7");
        tempParamqiangdu.addValue("≥C60", "8");

        //钢筋品种的选择列
        tempParamgangjitype.addValue("HPB300", "0");
        tempParamgangjitype.addValue("HRB335 HRBF335", "1");
        tempParamgangjitype.addValue("HRB400 HRBF400", "2");
        tempParamgangjitype.addValue("RRB400", "3");
        tempParamgangjitype.addValue("HRB500 HRBF500", "4");

        //抗震等级的选择列
        tempParamkangzhen.addValue("一级抗震", "0");
        tempParamkangzhen.addValue("二级抗震", "1");
        tempParamkangzhen.addValue("三级抗震", "2");
        tempParamkangzhen.addValue("四级抗震", "3");
        tempParamkangzhen.addValue("非抗震", "4");

        //钢筋种类的选择列，值为修正系数
        tempParamgangjinzhonglei.addValue("一般钢筋", "1");
        tempParamgangjinzhonglei.addValue("环氧树脂涂层带肋钢筋", "1.25");

        //施工过程的选择列
        tempParamguocheng.addValue("正常", "1");
        // Like p, w is used as a raw multiplier, not an index.
        tempParamguocheng.addValue("易受扰动", "1.1");

        //搭接钢筋面积百分率
        tempParamdajie.addValue("≤25", "0");
        // r is the innermost row coordinate of the lap tables; choosing 100% (2) makes the seismic
        // lap result 0.
        tempParamdajie.addValue("50%", "1");
        tempParamdajie.addValue("100%", "2");

        config.addParams(new UiDescriptorOfTextLabel("参考16G101-1第57页"));
        // These setName keys are the ones doCalculate passes to getValue, so renaming one here
        // requires the same change there.
        config.addParams(tempParamqiangdu.setName("c"));//混凝土强度等级Select
        config.addParams(tempParamgangjitype.setName("t"));//钢筋品种
        config.addParams(tempParamkangzhen.setName("l"));//抗震等级
        config.addParams(new UiDescriptorOfEditText(zhijing, "单位:mm").setName("d"));//钢筋直径
        config.addParams(tempParamgangjinzhonglei.setName("p"));//钢筋种类
        config.addParams(tempParamguocheng.setName("w"));//施工过程
        config.addParams(tempParamdajie.setName("r"));//搭接钢筋面积百分率
        config.addParams(new UiDescriptorOfEditText(baohu, "单位:mm").setName("b"));//保护层厚度
        // Results la, lb and lc are filled by doCalculate, which also replaces these labels with
        // the seismic or non-seismic term.
        config.addResult(new UiDescriptorOfTextView(strLab,getResourceString(R.string.showMillimeter)).setName("la"));
        config.addResult(new UiDescriptorOfTextView("受拉钢筋锚固(La)",getResourceString(R.string.showMillimeter)).setName("lb"));
        config.addResult(new UiDescriptorOfTextView("纵向搭接长度(Li)",getResourceString(R.string.showMillimeter)).setName("lc"));
        config.addResult(new UiDescriptorOfTextLabel(shuoming3));
        config.setRecordable(true);
        configs.add(config);
    }


    @Override
    public boolean doCalculate(GParamsContainer paramout) {
        boolean isSuccess = true;
        //名词解释
        //Lab 基本锚固长度, LabE 抗震基本锚固长度
        //La 非抗震锚固长度, LaE 抗震锚固长度
        //Li 非抗震搭接长度, LiE 抗震搭接长度
        GParam[] params = new GParam[3];
        // The result params are kept so their display aliases can be renamed during the lookups
        // below.
        params[0] = paramout.getParam("la");
        params[1] = paramout.getParam("lb");
        params[2] = paramout.getParam("lc");

        // The concrete grade c is 0–8, the steel grade t is 0–4 and the overlap r is 0–2. The
        // seismic level l is 0–4, where 3 is grade four and 4 is non-seismic.
        int c = (int) paramout.getValue("c").doubleValue();
        int t = (int) paramout.getValue("t").doubleValue();
        int l = (int) paramout.getValue("l").doubleValue();
        int r = (int) paramout.getValue("r").doubleValue();

        Double d = paramout.getValue("d");
        Double p = paramout.getValue("p");
        Double w = paramout.getValue("w");
        Double b = paramout.getValue("b");

        // Diameter and cover are typed in and are checked for null. Each failed check shows a
        // toast and returns false before any result is written.
        if (d == null || b == null) {
            pushToast(R.string.maoguerror2);
            return false;
        }

        // A zero diameter would make the interpolation divisor 5d-3d zero.
        if (NumberUtils.isZero(d)) {
            pushToast(R.string.maoguerror3);
            return false;
        }
        if (NumberUtils.isZero(b)) {
            pushToast(R.string.maoguerror4);
            return false;
        }

        // The cover factor is 0.8 at exactly 3d, falls linearly from 0.8 to 0.7 between 3d and 5d,
        // and is 0.7 from 5d up; below 3d it stays 1. For d = 20 and b = 80:
        // (80-100)×(-0.1)/40+0.7 = 0.75.
        double temp3_1 = 0;

        //计算保护层厚度影响系数，3d到5d之间用内插法取值
        if (NumberUtils.isZero(b - 3 * d)) temp3_1 = 0.8;
        else if (b > 3 * d && b < 5 * d) temp3_1 = (b - 5 * d) * (0.7 - 0.8) / (5 * d - 3 * d) + 0.7;
        else if (b >= 5 * d) temp3_1 = 0.7;
        else temp3_1 = 1;
        // This modifier applies to lb and lc but not to the basic length la; e.g. 0.75 × 1.1 ×
        // 1.25 ≈ 1.031.
        double temp3 = temp3_1 * w * p;

        //计算基本锚固la
        {
            //表格的行和列
            int i = t;
            int j = c;
            //四级抗震或非抗震时查基本锚固(Lab)表，只由混凝土强度等级和钢筋品种决定
            if (l == 4 || l == 3) {
                params[0].setParamAlias(l == 3 ? strLabE : strLab);
                // The Lab table has four steel rows: RRB400 (3) shares the HRB400 row 2, and
                // HRB500 (4) moves to row 3.
                if (t >= 3) i = t - 1;
                int value = Maogu.getValue_16G101(i, j, Maogu.TYPE.Lab);
                paramout.setValue("la", value * d);
            } else {
                params[0].setParamAlias(strLabE);
                // The seismic tables have no RRB400 row, so that grade yields 0.
                if (t == 3) {
                    paramout.setValue("la", 0.0);
                } else {
                    if (t == 4) i = t - 1;
                    // LabE holds two rows per steel grade, the first for seismic grades one and
                    // two and the second for grade three; e.g. HRB500 at grade three gives i =
                    // 3×2+1 = 7.
                    if (l <= 1) i = i * 2;
                    if (l == 2) i = i * 2 + 1;
                    int value = Maogu.getValue_16G101(i, j, Maogu.TYPE.LabE);
                    paramout.setValue("la", value * d);
                }
            }
        }

        //计算锚固长度lb
        {
            //表格的行和列
            int i = t;
            int j = c;
            if (l == 4 || l == 3) {
                params[1].setParamAlias(l == 3 ? strLaE : strLa);
                if (t >= 3) i = t - 1;
                // C20 has no column for diameters above 25 mm, so that case yields 0.
                if ((c == 0) && (d > 25)) {
                    paramout.setValue("lb", 0.0);
                } else {
                    // C20 occupies column 0 alone; each higher concrete grade has a pair of
                    // columns, 2c-1 for d ≤ 25 and 2c for d > 25. E.g. C30 (c = 2) with d = 28
                    // reads column 4.
                    if (c == 0 && d <= 25) j = 0;
                    else if (d <= 25) j = j * 2 - 1;
                    else j = j * 2;
                    int value = Maogu.getValue_16G101(i, j, Maogu.TYPE.La);
                    double la = value * temp3 * d;
                    //锚固长度不应小于200
                    if (value != 0 && la < 200) la = 200.0;
                    paramout.setValue("lb", la);
                }
            } else {
                params[1].setParamAlias(strLaE);
                // The seismic anchorage excludes RRB400 and C20 with d > 25, as the basic length
                // does.
                if (t == 3 || ((c == 0) && (d > 25))) {
                    paramout.setValue("lb", 0.0);
                } else {
                    if (t == 4) i = t - 1;
                    if (c == 0 && d <= 25) j = 0;
                    else if (d <= 25) j = j * 2 - 1;
                    else j = j * 2;

                    // Rows double exactly as for LabE: one row for seismic grades one and two, the
                    // next for grade three.
                    if (l <= 1) i = i * 2;
                    if (l == 2) i = i * 2 + 1;
                    int value = Maogu.getValue_16G101(i, j, Maogu.TYPE.LaE);
                    double la = value * temp3 * d;
                    //锚固长度不应小于200
                    if (value != 0 && la < 200) la = 200.0;
                    paramout.setValue("lb", la);
                }
            }
        }

        //计算搭接长度lc
        {
            //表格的行和列
            int i = t;
            int j = c;
            //四级抗震或非抗震时，使用非抗震纵向搭接计算方法
            if (l == 4 || l == 3) {
                params[2].setParamAlias(l == 3 ? strLiE : strLi);
                if (t >= 3) i = t - 1;
                if ((c == 0) && (d > 25)) {
                    paramout.setValue("lc", 0.0);
                }
                //搭接钢筋面积百分率决定表格的行
                else {
                    // Li rows come in groups of three per steel grade, one for each overlap
                    // percentage; e.g. HRB400 (i = 2) at 50% (r = 1) reads row 7.
                    i = i * 3 + r;

                    if (c == 0 && d <= 25) j = 0;
                    else if (d <= 25) j = j * 2 - 1;
                    else j = j * 2;

                    int value = Maogu.getValue_16G101(i, j, Maogu.TYPE.Li);
                    double li = value * temp3 * d;
                    //搭接长度不应小于300
                    if (value != 0 && li < 300) li = 300.0;
                    paramout.setValue("lc", li);
                }
            }
            //一至三级抗震时，使用抗震纵向搭接计算方法
            else {
                params[2].setParamAlias(strLiE);
                //搭接钢筋面积百分率为100%时，取0
                if (r == 2 || ((c == 0) && (d > 25)) || t == 3) {
                    paramout.setValue("lc", 0.0);
                } else {
                    if (c == 0 && d <= 25) j = 0;
                    else if (d <= 25) j = j * 2 - 1;
                    else j = j * 2;
                    // LiE steel groups 0–3 serve seismic grades one and two, and groups 4–7 (t+4,
                    // or 7 for HRB500) serve grade three. Each group then splits in two by
                    // overlap, so HRB500 at grade three with 50% overlap reads row 7×2+1 = 15.
                    if (l <= 1) i = t == 4 ? t - 1 : t;
                    if (l == 2) i = t == 4 ? t + 3 : t + 4;

                    if (r == 0) i = i * 2;
                    if (r == 1) i = i * 2 + 1;
                    int value = Maogu.getValue_16G101(i, j, Maogu.TYPE.LiE);
                    double li = value * temp3 * d;
                    //搭接长度不应小于300
                    if (value != 0 && li < 300) li = 300.0;
                    paramout.setValue("lc", li);
                }
            }
        }
        // Reached only after all three results have been written.
        return isSuccess;
    }
}
