package com.gardevik.constructioncalculators.formula_tablequery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TableQueryScreensTest {

    @Test
    public void explore() throws Exception {
        Activity main = AppTestSupport.launch();
        tapText(main.getWindow().getDecorView(), "数据查询");
        AppTestSupport.idle(500);
        GridView grid = (GridView) main.findViewById(R.id.normal_list);
        System.out.println("grid children " + grid.getChildCount() + " shown " + grid.isShown());
        tapCell(grid, "型钢");
        Activity table = AppTestSupport.follow(main);
        AppTestSupport.idle(500);
        System.out.println("table " + table + " texts " + texts(table.getWindow().getDecorView()));
        ListView list = shownList(table);
        System.out.println("rows " + list.getCount() + " children " + list.getChildCount());
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        AppTestSupport.idle(500);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("pop " + pop.isShowing() + " " + texts(pop.getContentView()));
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        AppTestSupport.texts(v, out);
        return out;
    }

    static ListView shownList(Activity table) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) table.findViewById(R.id.pager);
        android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return (ListView) page.getView().findViewById(R.id.hardwarelist);
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static void tapText(View root, String text) {
        find(root, text).performClick();
    }

    static void tapCell(GridView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (find(cell, text) != null) {
                int pos = grid.getPositionForView(cell);
                grid.performItemClick(cell, pos, grid.getItemIdAtPosition(pos));
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }
}
