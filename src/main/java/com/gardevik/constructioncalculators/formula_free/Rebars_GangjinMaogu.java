/*
 * Computes rebar anchorage and lap lengths from concrete grade, bar type, seismic grade, coating,
 * construction condition, bar diameter, cover and lap percentage. StartConfig builds one panel of
 * selects and inputs whose option values are either indexes or multipliers, and registers three
 * results but no expression. doCalculate reads those values, rejects missing or zero inputs,
 * builds correction factors, and looks up a base coefficient through Maogu.getValue_11G101. It
 * then writes la, lb and lc as multiples of the diameter, relabelling the results as seismic or
 * non-seismic according to the chosen grade.
 */
package com.gardevik.constructioncalculators.formula_free;

import android.graphics.Color;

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

public class Rebars_GangjinMaogu extends ActivityBaseConfig implements GBasePanel.ICalculate {

    private static String qiangdu = "混凝土强度等级";
    private static String gangjinzhonglei = "钢筋种类";
    private static String gangjintype = "钢筋品种";
    private static String kangzhen = "抗震等级";
    private static String zhijing = "钢筋直径";
    private static String guocheng = "施工过程";
    private static String baohu = "保护层厚度";// C值
    private static String dajie = "搭接钢筋面积百分率";
    private static String maogustyle = "锚固方式";
    private static String strLabE = "基本锚固(LabE)";
    private static String strLab = "基本锚固(Lab)";
    private static String strLa = "非抗震锚固(La)";
    private static String strLaE = "抗震锚固(LaE)";
    private static String strLi = "非抗震搭接(Li)";
    private static String strLiE = "抗震搭接(LiE)";
    private static String shuoming = "当锚固钢筋的保护层厚度不大于5d时，锚固钢筋长度范围内应设置横向构造钢筋，其直径不应小于d/4(d为锚固钢筋的最大直径);对梁、柱等构件间距不应大于5d,对板、墙等构件间距不应大于10d,且均不应大于100(d为锚固钢筋的最小直径)";
    private static String shuoming1 = "注:保护层厚度就是指最外层钢筋外边缘至混凝土表面的距离,d是钢筋直径。保护层厚度小于3d时取0.8，大于5d时取0.7,在3d到5d之间用内插法取值。比如4d的时候取0.75。";
    private static String shuoming2 = "注:la不应小于200。\n HPB300级钢筋末端应做180°弯钩，弯后平直段长度不应小于3d,但作受压钢筋时可不做弯钩。";

