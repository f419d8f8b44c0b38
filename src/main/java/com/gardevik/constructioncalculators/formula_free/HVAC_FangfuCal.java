/*
 * Defines six calculator pages that each give a coating area s in square metres and a volume v in
 * cubic metres: equipment head, elbow, flange, valve, equipment shell and dome-roof tank head.
 * Each page declares its own inputs under short names (D, δ, n, B, L, r, h) and pairs two
 * expression strings over them. The volume formulas scale the thickness by 1.033, and the area
 * formulas use 2.1 times the thickness. Pages one to four take every length in millimetres and
 * divide by 10^6 or 10^9 to reach m² or m³. Pages five and six mix metres and millimetres and
 * convert inside the expression. The pages are added in order one to six, each with a title and
 * recordable set.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfSelect;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 防腐面积与体积计算
 * (1)	结果
 *  面积[s]m2
 *  体积[v]m3
 * (2)	参数
 * 管道直径[D]
 * 绝热层厚度[δ]mm
 * 设备封头个数[n]个
 * 弯头个数[n]个
 * 法兰封头个数[n]个
 * 阀门封头个数[n]个
 * 设备筒体长度[L]m
 * 曲率半径[r]m
 * 拱顶突起高度[h]m
 */
public class HVAC_FangfuCal extends ActivityBaseConfig  {
    /**
     * These label strings are shared by several pages. The same label can carry a different unit
     * hint per page; D is millimetres on pages one to four but metres on page five.
     */
    private static String pipeDiameterParam      = "管道直径D";              //管道直径
    private static String insulationThicknessParam="绝热层厚度δ";            //绝热层厚度
    private static String deviceHeadCountParam   ="设备封头个数";          //设备封头个数
    private static String elbowCountParam   ="弯头个数";           //弯头个数
    private static String flangeHeadCountParam  = "法兰封头个数";           //法兰封头个数
    private static String valveHeadCountParam   = "阀门封头个数";           //阀门封头个数
    private static String deviceShellLengthParam  ="设备筒体长度";         //设备筒体长度
    private static String curvatureRadiusParam    ="曲率半径";              //曲率半径
    private static String domeHeightParam   = "拱顶突起高度";              //拱顶突起高度

    /**
     * Each page has one area label and one volume label, always bound to the names s and v.
     */
    private static String deviceHeadAreaResult      = "设备封头面积";  //设备封头面积
    private static String deviceHeadVolumeResult    = "设备封头体积";  //设备封头体积
    private static String elbowAreaResult           = "弯头面积";      //弯头面积
    private static String elbowVolumeResult         = "弯头体积";      //弯头体积
    private static String flangeAreaResult          = "法兰面积";      //法兰面积
    private static String flangeVolumeResult        = "法兰体积";      //法兰体积
    private static String valveAreaResult           = "阀门面积";      //阀门面积
    private static String valveVolumeResult         = "阀门体积";      //阀门体积
    private static String deviceShellAreaResult     = "设备筒体面积";  //设备筒体面积
    private static String deviceShellVolumeResult   = "设备筒体体积";  //设备筒体体积
    private static String domeAreaResult            = "拱顶罐封头面积"; //拱顶罐封头面积
    private static String domeVolumeResult          = "拱顶罐封头体积"; //拱顶罐封头体积

