/*
 * Configures a single-page stair calculator and computes its results: StartConfig registers the
 * input fields and result views under short parameter names, and doCalculate reads those names
 * back from the container. doCalculate checks that a height is present along with either a length
 * or both step sizes. It then picks the branch matching which of length, step height and step
 * width are blank, and adds expressions for the missing values and the step count to a
 * GExpressArray. When both step sizes are blank it calls the recursive calStairsNum to search for
 * a tread width giving a step height between 125 and 175 mm. Fixed area formulas are appended, and
 * after Execute succeeds the corrected width and height views are filled.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GExpressArray;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.Set;

public class StairsCal extends ActivityBaseConfig implements GBasePanel.ICalculate {
    private String stepWidth = "踏步宽P";
    private String stepHeight = "踏步高R";
    private String stairsHeight = "楼梯高H";
    private String stairsLength = "楼梯长L";
    private String stairsNum = "楼梯阶数n";
    private String stairsWidth ="楼梯台阶宽";
    private String stairSthickness ="楼梯板厚";
    private String shuoming="输入规则:楼梯高H(必填),楼梯长L不填时踏步宽高必填（单位：毫米）；不填的将以默认标准（见公式说明）自动计算";
    @Override
    public void StartConfig() {

        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.stairsnormal;
        page1.addParams(new UiDescriptorOfTextLabel(shuoming));
        // The setName strings are the identifiers doCalculate reads with getValue and that the
        // expression strings refer to, so renaming one means editing both places.
        page1.addParams(new UiDescriptorOfEditText(stairsHeight, "单位:mm").setName("Sh"));
        page1.addParams(new UiDescriptorOfEditText(stairsLength, "选填").setName("Sl"));
        page1.addParams(new UiDescriptorOfEditText(stairsWidth, "选填").setName("Sw"));
        page1.addParams(new UiDescriptorOfEditText(stairSthickness, "选填").setName("Ss"));
        page1.addParams(new UiDescriptorOfEditText(stepHeight, "选填").setName("r"));
        page1.addParams(new UiDescriptorOfEditText(stepWidth, "选填").setName("sw"));
        page1.addResult(new UiDescriptorOfTextView(stairsNum).setName("sn"));
        // These two results get no short name; doCalculate fetches them by this exact label text
        // with getParam, so the labels must match.
        page1.addResult(new UiDescriptorOfTextView("修正踏步宽").setShowable(true));
        page1.addResult(new UiDescriptorOfTextView("修正踏步高").setShowable(true));
        page1.addResult(new UiDescriptorOfTextView("踏步面积").setName("ps"));
        page1.addResult(new UiDescriptorOfTextView("踢脚面积").setName("rs"));
        page1.addResult(new UiDescriptorOfTextView("楼梯踏步单侧面面积").setName("cs"));
        page1.addResult(new UiDescriptorOfTextView("梯板侧面积").setName("bcs"));
        page1.addResult(new UiDescriptorOfTextView("楼梯底面装修面积").setName("ds"));
        page1.setRecordable(true);
        configs.add(page1);


    }


    @Override
    public boolean doCalculate(GParamsContainer container) {
        try {

            // A null value means the field was left blank; the branches below choose what to
            // compute from which of these four are null.
            Double Sh = (Double)container.getValue("Sh");//楼梯高
            Double Sl = (Double)container.getValue("Sl");//平面长度
            Double sh = (Double)container.getValue("r");//踏步高
            Double sw = (Double)container.getValue("sw");//踏步宽

            if (Sh == null) {
                ToastUtils.showLong(getContext(), "请输入楼梯高度!");
            } else if(Sl == null && (sh == null || sw == null)){
                ToastUtils.showLong(getContext(), "请输入楼梯长度或台阶宽高!");
            }

            else {
                // Number of correction views to fill: 2 for width and height, 1 for width only, 0
                // when both step sizes were typed in; param holds the two views in that order.
                int resultCount = 2;
                GParam[] param = new GParam[2];

                param[0] = container.getParam("修正踏步宽");
                param[1] = container.getParam("修正踏步高");


                GExpressArray exps = new GExpressArray(container);

                // The five branches below match disjoint null patterns of Sl, sh and sw, and with
                // the checks above they cover every accepted input, so exactly one runs; the
                // locals a branch reassigns never make a later condition true.
                if(Sh!=null&&Sl!=null&&sw!=null&&sh!=null) {
                    // The step count rounds half up, e.g. Sh=3000 and sh=160 give 18.75, so sn=19.
                    String sn = "" + new BigDecimal("" + (Sh / sh)).setScale(0, BigDecimal.ROUND_HALF_UP);
                    exps.addExpress("sn", sn);
                    Double N = Double.valueOf(sn);
                    resultCount = 0;//踏步长和高有的情况下不用重新计算

                }

                if(Sh!=null&&Sl!=null&&sh!=null&&sw == null){

                    String sn = "" + new BigDecimal("" + (Sh / sh)).setScale(0, BigDecimal.ROUND_HALF_UP);
                    // Treads are one fewer than rises: Sh=3000, sh=150 and Sl=3800 give sn=20 and
                    // sw=3800/19=200.
                    exps.addExpress("sw", "Sl/("+sn+"-1)");
                    resultCount = 1;
                    Double N = Double.valueOf(sn);
                    sw = Sl/(N-1);
                    exps.addExpress("sn", sn);
                }

                if(Sh!=null&&Sl!=null&&sw!=null&&sh == null){
                    // Here the count comes from the length instead and one extra rise is added:
                    // Sl=3000 and sw=300 give sn=10, sw=300, r=Sh/11 and a count of 10+1.
                    String sn = "" + new BigDecimal("" + (Sl / sw)).setScale(0, BigDecimal.ROUND_HALF_UP);
                    exps.addExpress("sw", "Sl/" + sn);
                    exps.addExpress("r","Sh/("+sn+"+1)");
                    exps.addExpress("sn",sn+"+1");
                    Double N = Double.valueOf(sn);
                    sw = Sl/N;
                    sh = Sh/(N+1);
                }

                if(Sh!=null&&sw!=null&&sh!=null&&Sl == null){
                    String sn = "" + new BigDecimal("" + (Sh / sh)).setScale(0, BigDecimal.ROUND_HALF_UP);
                    // The missing length is rebuilt from the tread width over sn−1 treads, e.g.
                    // sw=280 and sn=18 give Sl=4760.
                    exps.addExpress("Sl","sw×("+sn+"-1)");
                    exps.addExpress("sn",sn);
                    resultCount = 1;
                    Double N = Double.valueOf(sn);
                    Sl = sw * (N-1);

                }

                if(Sh != null && Sl != null && sh==null && sw==null){
                    // Starting from a 300 mm tread, Sl=3000 gives round(11)=11 rises as the first
                    // guess.
                    Double Ndouble = Sl/300.0+1.0;//以300mm踏步宽作为初始值估算阶数
                    Double N = new BigDecimal(Ndouble.doubleValue()).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if(Sl<300){
                        ToastUtils.showLong(getContext(), "输入楼梯长度过小(单位：mm)!");
                        return false;
                    }
                    else {
                        // calStairsNum returns a step height adjusted into 125 to 175; the count
                        // is recomputed from it and the length spread over one fewer treads. For
                        // Sl=Sh=3000 the search narrows the tread from 300 in steps of 5 until 180
                        // mm gives 18 rises, so fR≈166.7, N1=18 and fP=3000/17≈176.5.
                        Double fR = calStairsNum(Sl,Sh,N,300.0);
                        Double fN = Sh/fR;
                        Double N1Double = new BigDecimal(fN.doubleValue()).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                        Double fP = Sl/(N1Double-1);
                        exps.addExpress("sw",""+fP);
                        exps.addExpress("r",""+fR);
                        exps.addExpress("sn",""+N1Double);
                        resultCount = 2;
                    }
                }

                // The first resultCount names in the set's iteration order are taken as the
                // corrected width and height, and each correction view gets that parameter's
                // alias.
                Set<String> exoressSet = exps.getResults();
                int i = 0;
                for (String eachExp : exoressSet) {
                    if ( i < resultCount) {

                        param[i].setParamAlias(container.getParamAlias(eachExp));
                    }
                    i++;
                }
                // Area formulas use the short names, so they read step values from the input
                // fields or from the expressions added above; the slab formulas use the slope
                // length √(Sl²+Sh²).
                exps.addExpress("ps","sw×Sw×sn");
                exps.addExpress("cs","0.5×sw×r×sn");
                exps.addExpress("rs","r×Sw×sn");
                exps.addExpress("bcs","√(Sl×Sl+Sh×Sh)×Ss");
                exps.addExpress("ds","Sw×√(Sl×Sl+Sh×Sh)");


                // Only after a successful Execute are computed values copied into the correction
                // views, paired by the same names as the alias loop.
                if (exps.Execute(getContext())) {
                    i = 0;
                    for (String eachExp : exoressSet) {
                        if (i < resultCount) {
                            param[i].setValue(container.getParamValue(eachExp));
                        }
                        i++;
                    }

                }
            }
        } catch (Exception e) {
            ToastUtils.showLong(getContext(), "输入数据有误");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 递归调整踏步宽，直到踏步高落在125~175之间
     * @param l 楼梯长
     * @param h 楼梯高
     * @param n 楼梯阶数
     * @param p 踏步宽
     * @return 踏步高
     */
    private Double calStairsNum(Double l,Double h,Double n,Double p) {
        Double r = 0.0;
        try {
            r = h/n;//踏步高
            // At these stop conditions (tread outside 10 to 3000 mm, or three or fewer rises) the
            // toast is shown and the unadjusted h/n is returned.
            if(p>3000.0||p<10.0||n<=3.0){//输入数据有误、算到头了、停止递归
                ToastUtils.showLong(getContext(), "输入数据有误");
            }
            else {
                //满足125<=r<=175
                if(r<125){
                    //r太小
                    Double p1 = p+5.0;//踏步宽度递增
                    // A wider tread means fewer rises and a taller step; the count is re-rounded
                    // from the new width before recursing, so r only moves once the rounded count
                    // changes.
                    Double dn = l/p1+1.0;
                    Double n1 = new BigDecimal(dn.doubleValue()).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();//阶数
                    r = calStairsNum(l,h,n1,p1);
                }
                else if(r>175){
                    //r太大
                    Double p2 = p-5.0;//踏步宽度递减
                    Double dn = l/p2+1.0;
                    Double n1 = new BigDecimal(dn.doubleValue()).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();//阶数
                    r = calStairsNum(l,h,n1,p2);
                }
            }

        }catch (Exception e){
            // A null result makes the caller's Sh/fR throw, which the caller's own catch reports.
            ToastUtils.showLong(getContext(), "递归溢出");
            e.printStackTrace();
            r = null;
        }

        return r;
    }
}
