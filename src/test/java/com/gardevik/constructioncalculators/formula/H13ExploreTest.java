package com.gardevik.constructioncalculators.formula;

import android.app.Activity;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.FormulaScreens;
import com.gardevik.constructioncalculators.activity.CategoryPickerFormBanjinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H13ExploreTest {
    @Test
    public void explore() throws Exception {
        AppTestSupport.host();
        Activity bj = FormulaScreens.category("钣金展开", CategoryPickerFormBanjinActivity.class);
        System.out.println("B0 " + FormulaScreens.texts(bj));
        FormulaScreens.tab(bj, "弯头");
        Activity s = FormulaScreens.pick(bj, "两节圆管弯头");
        FormulaScreens.type(s, "圆管外径d", "100");
        FormulaScreens.type(s, "两管轴线长度h", "200");
        FormulaScreens.type(s, "板厚t", "2");
        FormulaScreens.calculate(s);
        System.out.println("E1 " + FormulaScreens.texts(s));
        System.out.println("E1 h5 " + FormulaScreens.result(s, "h5"));
        Activity cat = FormulaScreens.category("坐标", null);
        System.out.println("C0 " + FormulaScreens.texts(cat));
        s = FormulaScreens.pick(cat, "公路中线逐桩求坐标");
        FormulaScreens.type(s, "JD1点坐标", "0", "0");
        FormulaScreens.type(s, "JD2点坐标", "1000", "0");
        FormulaScreens.type(s, "JD2里程", "1", "500");
        FormulaScreens.type(s, "JD3点坐标", "1766.044", "642.788");
        FormulaScreens.type(s, "圆曲线半径R", "500");
        FormulaScreens.type(s, "缓和曲线长Ls", "100");
        FormulaScreens.type(s, "定点里程", "1", "400");
        FormulaScreens.calculate(s);
        System.out.println("H1 " + FormulaScreens.texts(s));
        System.out.println("H1 " + FormulaScreens.table(s, "曲线要素:"));
        System.out.println("H1 " + FormulaScreens.table(s, "各主点坐标以及里程数："));
        System.out.println("H1 " + java.util.Arrays.toString(FormulaScreens.point(s, "该里程点的中桩坐标")));
    }
}