    @Override
    public void StartConfig()
    {
        //设备封头
        GPanelUIConfig page1 = new GPanelUIConfig();
        // Expression names are local to each page, so every page redeclares D, δ and n rather than
        // sharing one input.
        page1.addParams(new UiDescriptorOfEditText(pipeDiameterParam, getResourceString(R.string.hintMillimeter)).setName("D"));
        page1.addParams(new UiDescriptorOfEditText(insulationThicknessParam, getResourceString(R.string.hintMillimeter)).setName("δ"));
        page1.addParams(new UiDescriptorOfEditText(deviceHeadCountParam, getResourceString(R.string.hintNumber)).setName("n"));
        page1.addResult(new UiDescriptorOfTextView(deviceHeadAreaResult, getResourceString(R.string.showSquare)).setName("s"));
        page1.addResult(new UiDescriptorOfTextView(deviceHeadVolumeResult, getResourceString(R.string.showCubicMeters)).setName("v"));
        // Worked example with D = 100, δ = 50 and n = 1: (151.65/2)² × π × 51.65 × 1.5 / 10^9 ≈
        // 0.0014 m³.
        page1.addExpress("v", "((D+1.033*δ)/2)^2*π*1.033*δ*1.5*n/10^9");
        // Same inputs: (205/2)² × π × 1.5 / 10^6 ≈ 0.0495 m², where 205 = 100 + 2.1 × 50.
        page1.addExpress("s", "((D+2.1*δ)/2)^2*π*1.5*n/10^6");
        //弯头
        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.addParams(new UiDescriptorOfEditText(pipeDiameterParam, getResourceString(R.string.hintMillimeter)).setName("D"));
        page2.addParams(new UiDescriptorOfEditText(insulationThicknessParam, getResourceString(R.string.hintMillimeter)).setName("δ"));
        page2.addParams(new UiDescriptorOfEditText(elbowCountParam, getResourceString(R.string.hintNumber)).setName("n"));
        // Select input B supplies a divisor: 8 for a 45° elbow and 4 for a 90° elbow. Both elbow
        // formulas divide by B, so a 90° elbow yields twice the 45° result for the same D, δ and
        // n.
        UiDescriptorOfSelect selectDes = new UiDescriptorOfSelect("系数");
        selectDes.setName("B");
        selectDes.addValue("45°弯头系数", "8");
        selectDes.addValue("90°弯头系数", "4");
        page2.addParams(selectDes);
        page2.addResult(new UiDescriptorOfTextView(elbowAreaResult, getResourceString(R.string.showSquare)).setName("s"));
        page2.addResult(new UiDescriptorOfTextView(elbowVolumeResult, getResourceString(R.string.showCubicMeters)).setName("v"));
        // The volume uses the same 1.033-scaled thickness term as the other pages. Both π factors
        // and the 1.5*D term are in millimetres, hence the division by 10^9.
        page2.addExpress("v", "π*(D+1.033*δ)*1.5*D*2*π*1.033*δ*n/B/10^9");
        // Worked example with D = 100, δ = 50, n = 2 and B = 4: π × 205 × 150 × 2π × 2 / 4 / 10^6
        // ≈ 0.303 m². With B = 8 the result halves to about 0.152 m².
        page2.addExpress("s", "π*(D+2.1*δ)*1.5*D*2*π*n/B/10^6");
        //法兰
        GPanelUIConfig page3 = new GPanelUIConfig();
        page3.addParams(new UiDescriptorOfEditText(pipeDiameterParam, getResourceString(R.string.hintMillimeter)).setName("D"));
        page3.addParams(new UiDescriptorOfEditText(insulationThicknessParam, getResourceString(R.string.hintMillimeter)).setName("δ"));
        page3.addParams(new UiDescriptorOfEditText(flangeHeadCountParam, getResourceString(R.string.hintNumber)).setName("n"));
        page3.addResult(new UiDescriptorOfTextView(flangeAreaResult, getResourceString(R.string.showSquare)).setName("s"));
        page3.addResult(new UiDescriptorOfTextView(flangeVolumeResult, getResourceString(R.string.showCubicMeters)).setName("v"));
        // Flange formulas use the factor 1.5*D together with 1.05. The valve page below repeats
        // the same shape with 2.5*D instead.
        page3.addExpress("v", "π*(D+1.033*δ)*1.5*D*1.033*δ*1.05*n/10^9");
        page3.addExpress("s", "π*(D+2.1*δ)*1.5*D*1.05*n/10^6");
        //阀门
        GPanelUIConfig page4 = new GPanelUIConfig();
        page4.addParams(new UiDescriptorOfEditText(pipeDiameterParam, getResourceString(R.string.hintMillimeter)).setName("D"));
        page4.addParams(new UiDescriptorOfEditText(insulationThicknessParam, getResourceString(R.string.hintMillimeter)).setName("δ"));
        page4.addParams(new UiDescriptorOfEditText(valveHeadCountParam, getResourceString(R.string.hintNumber)).setName("n"));
        page4.addResult(new UiDescriptorOfTextView(valveAreaResult, getResourceString(R.string.showSquare)).setName("s"));
        page4.addResult(new UiDescriptorOfTextView(valveVolumeResult, getResourceString(R.string.showCubicMeters)).setName("v"));
        // Only the 2.5 factor differs from the flange page. The valve area is therefore 5/3 of the
        // flange area for equal inputs.
        page4.addExpress("v", "π*(D+1.033*δ)*2.5*D*1.033*δ*1.05*n/10^9");
        page4.addExpress("s", "π*(D+2.1*δ)*2.5*D*1.05*n/10^6");
        //设备筒体
        GPanelUIConfig page5 = new GPanelUIConfig();
        // On this page D is entered in metres, while δ stays in millimetres.
        page5.addParams(new UiDescriptorOfEditText(pipeDiameterParam, getResourceString(R.string.hintMeter)).setName("D"));
        page5.addParams(new UiDescriptorOfEditText(insulationThicknessParam, getResourceString(R.string.hintMillimeter)).setName("δ"));
        page5.addParams(new UiDescriptorOfEditText(deviceShellLengthParam, getResourceString(R.string.hintMeter)).setName("L"));
        page5.addResult(new UiDescriptorOfTextView(deviceShellAreaResult, getResourceString(R.string.showSquare)).setName("s"));
        page5.addResult(new UiDescriptorOfTextView(deviceShellVolumeResult, getResourceString(R.string.showCubicMeters)).setName("v"));
        // D and L are multiplied by 1000 to bring them to millimetres before dividing by 10^9.
        // Example with D = 1, δ = 50 and L = 10: π × 1051.65 × 51.65 × 10000 / 10^9 ≈ 1.71 m³.
        page5.addExpress("v", "π*(D*1000+1.033*δ)*1.033*δ*L*1000/10^9");
        // The area stays in metres: δ is divided by 1000 and a fixed 0.0082 is added to the
        // diameter. Example with the same inputs: π × (1 + 0.105 + 0.0082) × 10 ≈ 34.97 m².
        page5.addExpress("s", "π*(D+2.1*δ/1000+0.0082)*L");
        //拱顶罐封头
        GPanelUIConfig page6 = new GPanelUIConfig();
        // Radius r and height h are taken in metres, and δ in millimetres. The dome expressions
        // divide δ by 1000 to match.
        page6.addParams(new UiDescriptorOfEditText(curvatureRadiusParam, getResourceString(R.string.hintMeter)).setName("r"));
        page6.addParams(new UiDescriptorOfEditText(domeHeightParam, getResourceString(R.string.hintMeter)).setName("h"));
        page6.addParams(new UiDescriptorOfEditText(insulationThicknessParam, getResourceString(R.string.hintMillimeter)).setName("δ"));
        page6.addResult(new UiDescriptorOfTextView(domeAreaResult, getResourceString(R.string.showSquare)).setName("s"));
        page6.addResult(new UiDescriptorOfTextView(domeVolumeResult, getResourceString(R.string.showCubicMeters)).setName("v"));
        page6.addExpress("v", "2*π*r(h+1.033*δ/1000)*1.033*δ/1000");
        page6.addExpress("s", "2*π*r(h+2.1*δ/1000)");
        // The embedded newline splits longer titles onto two lines.
        page1.setTitle("设备\n封头");
        page2.setTitle("弯头");
        page3.setTitle("法兰");
        page4.setTitle("阀门");
        page5.setTitle("设备\n筒体");
        page6.setTitle("拱顶罐\n封头");
        page1.setRecordable(true);
        page2.setRecordable(true);
        page3.setRecordable(true);
        page4.setRecordable(true);
        page5.setRecordable(true);
        page6.setRecordable(true);
        // addConfig order sets the order in which the six pages are registered.
        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
        addConfig(page4);
        addConfig(page5);
        addConfig(page6);
    }

}
