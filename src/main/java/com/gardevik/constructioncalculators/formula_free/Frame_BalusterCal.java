/*
 * Builds a baluster count calculator from frame length l, baluster width w and spacing d. It
 * yields the baluster count n and the gap count jn, both through expressions over the input names.
 * The config is passed to addConfig and is recordable.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Frame_BalusterCal extends ActivityBaseConfig {

    private static final String lenth = "栏板内框长度";
    private static final String width = "单个栏杆宽度";
    private static final String dis = "栏杆间距";
    private static final String num = "栏杆数";
    private static final String jnum = "间距数";

    @Override
    public void StartConfig() {
        GPanelUIConfig config = new GPanelUIConfig();
        config.imageid = R.drawable.baluster_1;
        config.addParams(new UiDescriptorOfEditText(lenth, getResourceString(R.string.hintMeter)).setName("l"));
        config.addParams(new UiDescriptorOfEditText(width, getResourceString(R.string.hintMeter)).setName("w"));
        config.addParams(new UiDescriptorOfEditText(dis, getResourceString(R.string.hintMeter)).setName("d"));
        config.addResult(new UiDescriptorOfTextView(num, getResourceString(R.string.showNumber)).setName("n"));
        config.addResult(new UiDescriptorOfTextView(jnum, getResourceString(R.string.showNumber)).setName("jn"));

        // One spacing is taken off the length, and the rest is divided by one baluster plus one
        // gap, rounded up. For l=3, w=0.05 and d=0.11: 2.89/0.16 ≈ 18.06, which rounds up to n=19.
        config.addExpress("n", "ceil((l-d)/(w+d))");
        // The gap count is written in terms of the computed n, so with n=19 it gives jn=20.
        config.addExpress("jn", "n+1");
        config.setRecordable(true);
        addConfig(config);
    }
}
