/*
 * Builds three pages for an earth slope, relating height h, base run l, slope coefficient f = l/h
 * and the slope length x. Each page starts from a different pair of known values and gives the
 * slope length. Only the first page also derives the coefficient, and only it sets an image.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 土坡坡度系数
 */
public class Foundray_GradeCal extends ActivityBaseConfig {

    private static String gaodu = "高度";
    private static String dibian = "底边";
    private static String fangpo = "放坡系数";
    private static String xiebian = "斜边";

    @Override
    public void StartConfig() {
        //已知
        //高和底边
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.gradeslope;
        page1.addParams(new UiDescriptorOfEditText(gaodu).setName("h"));//高度
        page1.addParams(new UiDescriptorOfEditText(dibian).setName("l"));//底边
        page1.addResult(new UiDescriptorOfTextView(xiebian).setName("x"));//斜边
        page1.addResult(new UiDescriptorOfTextView(fangpo).setName("f")); //放坡系数
        // Pythagoras on height and run; h = 2, l = 1 gives x ≈ 2.236 and f = 0.5.
        page1.addExpress("x", "√(h^2+l^2)");
        page1.addExpress("f", "l/h");
        //高和放坡系数
        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.addParams(new UiDescriptorOfEditText(gaodu).setName("h"));//高度
        page2.addParams(new UiDescriptorOfEditText(fangpo).setName("f")); //放坡系数
        page2.addResult(new UiDescriptorOfTextView(xiebian).setName("x"));//斜边
        // Because l = f·h, the run is replaced, so h = 2, f = 0.5 again gives x ≈ 2.236.
        page2.addExpress("x", "√(h^2*(1+f^2))");

        //底边和放坡系数
        GPanelUIConfig page3 = new GPanelUIConfig();
        page3.addParams(new UiDescriptorOfEditText(dibian).setName("l"));//底边
        page3.addParams(new UiDescriptorOfEditText(fangpo).setName("f")); //放坡系数
        page3.addResult(new UiDescriptorOfTextView(xiebian).setName("x"));//斜边
        // Because h = l/f, f must be non-zero; l = 1, f = 0.5 gives √(1 × 5) ≈ 2.236.
        page3.addExpress("x", "√(l^2*(1+1/(f^2)))");

        // The \n splits each page title over two lines.
        page1.setTitle("已知\n高和底边");
        page2.setTitle("已知\n高和放坡系数");
        page3.setTitle("已知\n底边和放坡系数");

        page1.setRecordable(true);
        page2.setRecordable(true);
        page3.setRecordable(true);
        addConfig(page1);
        addConfig(page2);
        addConfig(page3);
    }
}
