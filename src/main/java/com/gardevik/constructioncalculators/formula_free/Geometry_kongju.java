/*
 * Builds a page that takes a distance d and a count N and lists a series of values L, each
 * computed as d*sin(α/2) with α stepping by 360/N. StartConfig creates the multi-row result
 * descriptor and keeps it in a field. doCalculate runs with the entered values, refuses to proceed
 * when N is missing, and rewrites the row-count expression depending on whether the step divides
 * 180 exactly. StartConfig must therefore run before doCalculate, or the field is still null.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.NumberUtils;

public class Geometry_kongju extends ActivityBaseConfig implements GBasePanel.ICalculate {
    private static final String d = "孔中心距d";
    private static final String N = "孔数量n";
    /**
     * Shared between StartConfig, which creates it, and doCalculate, which changes its count
     * expression before each calculation.
     */
    private UiDescriptorOfMultiText uidMultiText;
    @Override
    public void StartConfig()
    {
        GPanelUIConfig uiConfig = new GPanelUIConfig();
        uiConfig.imageid = R.drawable.bk_kongju;

        uiConfig.addParams(new UiDescriptorOfEditText(d).setName("d"));
        uiConfig.addParams(new UiDescriptorOfEditText(N).setName("N"));
        // The arguments give the count expression floor(180/(360/N)), the angle step 360/N named
        // α, the per-row expression d*sin(α/2) and the label pattern L%d. doCalculate later
        // replaces the count expression through setCeilExp.
        uidMultiText = new UiDescriptorOfMultiText("", "1", "floor(180/(360/N))", "360/N", "α", "d*sin(α/2)", "L%d");
        uiConfig.addResult(uidMultiText.setName("L"));
        addConfig(uiConfig);
    }

    /**
     * Returns false after showing a toast when N has no value, and true otherwise. Before
     * returning true it picks the count expression that matches the entered N.
     */
    @Override
    public boolean doCalculate(GParamsContainer paramsContainer) {
        Double n = paramsContainer.getValue("N");
        // A missing N stops the calculation here, before any division by it.
        if (n == null)
        {
            pushToast();
            return false;
        }
        else
        {
            // 相邻孔的夹角；180度能被整除时最后一个弦长不再重复计算
            Double valueOf180 = 360/n;
            // Worked examples: N = 6 gives a step of 60; 180 % 60 is 0, so the count becomes
            // floor(3) - 1 = 2. N = 5 gives a step of 72; 180 % 72 is 36, so the count stays
            // floor(2.5) = 2. NumberUtils.isZero is used rather than == 0 so a floating-point
            // remainder counts as zero.
            if (NumberUtils.isZero(180.0%valueOf180))
                uidMultiText.setCeilExp("floor(180/(360/N))-1");
            else
                uidMultiText.setCeilExp("floor(180/(360/N))");
            // Both branches only change the expression; the rows themselves are evaluated after
            // this returns true.
            return true;
        }
    }
}
