/*
 * Sets up a form that reads a, b, d, K, J and h and shows eight computed lengths L1 to L8 beside
 * two images. StartConfig fills one GPanelUIConfig with input fields, result views and one formula
 * per result, then marks it recordable and passes it to addConfig. The lengths come in corner
 * pairs that share the same signs of K and J. One member of each pair takes d·√2 off the a term,
 * and the other takes it off the b term.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_tfdf_siwuduniubopingkoushuangpianxin extends ActivityBaseConfig {


    private static final String shuoming1 = "展开计算模板（左前偏心）";

    private static final String a = "大口横边内半长a";
    private static final String b = "大口纵边内半长a";
    private static final String d = "小口内边半长d";
    private static final String h = "两端口高h";
    private static final String K = "横偏心距K";
    private static final String J = "纵偏心距J";

    private static final String L1 = "左前角里结合边实长L1";
    private static final String L2 = "左前角外结合边实长L2";
    private static final String L3 = "右前角外结合边实长L3";
    private static final String L4 = "右前角里结合边实长L4";
    private static final String L5 = "右后角外结合边实长L5";
    private static final String L6 = "右后角里结合边实长L6";
    private static final String L7 = "左后角里结合边实长L7";
    private static final String L8 = "左后角外结合边实长L8";
    private static final String S = "展开模板面积S";

    @Override
    public void StartConfig() {

        GPanelUIConfig panel = new GPanelUIConfig();

        panel.addParams(new UiDescriptorOfTextLabel(shuoming1));
        panel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_swnbpkspx1));

        panel.addParams(new UiDescriptorOfEditText(a).setName("a"));
        panel.addParams(new UiDescriptorOfEditText(b).setName("b"));
        panel.addParams(new UiDescriptorOfEditText(d).setName("d"));
        panel.addParams(new UiDescriptorOfEditText(K).setName("K"));
        panel.addParams(new UiDescriptorOfEditText(J).setName("J"));
        panel.addParams(new UiDescriptorOfEditText(h).setName("h"));

        panel.addResult(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_swnbpkspx2));
        panel.addResult(new UiDescriptorOfTextView(L1).setName("L1"));
        panel.addResult(new UiDescriptorOfTextView(L2).setName("L2"));
        panel.addResult(new UiDescriptorOfTextView(L3).setName("L3"));
        panel.addResult(new UiDescriptorOfTextView(L4).setName("L4"));
        panel.addResult(new UiDescriptorOfTextView(L5).setName("L5"));
        panel.addResult(new UiDescriptorOfTextView(L6).setName("L6"));
        panel.addResult(new UiDescriptorOfTextView(L7).setName("L7"));
        panel.addResult(new UiDescriptorOfTextView(L8).setName("L8"));

        // L1 and L2 use a-K and b-J. L3 and L4 use a+K and b-J, L5 and L6 use a+K and b+J, and L7
        // and L8 use a-K and b+J.
        panel.addExpress("L1","√((a-K-d*√2)^2+(b-J)^2+h^2)");
        panel.addExpress("L2","√((b-J-d*√2)^2+(a-K)^2+h^2)");
        panel.addExpress("L3","√((b-J-d*√2)^2+(a+K)^2+h^2)");
        panel.addExpress("L4","√((a+K-d*√2)^2+(b-J)^2+h^2)");
        // With J=0 the back corners repeat the front ones: L5 to L8 equal L4, L3, L2 and L1 in
        // that order, since only the sign of J tells them apart.
        panel.addExpress("L5","√((a+K-d*√2)^2+(b+J)^2+h^2)");
        panel.addExpress("L6","√((b+J-d*√2)^2+(a+K)^2+h^2)");
        panel.addExpress("L7","√((b+J-d*√2)^2+(a-K)^2+h^2)");
        // Each radicand is a sum of squares plus h², so negative offsets still give real lengths.
        panel.addExpress("L8","√((a-K-d*√2)^2+(b+J)^2+h^2)");



        panel.setRecordable(true);
        addConfig(panel);

    }
}
