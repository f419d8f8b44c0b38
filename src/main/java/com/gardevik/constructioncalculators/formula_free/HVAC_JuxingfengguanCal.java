/*
 * Computes the outer surface area of a rectangular duct as perimeter times length, 2*(w+h)*l.
 * Example with w = 0.5, h = 0.3 and l = 10: 2 × 0.8 × 10 = 16. The expression uses the lowercase
 * name l even though the length label shows L.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 矩形风管表面积计算
 * (1)	参数说明
 矩形风管表面积[S]
 矩形风管的宽度[w]
 矩形风管的高度[h]
 矩形风管的长度[l]
 (2)	计算公式
 s=2(w+h)*l
 */
public class HVAC_JuxingfengguanCal extends ActivityBaseConfig {
    /**
     * Display labels; the letters inside them are only text, while setName below fixes the symbols
     * used in the expression.
     */
    private static String widthParam    = "矩形风管的宽度w";
    private static String heightParam   = "矩形风管的高度h";
    private static String lengthParam   = "矩形风管的长度L";
    private static String areaResult    = "矩形风管表面积S";

    @Override
    public void StartConfig()
    {
        GPanelUIConfig uiConfig = new GPanelUIConfig();

        uiConfig.addParams(new UiDescriptorOfEditText(widthParam).setName("w"));
        uiConfig.addParams(new UiDescriptorOfEditText(heightParam).setName("h"));
        uiConfig.addParams(new UiDescriptorOfEditText(lengthParam).setName("l"));
        uiConfig.addResult(new UiDescriptorOfTextView(areaResult).setName("s"));

        // The result is in the square of the entered unit, so all three sides must use the same
        // unit.
        uiConfig.addExpress("s", "2*(w+h)*l");
        // Recordable, like the other pages in this package.
        uiConfig.setRecordable(true);
        addConfig(uiConfig);
    }
}