    @Override
    public void StartConfig() {
        GPanelUIConfig vg = new GPanelUIConfig();
        UiDescriptorOfSelect ods = new UiDescriptorOfSelect(qiangdu);
        UiDescriptorOfSelect odsType = new UiDescriptorOfSelect(gangjintype);
        UiDescriptorOfSelect odsKzhen = new UiDescriptorOfSelect(kangzhen);
        UiDescriptorOfSelect odsginzhonglei = new UiDescriptorOfSelect(gangjinzhonglei);
        UiDescriptorOfSelect odsguocheng = new UiDescriptorOfSelect(guocheng);

        // Grades are stored as indexes 0 to 8, which doCalculate passes as the second argument of
        // the Maogu lookup.
        ods.addValue("C20", "0");
        ods.addValue("C25", "1");
        ods.addValue("C30", "2");
        ods.addValue("C35", "3");
        ods.addValue("C40", "4");
        ods.addValue("C45", "5");
        ods.addValue("C50", "6");
        ods.addValue("C55", "7");
        ods.addValue("≥C60", "8");


        // RRB400 shares value 2 with HRB400, so both bar types give the same lookup key.
        odsType.addValue("HPB300", "0");
        odsType.addValue("HRB335 HRBF335", "1");
        odsType.addValue("HRB400 HRBF400", "2");
        odsType.addValue("RRB400", "2");
        odsType.addValue("HRB500 HRBF500", "3");

        // The values run from 0 to 4; doCalculate folds 0 and 1 into one seismic level and treats
        // 4 as non-seismic.
        odsKzhen.addValue("一级抗震", "0");
        odsKzhen.addValue("二级抗震", "1");
        odsKzhen.addValue("三级抗震", "2");
        odsKzhen.addValue("四级抗震", "3");
        odsKzhen.addValue("非抗震", "4");

        // These option values are multipliers, read directly as factors in the anchorage
        // coefficient product.
        odsginzhonglei.addValue("一般钢筋", "1");
        odsginzhonglei.addValue("环氧树脂涂层带肋钢筋", "1.25");

        odsguocheng.addValue("正常", "1");
        odsguocheng.addValue("易受扰动", "1.1");

        vg.addParams(new UiDescriptorOfTextLabel("参考11G101-1第53页"));
        vg.addParams(ods.setName("c"));
        vg.addParams(odsType.setName("t"));
        vg.addParams(odsKzhen.setName("l"));
        vg.addParams(odsginzhonglei.setName("p"));
        vg.addParams(odsguocheng.setName("w"));
        vg.addParams(new UiDescriptorOfTextLabel(shuoming, Color.GRAY, 16));
        vg.addParams(new UiDescriptorOfEditText(zhijing, "单位:mm").setName("d"));
        vg.addParams(new UiDescriptorOfEditText(baohu, "单位:mm").setName("b"));
        vg.addParams(new UiDescriptorOfEditText(dajie, "输入百分号前的数字").setName("r"));
        vg.addParams(new UiDescriptorOfTextLabel(shuoming1, Color.BLUE, 16));

        // These labels are only initial; doCalculate reassigns all three on every run, switching
        // to the non-seismic names when 非抗震 is chosen.
        vg.addResult(new UiDescriptorOfTextView(strLabE, getResourceString(R.string.showMillimeter)).setName("la")); //"基本锚固(LabE)"
        vg.addResult(new UiDescriptorOfTextView(strLaE, getResourceString(R.string.showMillimeter)).setName("lb"));//"抗震锚固(LaE)"
        vg.addResult(new UiDescriptorOfTextView(strLiE, getResourceString(R.string.showMillimeter)).setName("lc"));//"抗震搭接(LiE)"
        vg.addResult(new UiDescriptorOfTextLabel(shuoming2, Color.DKGRAY, 16));
        vg.setRecordable(true);
        configs.add(vg);
    }

