/*
 * Sets up a three-tab calculator for staking out an ellipse from semi-axes A and B, entered once
 * on a shared panel. The first tab splits the major axis into n equal parts and lists chord
 * heights through a multi-value expression. The second gives the height at one distance, and the
 * third fills a table with the height at each running total of a series of spacings. doCalculate
 * reads A and B, then branches on the selected tab index, so the page order in StartConfig must
 * match its switch.
 */
package com.gardevik.constructioncalculators.formula_free;

import android.app.Activity;
import android.graphics.Color;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GCommonTabPanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfDataSetView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfVHTableView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.location.UserPreferences;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;

public class Geometry_OvalAverageCal extends ActivityBaseConfig implements GBasePanel.ICalculate {

    /**
     * Kept as fields because doCalculate fills the table after configuration.
     */
    protected UiDescriptorOfDataSetView datasetUid;
    protected UiDescriptorOfVHTableView tableUid;

    /**
     * Rows of [index, formatted height] built during a third-tab calculation and handed to
     * tableUid.
     */
    protected ArrayList<ArrayList<String>> tableValues = new ArrayList<>();

    private static String shaftA = "椭圆长半轴a";
    private static String shaftB = "椭圆短半轴b";


    @Override
    public void StartConfig() {
        //公共参数列表
        GPanelUIConfig commonpanel = new GPanelUIConfig();
        commonpanel.addParams(new UiDescriptorOfEditText(shaftA).setName("A"));
        commonpanel.addParams(new UiDescriptorOfEditText(shaftB).setName("B"));
        addTabCommonpanel(commonpanel);

        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.setTitle("等距放样");
        page1.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_ovalaverage1));
        page1.addParams(new UiDescriptorOfEditText("等分数n").setName("n"));
        // The height expression turns a into distance from the centre as A − a, so a runs from one
        // end of the major axis; 2*A/n splits the full length 2A into n parts. For A=10, B=5, a=5:
        // h=√(25−6.25)≈4.33.
        UiDescriptorOfMultiText multitext = new UiDescriptorOfMultiText(
                "等分弦高", "1", "n-1",
                "2*A/n", "a",
                "√(B^2-(B*(A-a)/A)^2)", "h%d"
        );
        page1.addResult(multitext);

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle("定距求高");
        page2.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_ovalaverage2));
        page2.addParams(new UiDescriptorOfEditText("指定距离").setName("d"));
        page2.addResult(new UiDescriptorOfTextView("对应弦高").setName("h"));

        GPanelUIConfig page3 = new GPanelUIConfig();
        page3.setTitle("连续间距");
        page3.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_ovalaverage3));
        datasetUid = new UiDescriptorOfDataSetView("输入连续的间距值");
        datasetUid.setName("ds");
        page3.addParams(datasetUid);
        // Table minimum width is the screen width in pixels minus a 35 dp margin, converted back
        // to dp.
        int width = GScreenAdapter.instance().getScreenWidth((Activity) getContext());
        int leftwidth = GScreenAdapter.instance().dip2px(35f);
        width = GScreenAdapter.instance().px2dip(width - leftwidth);
        String[] row1TitleArray = new String[2];
        row1TitleArray[0] = "序号";
        row1TitleArray[1] = "各间距高H";
        tableUid = new UiDescriptorOfVHTableView("放样数据");
        tableUid.setMinWidth(width);
        tableUid.setTitleDate(row1TitleArray);
        page3.addResult(new UiDescriptorOfTextLabel("放样数据顺序请参考上面图中图标顺序", Color.BLUE, 16));
        page3.addResult(tableUid);
        this.configs.add(page1);
        this.configs.add(page2);
        this.configs.add(page3);
    }

    @Override
    public void EndConfig() {
        super.EndConfig();
        ((GCommonTabPanel) mPanel).setCalTogether(false);
    }

    @Override
    public boolean doCalculate(GParamsContainer container) {
        Double a = container.getValue("A");
        Double b = container.getValue("B");
        if (a == null || b == null) {
            ToastUtils.showLong(getContext(), "请输入椭圆的数据！");
            return false;
        }
        GCommonTabPanel pageTabs = (GCommonTabPanel) mPanel;
        // The index follows the order the pages were added: 0 equal split, 1 fixed distance, 2
        // continuous spacings.
        int selectpage = pageTabs.getTabPageIndex();
        switch (selectpage) {
            // Only n is checked here; the heights come from the multi-text expression.
            case 0: {
                Double n = container.getValue("n");
                if (n == null) {
                    ToastUtils.showLong(getContext(), "请输入等分数n!");
                    return false;
                }
            }

            break;
            case 1: {
                Double d = container.getValue("d");
                if (d == null) {
                    ToastUtils.showLong(getContext(), "请输入指定距离d!");
                    return false;
                }
                // d is measured from the centre, so beyond A there is no height and d=A gives 0.
                // For A=10, B=5, d=6: B·d/A=3, h=√(25−9)=4.
                if (d > a) {
                    ToastUtils.showLong(getContext(), "您输入的距离已经超出了椭圆的范围");
                    return false;
                }
                container.setValue("h", Math.sqrt(b * b - (b * d / a) * (b * d / a)));

            }
            break;
            case 2: {
                // Cleared so rows from an earlier run do not pile up.
                if (tableValues != null) tableValues.clear();
                ArrayList<Double> ds = container.getParam("ds").asArray();
                if (ds == null) return false;
                Double sum = 0.0;
                for (Double d : ds) {
                    sum += d;
                }
                // The full sum is the last running total, so this check keeps every point within
                // A.
                if (sum > a) {
                    ToastUtils.showLong(getContext(), "您输入的间距总和已经超出了椭圆！");
                    return false;
                }
                // Each row uses the cumulative distance, not the single spacing: with A=10, B=5
                // and spacings 3, 3, row 1 sits at 3 (≈4.77) and row 2 at 6 (4).
                double sumDS1 = 0.0;
                for (int i = 0; i < ds.size(); i++) {
                    sumDS1 += ds.get(i);
                    double h = Math.sqrt(b * b - (b * sumDS1 / a) * (b * sumDS1 / a));
                    addTableValue(String.format("%d", i + 1), Math.abs(h));
                }
                tableUid.setContentData(tableValues);
            }
            break;
            default:
                break;
        }
        return true;
    }

    /**
     * Rounds the height to the user's chosen precision and appends the row, with index as the
     * 1-based row number in text.
     */
    protected void addTableValue(String index, double h) {
        ArrayList<String> values = new ArrayList<>(3);
        int precision = UserPreferences.instance().getPrecision();
        String hn = NumberUtils.decimalFormat(h, precision);
        values.add(index);
        values.add(hn);
        tableValues.add(values);
    }

}
