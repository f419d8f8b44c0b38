/*
 * Builds two pages that compute concrete volumes for footings. On each page, formula strings
 * registered with addExpress combine the entered dimensions. Inputs shown as a1, b1, h1 and
 * similar labels are referred to in the formulas by their set names (aa, ba, ha and so on).
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 基础桩体计算
 */
public class Foundray_PileCal extends ActivityBaseConfig {
    @Override
    public void StartConfig() {


        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_dulizhuangjichu;
        page1.setTitle("独立桩基础");
        page1.setRecordable(true);
        page1.addParams(new UiDescriptorOfEditText("a"));//名称。显示名称
        page1.addParams(new UiDescriptorOfEditText("b"));//名称。显示名称
        page1.addParams(new UiDescriptorOfEditText("a1").setName("aa"));//名称。显示名称
        page1.addParams(new UiDescriptorOfEditText("b1").setName("ba"));//名称。显示名称
        page1.addParams(new UiDescriptorOfEditText("h"));//名称。显示名称
        page1.addParams(new UiDescriptorOfEditText("h1").setName("ha"));//名称。显示名称
        page1.addResult(new UiDescriptorOfTextView("独立桩基础体积").setName("v"));
        // A rectangular block aa × ba × ha is topped by a frustum of height h − ha, whose volume
        // comes from (H/3)(A1 + A2 + √(A1·A2)). Example: a = b = 1, aa = ba = 2, h = 1.5, ha = 0.5
        // gives 2 + 7/3 ≈ 4.33.
        page1.addExpress("v", "aa*ba*ha+(h-ha)*(aa*ba+a*b+√(aa*ba*a*b))/3");
        page1.setRecordable(true);
        addConfig(page1);


        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.imageid = R.drawable.bk_beixing;
        page2.setTitle("杯型基础");
        page2.setRecordable(true);
        page2.addParams(new UiDescriptorOfEditText("a"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("b"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("a1").setName("aa"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("b1").setName("ba"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("a2").setName("ab"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("b2").setName("bb"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("a3").setName("ac"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("b3").setName("bc"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("h"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("h1").setName("ha"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("h2").setName("hb"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("h3").setName("hc"));//名称。显示名称
        page2.addResult(new UiDescriptorOfTextView("杯型基础体积").setName("v"));
        // Sums a block a × b × ha, a block aa × ba × hc and a prismoid of height hb using h/6 × (A
        // + a' + (sum of sides products)). It then subtracts the cup's void, computed as a
        // prismoid of height h from the ab × bb and ac × bc openings.
        page2.addExpress("v", "a*b*ha+hc*aa*ba+hb*(a*b+aa*ba+(a+aa)*(b+ba))/6-h*(ab*bb+ac*bc+(ab+ac)*(bb+bc))/6");
        page2.setRecordable(true);
        addConfig(page2);


    }
}
