/*
 * Sets up a form that reads a, b, d, K and h and shows four computed lengths L1 to L4 beside two
 * images. StartConfig fills one GPanelUIConfig with input fields, result views and one formula
 * string per result, marks it recordable and passes it to addConfig. Each formula is a
 * three-dimensional length: the square root of three squared offsets, with d scaled by √2.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public  class Banjin_tfdf_siwuduniubopingkoupianxin extends ActivityBaseConfig {


    private static final String shuoming1 = "展开计算模板（右偏心）";

    private static final String a = "大口横边内半长a";
    private static final String b = "大口纵边内半长a";
    private static final String d = "小口内边半长d";
    private static final String h = "两端口面高h";
    private static final String K = "偏心距K";

    private static final String L1 = "左前角里结合边实长L1";
    private static final String L2 = "左前角外结合边实长L2";
    private static final String L3 = "右前角外结合边实长L3";
    private static final String L4 = "右前角里结合边实长L4";
    private static final String S = "展开模板面积S";
    @Override
    public void StartConfig() {

        GPanelUIConfig panel = new GPanelUIConfig();

        panel.addParams(new UiDescriptorOfTextLabel(shuoming1));
        panel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_swnbpkpx1));

        panel.addParams(new UiDescriptorOfEditText(a).setName("a"));
        panel.addParams(new UiDescriptorOfEditText(b).setName("b"));
        panel.addParams(new UiDescriptorOfEditText(d).setName("d"));
        panel.addParams(new UiDescriptorOfEditText(K).setName("K"));
        panel.addParams(new UiDescriptorOfEditText(h).setName("h"));

        panel.addResult(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_swnbpkpx2));
        panel.addResult(new UiDescriptorOfTextView(L1).setName("L1"));
        panel.addResult(new UiDescriptorOfTextView(L2).setName("L2"));
        panel.addResult(new UiDescriptorOfTextView(L3).setName("L3"));
        panel.addResult(new UiDescriptorOfTextView(L4).setName("L4"));

        // K is added to a in L1 and L2 and subtracted in L3 and L4, so with K=0, L1 equals L4 and
        // L2 equals L3. For example, a=100, b=80, d=30, K=10 and h=200 give
        // L1=√((110−42.43)²+80²+200²)≈225.76.
        panel.addExpress("L1","√((a+K-d*√2)^2+b^2+h^2)");
        panel.addExpress("L2","√((b-d*√2)^2+(a+K)^2+h^2)");
        panel.addExpress("L3","√((b-d*√2)^2+(a-K)^2+h^2)");
        // Every term is squared, so an offset such as a-K-d·√2 that drops below zero still yields
        // a real length.
        panel.addExpress("L4","√((a-K-d*√2)^2+(b)^2+h^2)");


        panel.setRecordable(true);
        addConfig(panel);

    }
}
