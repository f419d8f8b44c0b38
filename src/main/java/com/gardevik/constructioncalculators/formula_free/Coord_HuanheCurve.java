/*
 * Computes a curve with a spiral of length ls on each side of a circular arc of radius R, from
 * three intersection-point coordinates, the mileage of the middle point, R and ls, on a tabbed
 * calculator screen. StartConfig declares the shared inputs, the result widgets and two tab pages.
 * doCalculate reads the inputs by name from the GParamsContainer and derives azimuths, the
 * deflection angle and the curve elements, storing the elements in fields that the private Calc
 * helpers read. It then fills the main-point table and, depending on the selected tab, gives
 * either the coordinate of one mileage or a table of evenly spaced points. Angles are kept in
 * degrees and converted to radians only inside each trig call.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GCommonTabPanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordinateEdit;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMileage;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfVHTableView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.data_structure.AngleFormat;
import com.gardevik.constructioncalculators.data_structure.Coordinate;
import com.gardevik.constructioncalculators.data_structure.Mileage;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.location.UserPreferences;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;

public class Coord_HuanheCurve extends ActivityBaseConfig implements GBasePanel.ICalculate {
    /**
     * Labels used both as input/result captions and as table column titles; inside doCalculate the
     * locals α1 and α2 shadow the fields of the same name.
     */
    private static String JD1 = "JD1点坐标";
    private static String JD2 = "JD2点坐标";
    private static String JD3 = "JD3点坐标";
    private static String RC = "圆曲线半径R";
    private static String Ls = "缓和曲线长Ls";
    private static String JD2M = "JD2里程";
    private static String oneM = "定点里程";
    private static String startM = "起点里程";
    private static String ps = "内移值p";
    private static String qs = "切线增值q";
    private static String zjs = "路线转角ay";
    private static String βs = "切线角β";
    private static String Ts = "切线长T";
    private static String lss = "曲线长L";
    private static String Lys = "圆曲线长Ly";
    private static String Es = "外距E";
    private static String Ds = "切曲差D";
    private static String α1 = "方位角α1";
    private static String α2 = "方位角α2";
    private static String α3 = "路线转角αy";
    private static String D1s = "S1的距离";
    private static String D2s = "S2的距离";
    /**
     * Rows for the main-point table, appended by addTable and emptied by Clear before each
     * calculation.
     */
    private ArrayList<ArrayList<String>> curveMainCoordtable = new ArrayList<>(5);
    /**
     * Holds the single row of curve elements built by updateCurveVHTableView.
     */
    private ArrayList<ArrayList<String>> curveTable = new ArrayList<>(1);
    /**
     * Rows for the evenly spaced points table on the second tab, appended by addCoordTable.
     */
    private ArrayList<ArrayList<String>> curveCoordTable = new ArrayList<>();

    UiDescriptorOfVHTableView curveTableUid;
    UiDescriptorOfVHTableView curveMainTableUid;
    UiDescriptorOfVHTableView curveCoordsTableUid;
    private ArrayList<String> titlelist;
    /**
     * Curve elements from the latest doCalculate, with β and ay in degrees and the rest as
     * lengths. CalcQz reads β, p and q and CalcHz reads T, so doCalculate must set them before
     * calling those helpers.
     */
    private Double β, ay, T, L, Ly, D, E, p, q;
    /**
     * -1 or +1 depending on the turn side, multiplying every lateral offset. CalcQz and CalcZHHY
     * read this field, while CalcHY, CalcYH and CalcYHHZ take a parameter of the same name.
     */
    private int flag_changeX_Symbol;

    @Override
    public void StartConfig() {
        GPanelUIConfig commonpage = new GPanelUIConfig();
        commonpage.imageid = R.drawable.bk_huanhe;
        commonpage.addParams(new UiDescriptorOfCoordinateEdit(JD1, "x1", "y1", true));
        commonpage.addParams(new UiDescriptorOfCoordinateEdit(JD2, "x2", "y2", true));
        // doCalculate reads this mileage as JD_sn and JD_k; the "one" and "start" mileages below
        // are read the same way, with the suffixes _sn and _k.
        commonpage.addParams(new UiDescriptorOfMileage(JD2M).setName("JD"));
        commonpage.addParams(new UiDescriptorOfCoordinateEdit(JD3, "x3", "y3", true));
        commonpage.addParams(new UiDescriptorOfEditText(RC).setName("R"));
        commonpage.addParams(new UiDescriptorOfEditText(Ls).setName("ls"));
        // The names a1, a2, D1 and D2 are the keys doCalculate writes with setValue.
        commonpage.addResult(new UiDescriptorOfAngle(α1, false).setName("a1"));
        commonpage.addResult(new UiDescriptorOfAngle(α2, false).setName("a2"));
        commonpage.addResult(new UiDescriptorOfTextView(D1s).setName("D1"));
        commonpage.addResult(new UiDescriptorOfTextView(D2s).setName("D2"));
        curveTableUid = new UiDescriptorOfVHTableView("曲线要素:");
        curveTableUid.setMinWidth(GScreenAdapter.instance().dip2px(32));
        curveTableUid.setShowFirstColumn(false);

        // The column order here must match the order in which updateCurveVHTableView adds values
        // to its row.
        curveTableUid.setTitleDate(new String[]{zjs, βs, ps, qs, Ts, lss, Lys, Es, Ds});

        commonpage.addResult(curveTableUid);

        curveMainTableUid = new UiDescriptorOfVHTableView("各主点坐标以及里程数：");
        curveMainTableUid.setName("curveMain");
        curveMainTableUid.setMinWidth(GScreenAdapter.instance().dip2px(38));

        curveMainTableUid.setTitleDate(new String[]{"编号", "里程数", "中桩x坐标", "中桩y坐标"});
        commonpage.addResult(curveMainTableUid);
        addTabCommonpanel(commonpage);

        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle("定点");
        // doCalculate treats this page as tab index 0 and reads one_sn and one_k from it.
        page1.addParams(new UiDescriptorOfMileage(oneM).setName("one"));
        page1.addResult(new UiDescriptorOfCoordinateEdit("该里程点的中桩坐标", "onex", "oney", false));

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle("等距多点");
        // doCalculate treats this page as tab index 1 and reads start_sn, start_k and dis from it.
        page2.addParams(new UiDescriptorOfMileage(startM).setName("start"));
        page2.addParams(new UiDescriptorOfEditText("间隔距离值").setName("dis"));

        curveCoordsTableUid = new UiDescriptorOfVHTableView("曲线上各点中桩坐标：");
        curveCoordsTableUid.setMinWidth(GScreenAdapter.instance().dip2px(40));
        curveCoordsTableUid.setTitleDate(new String[]{"序号", "里程数", "中桩x坐标", "中桩y坐标"});
        page2.addResult(curveCoordsTableUid);

        page1.setRecordable(true);

        addConfig(page1);
        addConfig(page2);
    }

    @Override
    public void EndConfig() {
        // The base configuration runs first; mPanel is then cast to GCommonTabPanel here and again
        // in doCalculate.
        super.EndConfig();
        ((GCommonTabPanel) mPanel).setCalTogether(false);
    }

    @Override
    public boolean doCalculate(GParamsContainer container) {
        // addTable and addCoordTable only append, so the buffers are emptied first to keep rows
        // from earlier runs out.
        Clear();
        GCommonTabPanel tab = (GCommonTabPanel) mPanel;
        Double startX = container.getValue("x1");
        Double startY = container.getValue("y1");
        Double jdX = container.getValue("x2");
        Double jdY = container.getValue("y2");
        Double endX = container.getValue("x3");
        Double endY = container.getValue("y3");
        Double R = container.getValue("R");
        Double ls = container.getValue("ls");
        Double jd2sn = container.getValue("JD_sn");
        Double jd2k = container.getValue("JD_k");

        // Every shared input must be present, otherwise no element or coordinate is computed.
        if (startX == null || startY == null || jdX == null || jdY == null || endX == null || endY == null
                || R == null || ls == null || jd2sn == null || jd2k == null) {
            ToastUtils.showLong(getContext(), "您输入的数据不完整，请检查！");
            return false;
        }
        // α1 is the azimuth from JD2 back to JD1, and α2 is the azimuth from JD2 to JD3, both in
        // degrees.
        Double α1 = this.getInverseCoord(jdX, jdY, startX, startY);
        Double α2 = this.getInverseCoord(jdX, jdY, endX, endY);
        Double D1 = this.getLineLength(startX, startY, jdX, jdY);
        Double D2 = this.getLineLength(jdX, jdY, endX, endY);
        flag_changeX_Symbol = 0;
        // With JD1=(0,0), JD2=(100,0) and JD3=(200,100), α1=180 and α2=45, so
        // ay=(180-45+360)%360=135. That is below 180, which gives direction Y, flag -1 and, after
        // the reduction below, a deflection of 180-135=45 degrees. A straight alignment gives
        // exactly 180, which reduces to 0.
        this.ay = (α1 - α2 + 360) % 360;
        String direction = "";
        if (this.ay < 180) {
            direction = "Y";
        } else {
            direction = "Z";
        }
        if (this.ay < 180) {
            flag_changeX_Symbol = -1;
        } else {
            flag_changeX_Symbol = 1;
        }
        //角度大于180度，重新定义角度
        if (this.ay < 180) {
            this.ay = 180.0 - this.ay;
        } else {
            this.ay = this.ay - 180;
        }
        // The displayed a1 is the forward azimuth from JD1 to JD2; the local α1 used below points
        // the opposite way, which is why later calls pass α1 + 180.
        container.setValue("a1", this.getInverseCoord(startX, startY, jdX, jdY));
        container.setValue("a2", α2);
        container.setValue("D1", D1);
        container.setValue("D2", D2);

        // For R=100, ls=20 and ay=45: β=0.1 rad≈5.7296°, p≈0.1667 and q≈10-0.0033≈9.9967. Then
        // T≈100.1667×tan22.5°+9.9967≈51.487, Ly≈100×(45-11.4592)×π/180≈58.540, L≈98.540,
        // E≈100.1667/cos22.5°-100≈8.420 and D≈4.434.
        this.β = ls / (2 * R) * 180 / Math.PI;//弧度数 * 180 / pai → 角度数
        this.p = ls * ls / (24 * R);
        this.q = ls / 2 - (ls * ls * ls / (240 * R * R));
        this.T = (R + p) * Math.tan(this.ay * (Math.PI / 180) / 2) + q;
        this.L = R * (this.ay - 2 * β) * Math.PI / 180 + 2 * ls;
        this.Ly = R * (this.ay - 2 * β) * Math.PI / 180;
        this.E = (R + p) / Math.cos(this.ay * (Math.PI / 180) / 2) - R;
        this.D = 2 * T - L;

        updateCurveVHTableView(direction);

        //ZH点坐标
        Coordinate coordZH = CalcZH(D1 - T, α1 + 180, new Coordinate(startX, startY));
        Coordinate coordHY = CalcHY(ls, R, α1 + 180, flag_changeX_Symbol, coordZH);
        // Arc length Ly/2 past HY puts this point at the middle of the whole curve.
        Coordinate coordQZ = CalcQz(Ly / 2, R, α1 + 180, coordZH);
        Coordinate coordHZ = CalcHz(α2, new Coordinate(jdX, jdY));
        Coordinate coordYH = CalcYH(ls, R, α2, flag_changeX_Symbol, coordHZ);

        // Mileages are chained from JD: ZH=JD-T, HY=ZH+ls, YH=HY+Ly, HZ=YH+ls and QZ=HZ-L/2. With
        // the numbers above they fall at about JD-51.487, JD-31.487, JD+27.053, JD+47.053 and
        // JD-2.217.
        Mileage mJD = new Mileage((int) jd2sn.doubleValue(), jd2k.doubleValue());
        Mileage mZH = mJD.Calc(-T);
        Mileage mHY = mZH.Calc(ls);
        Mileage mYH = mHY.Calc(Ly);
        Mileage mHZ = mYH.Calc(ls);
        Mileage mQZ = mHZ.Calc(-L / 2);

        // Rows are added in ZH, HY, QZ, YH, HZ order, which is the order the table shows them.
        addTable("ZH", mZH.toFormat(), coordZH.x(), coordZH.y());
        addTable("HY", mHY.toFormat(), coordHY.x(), coordHY.y());
        addTable("QZ", mQZ.toFormat(), coordQZ.x(), coordQZ.y());
        addTable("YH", mYH.toFormat(), coordYH.x(), coordYH.y());
        addTable("HZ", mHZ.toFormat(), coordHZ.x(), coordHZ.y());
        curveMainTableUid.setContentData(curveMainCoordtable);

        switch (tab.getTabPageIndex()) {
            case 0:
                Double one_sn = container.getValue("one_sn");
                Double one_k = container.getValue("one_k");

                Coordinate one = null;
                // A missing mileage only shows a message and leaves the switch; the method still
                // returns true, and the main table is already filled.
                if (one_sn == null || one_k == null) {
                    ToastUtils.showLong(getContext(), "请输入定点的里程");
                    break;
                }
                Mileage one_M = new Mileage(one_sn.doubleValue() * 1000 + one_k.doubleValue());
                // Only mileages from ZH to HZ inclusive lie on the curve.
                if (one_M.compareTo(mZH) < 0 || one_M.compareTo(mHZ) > 0) {
                    ToastUtils.showLong(getContext(), "您输入的里程不在该曲线内");
                    break;
                }
                // The three ranges share their endpoints, so a mileage exactly at HY or YH matches
                // two branches and the later one wins. At HY that is CalcQz with dr=0, and at YH
                // it is CalcYHHZ with dr=ls.
                if (one_M.compareTo(mZH) >= 0 && one_M.compareTo(mHY) <= 0) {
                    double dr = one_M.sub(mZH);
                    // dr is the distance past ZH along the entry spiral.
                    one = CalcZHHY(dr, α1 + 180, R, ls, coordZH);
                }
                if (one_M.compareTo(mHY) >= 0 && one_M.compareTo(mYH) <= 0) {
                    double dr = one_M.sub(mHY);
                    // dr is the arc length past HY, which CalcQz adds to the spiral angle β.
                    one = CalcQz(dr, R, α1 + 180, coordZH);
                }
                if (one_M.compareTo(mYH) >= 0 && one_M.compareTo(mHZ) <= 0) {
                    // The exit spiral is computed from the HZ end, so dr is measured backward from
                    // HZ.
                    double dr = mHZ.sub(one_M); //该里程的补充里程
                    one = CalcYHHZ(dr, R, ls, α2, flag_changeX_Symbol, coordHZ);
                }
                container.setValue("onex", one.x());
                container.setValue("oney", one.y());

                break;
            case 1:
                Double start_sn = container.getValue("start_sn");
                Double start_k = container.getValue("start_k");
                Double inc = container.getValue("dis");
                if (start_sn == null || start_k == null || inc == null) {
                    ToastUtils.showLong(getContext(), "您输入的数据不完整,请检查！");
                    return false;
                }
                Mileage mStart = new Mileage(start_sn.doubleValue() * 1000 + start_k.doubleValue());
                int index = 0;
                boolean overStepError = false;
                curveCoordTable.clear();
                // Steps from the start mileage by inc until it passes HZ. Points before ZH are
                // skipped but still counted in index, so with a start 50 before ZH and inc 20, the
                // first row lies at ZH+10 and is numbered 4. A start beyond HZ skips the loop and
                // ends in the out-of-range message.
                while (mStart.compareTo(mHZ) <= 0) {
                    if ((mStart.compareTo(mZH) >= 0) && (mStart.compareTo(mHZ) <= 0)) {  //点在曲线上
                        Coordinate ponit = null;
                        if (mStart.compareTo(mZH) >= 0 && mStart.compareTo(mHY) <= 0) {
                            double dr = mStart.sub(mZH);
                            ponit = CalcZHHY(dr, α1 + 180, R, ls, coordZH);
                        }
                        if (mStart.compareTo(mHY) >= 0 && mStart.compareTo(mYH) <= 0) {
                            double dr = mStart.sub(mHY);
                            ponit = CalcQz(dr, R, α1 + 180, coordZH);
                        }
                        if (mStart.compareTo(mYH) >= 0 && mStart.compareTo(mHZ) <= 0) {
                            double dr = mHZ.sub(mStart); //每个里程的补充里程
                            ponit = CalcYHHZ(dr, R, ls, α2, flag_changeX_Symbol, coordHZ);
                        }
                        if (ponit != null) {
                            addCoordTable(String.valueOf(index + 1), mStart.toFormat(), ponit.x(), ponit.y());
                        }
                    }
                    // A non-positive interval would never advance the mileage, so only the start
                    // point is evaluated.
                    if (inc <= 0) {
                        break;
                    }
                    mStart = mStart.Calc(inc);
                    index++;
                    // Once index exceeds 10 (the 11th step) with no row yet, the search stops and
                    // reports that the range is not on the curve.
                    if (index > 10 && curveCoordTable.size() == 0) {  //当超出10次以上还为0，提示设定范围不在曲线上！
                        overStepError = true;
                        break;
                    }
                }
                if (curveCoordTable.size() == 0 || overStepError) {
                    ToastUtils.showLong(getContext(), "您设定的范围不在曲线上！");
                    return false;
                }
                curveCoordsTableUid.setContentData(curveCoordTable);
                break;
        }
        return true;
    }

    /**
     * 清空表格数据
     */
    private void Clear() {
        if (curveTable == null || curveMainCoordtable == null || curveCoordTable == null) {
            return;
        }
        curveTable.clear();
        curveMainCoordtable.clear();
        curveCoordTable.clear();
    }

    private void updateCurveVHTableView(String direction) {
        curveTable.clear();

        ArrayList<String> headVlue = new ArrayList<>();
        headVlue.add(zjs);
        headVlue.add(βs);
        headVlue.add(ps);
        headVlue.add(qs);
        headVlue.add(Ts);
        headVlue.add(lss);
        headVlue.add(Lys);
        headVlue.add(Es);
        headVlue.add(Ds);
        ArrayList<String> rowvalue = new ArrayList<>();
        // Angles are rounded to six decimals before AngleFormat converts them; lengths use the
        // user's precision setting.
        int decimalNum = UserPreferences.instance().getPrecision();

        AngleFormat angle = new AngleFormat();
        angle.setValueOf(NumberUtils.decimalFormat(ay, 6));
        // The first cell carries the side label Y or Z on a second line.
        rowvalue.add(angle.toString() + String.format("\n(%s)", direction));
        angle.setValueOf(NumberUtils.decimalFormat(β, 6));
        rowvalue.add(angle.toString());

        rowvalue.add(NumberUtils.decimalFormat(p, decimalNum));
        rowvalue.add(NumberUtils.decimalFormat(q, decimalNum));
        rowvalue.add(NumberUtils.decimalFormat(T, decimalNum));
        rowvalue.add(NumberUtils.decimalFormat(L, decimalNum));
        rowvalue.add(NumberUtils.decimalFormat(Ly, decimalNum));
        rowvalue.add(NumberUtils.decimalFormat(E, decimalNum));
        rowvalue.add(NumberUtils.decimalFormat(D, decimalNum));
        curveTable.add(rowvalue);
        curveTableUid.setContentData(curveTable);
    }

    /**
     * Point on the exit spiral at distance deltL back from jd (HZ). The series terms give the
     * distance along the tangent (x) and the lateral offset (y). x is subtracted along α, the
     * JD2-to-JD3 azimuth, and y is applied sideways with the sign of the flag. Passing deltL=ls
     * gives the same point as CalcYH.
     */
    private Coordinate CalcYHHZ(double deltL, double R, double Ls, double α, int flag_changeX_Symbol, Coordinate jd) {
        double x = deltL - Math.pow(deltL, 5) / (40 * R * R * Ls * Ls);
        double y = deltL * deltL * deltL / (6 * R * Ls) - Math.pow(deltL, 7) / (336 * R * R * R * Ls * Ls * Ls);
        double xx = jd.x() - Math.cos(Math.PI / 180 * α) * x + flag_changeX_Symbol * y * Math.sin(Math.PI / 180 * α);
        double yy = jd.y() - Math.sin(Math.PI / 180 * α) * x - flag_changeX_Symbol * y * Math.cos(Math.PI / 180 * α);
        return new Coordinate(xx, yy);
    }

    /**
     * Point on the entry spiral at distance deltL past startPoint (ZH). The local x and y are
     * rotated by azimuth α; -flag makes y positive when the flag is -1. deltL=0 returns
     * startPoint, and deltL=Ls gives the same point as CalcHY.
     */
    private Coordinate CalcZHHY(double deltL, double α, double R, double Ls, Coordinate startPoint) {
        double x = deltL - Math.pow(deltL, 5) / (40 * R * R * Ls * Ls);
        double y = -flag_changeX_Symbol * (deltL * deltL * deltL / (6 * R * Ls) - Math.pow(deltL, 7) / (336 * R * R * R * Ls * Ls * Ls));
        double xx = startPoint.x() + Math.cos(Math.PI / 180 * α) * x - Math.sin(Math.PI / 180 * α) * y;
        double yy = startPoint.y() + Math.sin(Math.PI / 180 * α) * x + Math.cos(Math.PI / 180 * α) * y;
        return new Coordinate(xx, yy);
    }

    /**
     * YH coordinate: the spiral series evaluated at the full length ls and laid off backward from
     * HZ along α2.
     */
    private Coordinate CalcYH(Double ls, Double R, Double α2, int flag_changeX_Symbol, Coordinate pHZ) {
        double xyh = ls - (ls * ls * ls / (40 * R * R));
        double yyh = ls * ls / (6 * R) - ls * ls * ls * ls / (336 * R * R * R);
        double Xyh = pHZ.x() - Math.cos(α2 * (Math.PI / 180)) * xyh + flag_changeX_Symbol * yyh * Math.sin(α2 * (Math.PI / 180));
        double Yyh = pHZ.y() - Math.sin(α2 * (Math.PI / 180)) * xyh - flag_changeX_Symbol * yyh * Math.cos(α2 * (Math.PI / 180));
        return new Coordinate(Xyh, Yyh);
    }

    /**
     * Moves T from jd along α2, so it needs the field T set by doCalculate.
     */
    private Coordinate CalcHz(Double α2, Coordinate jd) {
        double hzX = jd.x() + T * Math.cos(α2 * Math.PI / 180);
        double hzY = jd.y() + T * Math.sin(α2 * Math.PI / 180);
        return new Coordinate(hzX, hzY);
    }

    /**
     * HY coordinate: the spiral series at the full length ls, laid off forward from ZH along α,
     * with the lateral side set by the flag.
     */
    private Coordinate CalcHY(Double ls, Double R, Double α, int flag_changeX_Symbol, Coordinate pZH) {
        double xhy = ls - (ls * ls * ls / (40 * R * R));
        double yhy = (ls * ls / (6 * R)) - ls * ls * ls * ls / (336 * R * R * R);
        double Xhy = pZH.x() + Math.cos(α * (Math.PI / 180)) * xhy + flag_changeX_Symbol * yhy * Math.sin(α * (Math.PI / 180));
        double Yhy = pZH.y() + Math.sin(α * (Math.PI / 180)) * xhy - flag_changeX_Symbol * yhy * Math.cos(α * (Math.PI / 180));
        return new Coordinate(Xhy, Yhy);
    }

    /**
     * φ is the tangent angle after arc distance deltL past HY, that is β plus deltL/R converted to
     * degrees. x and y place the arc point in the ZH tangent frame, with the circle shifted by q
     * along the tangent and p sideways, and are then rotated by α. For R=100, ls=20 and deltL=0:
     * x=100·sinβ+q≈19.98 and |y|≈0.666, matching the spiral values at HY.
     */
    private Coordinate CalcQz(double deltL, double R, double α, Coordinate zhCoord) { //deltL=里程差
        double φ = 180 / Math.PI * deltL / R + β;
        double x = R * Math.sin(Math.PI / 180 * φ) + q;
        double y = -flag_changeX_Symbol * (R * (1 - Math.cos(Math.PI * φ / 180)) + p);
        double Xqz = zhCoord.x() + Math.cos(Math.PI / 180 * α) * x - Math.sin(Math.PI / 180 * α) * y;
        double Yqz = zhCoord.y() + Math.sin(Math.PI / 180 * α) * x + Math.cos(Math.PI / 180 * α) * y;
        return new Coordinate(Xqz, Yqz);
    }

    /**
     * Moves deltL from startPoint along azimuth α; doCalculate passes D1-T from JD1 toward JD2.
     */
    private Coordinate CalcZH(double deltL, double α, Coordinate startPoint) {
        double Xzh = startPoint.x() + Math.cos(α * (Math.PI / 180)) * deltL;
        double Yzh = startPoint.y() + Math.sin(α * (Math.PI / 180)) * deltL;
        return new Coordinate(Xzh, Yzh);
    }

    /**
     * 把信息添加到表格
     *
     * @param title   标题
     * @param mileage 里程
     * @param xp      x坐标值
     * @param yp      y坐标值
     */

    private void addTable(String title, String mileage, double xp, double yp) {
        ArrayList<String> row = new ArrayList<>(4);
        String xv = NumberUtils.decimalFormat(xp, UserPreferences.instance().getPrecision());
        String yv = NumberUtils.decimalFormat(yp, UserPreferences.instance().getPrecision());
        row.add(title);
        row.add(mileage);
        row.add(xv);
        row.add(yv);
        curveMainCoordtable.add(row);
    }

    /**
     * Builds the same four-column row as addTable, but formats the values with decimalFormatAlign
     * and appends to the evenly spaced points table.
     */
    private void addCoordTable(String inc, String mileage, double xp, double yp) {
        ArrayList<String> row = new ArrayList<>(4);
        String xv = NumberUtils.decimalFormatAlign(xp, UserPreferences.instance().getPrecision());
        String yv = NumberUtils.decimalFormatAlign(yp, UserPreferences.instance().getPrecision());
        row.add(inc);
        row.add(mileage);
        row.add(xv);
        row.add(yv);
        curveCoordTable.add(row);
    }

    private Double getLineLength(double _startX, double _startY, double _endX, double _endY) {
        // Straight-line distance between the two points.
        return Math.sqrt((_endX - _startX) * (_endX - _startX) + (_endY - _startY) * (_endY - _startY));
    }

    /**
     * Azimuth in degrees from start to end, with dX taken on the first axis. atan of |dY/dX| gives
     * the acute angle, and the signs of dX and dY pick the quadrant. For example, dX=-100 and dY=0
     * give 0, which the second branch turns into 180.
     */
    private Double getInverseCoord(double _startX, double _startY, double _endX, double _endY) {
        Double dX = _endX - _startX;
        Double dY = _endY - _startY;

        Double _angle = Math.atan(Math.abs(dY / dX)) * (180 / Math.PI);
        // Coincident points give 0/0, which is NaN and is returned as 0. A zero dX with nonzero dY
        // is handled by the last two branches, which return 90 or 270.
        if (Double.isNaN(_angle) || Double.isInfinite(_angle)) {
            _angle = 0.0;
        } else {
            if (dX > 0 && (dY > 0 || NumberUtils.isZero(dY))) { //第一象限
            } else if (dX < 0 && (dY > 0 || NumberUtils.isZero(dY))) { //第二象限
                _angle = 180.0 - _angle;
            } else if (dX < 0 && dY < 0) { //第三象限
                _angle = 180.0 + _angle;
            } else if (dX > 0 && dY < 0) { //第四象限
                _angle = 360.0 - _angle;
            } else if (NumberUtils.isZero(dX) && dY > 0) {
                _angle = 90.0;
            } else if (NumberUtils.isZero(dX) && dY < 0) {
                _angle = 270.0;
            }
        }

        return _angle;
    }
}
