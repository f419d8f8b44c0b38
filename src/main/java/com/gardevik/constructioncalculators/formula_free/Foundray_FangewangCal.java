/*
 * Builds four pages for grid-method earthwork volumes, one for each case of one, two, three or
 * four grid corners lying on the cut or fill side. The pages compute nothing in Java: each
 * registers input fields and a formula string with addExpress, and that formula refers to the
 * inputs by their set names. Fields shown as h1 to h4 are renamed ha to hd, and the expressions
 * use those names. Fields with no setName, such as a, b and c, are referred to in the formulas by
 * their display labels.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 方格网法
 */
public class Foundray_FangewangCal extends ActivityBaseConfig{

    @Override
    public void StartConfig() {

        //一个角点
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle("一个角点");
        page1.setRecordable(true);
        page1.imageid = R.drawable.bk_fanggewang1;
        // Only the corner height hc and the two cut lengths b and c are needed for the
        // single-corner pyramid.
        page1.addParams(new UiDescriptorOfEditText("h3").setName("hc"));//名称。显示名称
        page1.addParams(new UiDescriptorOfEditText("b"));//名称。显示名称
        page1.addParams(new UiDescriptorOfEditText("c"));//名称。显示名称
        page1.addResult(new UiDescriptorOfTextView("填方或挖方体积").setName("v"));
        // Example: b = 4, c = 3, hc = 0.6 gives 4 × 3 × 0.6 / 6 = 1.2.
        page1.addExpress("v", "b*c*hc/6");
        addConfig(page1);

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle("两个角点");
        page2.setRecordable(true);
        page2.imageid = R.drawable.bk_fanggewang2;
        page2.addParams(new UiDescriptorOfTextLabel("a为方格边长"));
        page2.addParams(new UiDescriptorOfEditText("a"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("h1").setName("ha"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("h2").setName("hb"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("h3").setName("hc"));//名称。显示名称
        page2.addParams(new UiDescriptorOfEditText("h4").setName("hd"));//名称。显示名称
        page2.addResult(new UiDescriptorOfTextView("填方体积").setName("va"));
        page2.addResult(new UiDescriptorOfTextView("挖方体积").setName("vb"));
        // Fill pairs hc with hd and ha with hb across the zero line; the sum hc + hd or ha + hb
        // must be non-zero. Example: a = 10, all heights 1 gives 100 × (0.5 + 0.5) / 4 = 25.
        page2.addExpress("va", "a^2*(hc^2/(hc+hd)+ha^2/(ha+hb))/4");
        // The cut volume mirrors the fill formula with hd and hb in the numerators, so with equal
        // heights both volumes come out the same.
        page2.addExpress("vb", "a^2*(hd^2/(hc+hd)+hb^2/(ha+hb))/4");
        addConfig(page2);

        GPanelUIConfig page3 = new GPanelUIConfig();
        page3.setTitle("三个角点");
        page3.setRecordable(true);
        page3.imageid = R.drawable.bk_fanggewang3;
        page3.addParams(new UiDescriptorOfTextLabel("a为方格边长"));
        page3.addParams(new UiDescriptorOfEditText("a"));//名称。显示名称
        page3.addParams(new UiDescriptorOfEditText("h1").setName("ha"));//名称。显示名称
        page3.addParams(new UiDescriptorOfEditText("h2").setName("hb"));//名称。显示名称
        page3.addParams(new UiDescriptorOfEditText("h4").setName("hd"));//名称。显示名称
        page3.addParams(new UiDescriptorOfEditText("b"));//名称。显示名称
        page3.addParams(new UiDescriptorOfEditText("c"));//名称。显示名称
        page3.addResult(new UiDescriptorOfTextView("填方或挖方体积").setName("v"));
        // The grid area minus the triangle b·c/2 is multiplied by the mean of the three corner
        // heights divided over five.
        page3.addExpress("v", "(a^2-b*c/2)*(ha+hb+hd)/5");
        addConfig(page3);


        GPanelUIConfig page4 = new GPanelUIConfig();
        page4.setTitle("四个角点");
        page4.setRecordable(true);
        page4.imageid = R.drawable.bk_fanggewang4;
        page4.addParams(new UiDescriptorOfTextLabel("a为方格边长"));
        page4.addParams(new UiDescriptorOfEditText("a"));//名称。显示名称
        page4.addParams(new UiDescriptorOfEditText("h1").setName("ha"));//名称。显示名称
        page4.addParams(new UiDescriptorOfEditText("h2").setName("hb"));//名称。显示名称
        page4.addParams(new UiDescriptorOfEditText("h3").setName("hc"));//名称。显示名称
        page4.addParams(new UiDescriptorOfEditText("h4").setName("hd"));//名称。显示名称
        page4.addResult(new UiDescriptorOfTextView("填方或挖方体积").setName("v"));
        // Example: a = 10 and all four heights 0.5 gives 100 × 2 / 4 = 50.
        page4.addExpress("v", "a^2*(ha+hb+hc+hd)/4");
        addConfig(page4);

    }
}
