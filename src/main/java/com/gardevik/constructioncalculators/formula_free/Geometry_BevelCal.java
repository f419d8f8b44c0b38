/*
 * Configures three frustum (棱台) pages, each a single formula over its own inputs. Page 1 computes
 * volume from the two base areas and the height. Page 2 computes total surface from the base
 * perimeters, the slant height and the base areas. Page 3 computes lateral area from the
 * perimeters and the slant height. Each page's results can be recorded.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_BevelCal extends ActivityBaseConfig {

    private static String uparea = "棱台上底面积";
    private static String downarea = "棱台下底面积";
    private static String height="棱台高";
    private static String sideheight="棱台侧面高";
    private static String upperimeter="棱台上底周长";
    private static String downperimeter="棱台下底周长";
    private static String volumn="棱台体积";
    private static String surface="棱台表面积";
    private static String sidearea="棱台侧面积";
    @Override
    public void StartConfig() {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_lengtai;
        page1.setTitle("体积");

        page1.addParams(new UiDescriptorOfEditText(uparea).setName("uar"));
        page1.addParams(new UiDescriptorOfEditText(downarea).setName("dar"));
        page1.addParams(new UiDescriptorOfEditText(height).setName("h"));
        page1.addResult(new UiDescriptorOfTextView(volumn).setName("v"));

        // This is the frustum volume formula. For example, uar=4, dar=16, h=3 give
        // (4+16+8)×3/3=28.
        page1.addExpress("v","(uar+dar+√(uar×dar))×h/3");


        GPanelUIConfig page2=new GPanelUIConfig();
        page2.setTitle("表面积");
        page2.addParams(new UiDescriptorOfEditText(upperimeter).setName("up"));
        page2.addParams(new UiDescriptorOfEditText(downperimeter).setName("dp"));
        page2.addParams(new UiDescriptorOfEditText(sideheight).setName("sh"));
        page2.addParams(new UiDescriptorOfEditText(uparea).setName("uar"));
        page2.addParams(new UiDescriptorOfEditText(downarea).setName("dar"));
        page2.addResult(new UiDescriptorOfTextView(surface).setName("sar"));

        // Surface area is both base areas plus the lateral area, which uses the same (up+dp)×sh/2
        // term as page 3. For example, up=8, dp=16, sh=5 give a lateral area of 60.
        page2.addExpress("sar","uar+dar+(up+dp)×sh/2");

        GPanelUIConfig page3=new GPanelUIConfig();
        page3.setTitle("侧面积");
        page3.addParams(new UiDescriptorOfEditText(upperimeter).setName("up"));
        page3.addParams(new UiDescriptorOfEditText(downperimeter).setName("dp"));
        page3.addParams(new UiDescriptorOfEditText(sideheight).setName("sh"));
        page3.addResult(new UiDescriptorOfTextView(sidearea).setName("sa"));

        page3.addExpress("sa","(up+dp)×sh/2");

        // Recording is enabled on every page, unlike the unrecorded table tabs in the arc
        // calculators.
        page1.setRecordable(true);
        page2.setRecordable(true);
        page3.setRecordable(true);
        configs.add(page1);
        configs.add(page2);
        configs.add(page3);
    }
}