    @Override
    public boolean doCalculate(GParamsContainer variables) {

        // The result params are fetched first so their labels can be changed before values are
        // written.
        GParam[] resultparams = new GParam[3];
        resultparams[0] = variables.getParam("la");
        resultparams[1] = variables.getParam("lb");
        resultparams[2] = variables.getParam("lc");

        // Every input must have a value; a single missing one shows an error toast and returns
        // false before any intValue call could meet null.
        String[] prompt = {"c", "t", "l", "d", "p", "w", "b", "r"};
        for (String string : prompt) {
            if (variables.getValue(string) == null) {
                pushToast(R.string.maoguerror2);
                return false;
            }
        }

        int cset = variables.getValue("c").intValue(); //混凝土强度等级
        int ctype = variables.getValue("t").intValue();//钢筋品种
        int kzhen = variables.getValue("l").intValue();//抗震等级
        // The lap percentage is truncated to an integer, so 33.5 is treated as 33.
        int r = variables.getValue("r").intValue();// 搭接钢筋面积百分率
        // 一、二级抗震为0,三级抗震为1,四级抗震及非抗震为2
        int kzhenLevel = 0;
        // Example: 二级抗震 (1) maps to level 0, 三级 (2) to level 1, and 四级 (3) and non-seismic (4) to
        // level 2.
        if (kzhen <= 1) kzhenLevel = 0;
        if (kzhen == 2) kzhenLevel = 1;
        if (kzhen > 2) kzhenLevel = 2;

        double d = variables.getValue("d").doubleValue();//钢筋直径
        // A zero diameter is rejected because every result is a multiple of d.
        if (NumberUtils.isZero(Double.valueOf(d))) {
            pushToast(R.string.maoguerror3);
            return false;
        }
        double modifyc = 1;// 锚固直径系数
        if (d > 25)
            modifyc = 1.1;
        // Level 0 gives 1.15, level 1 gives 1.05, and level 2 keeps 1.0; only the seismic branch
        // uses this factor.
        double modifyjzh = 1.0f;// 抗震等级修正系数
        if (kzhenLevel == 0)
            modifyjzh = 1.15;
        else if (kzhenLevel == 1)
            modifyjzh = 1.05;
        double modifyp = variables.getValue("p").doubleValue();//钢筋种类 环氧树脂涂层
        double modifyonly = variables.getValue("w").doubleValue();//施工过程
        double modifyb = 1;
        double modifyr = 1.2;
        double b = variables.getValue("b").doubleValue();
        if (NumberUtils.isZero(Double.valueOf(b))) {
            pushToast(R.string.maoguerror4);
            return false;
        }

        // Example with d=20: b=60 gives 0.8, b=80 gives 0.7+(-20)(-0.1)/40=0.75, and b of 100 or
        // more gives 0.7.
        if (NumberUtils.isZero(Double.valueOf(b - 3 * d))) {
            modifyb = 0.8;
        } else if (b > 3 * d && b < 5 * d) {
            modifyb = 0.7 + (b - 5 * d) * (0.7 - 0.8) / (5 * d - 3 * d);
        } else if (b >= 5 * d) {
            modifyb = 0.7;
        }
        // modifyb:保护层厚度修正系数:等于3d时取0.8,不小于5d时取0.7,3d到5d之间线性内插
        // 搭接百分比
        if (r > 25 && r < 50) {
            // The lap factor stays 1.2 up to 25 percent and rises linearly to 1.4 at 50 and 1.6 at
            // 100; for example r=40 gives 1.4-10×0.2/25=1.32, and r=75 gives 1.5.
            modifyr = 1.4 + (r - 50) * (1.4 - 1.2) / 25.0;
        } else if (r == 50) {
            modifyr = 1.4;
        } else if (r > 50 && r < 100) {
            modifyr = 1.6 + (r - 100) * (1.6 - 1.4) / 50.0;
        } else if (r == 100) {
            modifyr = 1.6;
        }

        // Example: an ordinary bar with d at most 25, a normal process and b=4d gives
        // 1×1×1×0.75=0.75; a product below 0.6 is rejected with a toast.
        double maoguxishu_MIN = modifyp * modifyc * modifyonly * modifyb;
        if (maoguxishu_MIN < 0.6) {
            pushToast(R.string.maoguerror);
            return false;
        }
        // 非抗震基本锚固长度系数
        int lab = Maogu.getValue_11G101(ctype * 3 + 2, cset);
        // lab is looked up with key ctype×3+2, the level-2 slot, and the seismic branch uses it as
        // well; for example HRB400 (2) gives key 8. Option 4 (non-seismic) takes this branch.
        if (kzhen == 4) {
            resultparams[0].setParamAlias(strLab);
            resultparams[1].setParamAlias(strLa);
            resultparams[2].setParamAlias(strLi);
            // An empty table value for the chosen key and grade aborts with a toast before any
            // result is written.
            if (Maogu.IsEmpty(lab)) {
                pushToast(R.string.maoguerror1);
                return false;
            }
            // Example: lab=35, d=20, coefficient 0.75 and r=50 give la=700, lb=525 and lc=735.
            variables.setValue("la", lab * d);
            variables.setValue("lb", lab * maoguxishu_MIN * d);
            variables.setValue("lc", lab * maoguxishu_MIN * d * modifyr);
        } else {
            resultparams[0].setParamAlias(strLabE);
            resultparams[1].setParamAlias(strLaE);
            resultparams[2].setParamAlias(strLiE);
            // The seismic key uses the computed level, so HRB400 at grade three gives 2×3+1=7.
            int labE = Maogu.getValue_11G101(ctype * 3 + kzhenLevel, cset);
            if (Maogu.IsEmpty(labE)) {
                pushToast(R.string.maoguerror1);
                return false;
            }
            variables.setValue("la", labE * d);
            // lb and lc are built from the non-seismic lab times modifyjzh, while la alone uses
            // labE.
            variables.setValue("lb", modifyjzh * maoguxishu_MIN * lab * d);
            variables.setValue("lc", modifyjzh * maoguxishu_MIN * lab * d * modifyr);
        }

        return true;
    }
}
