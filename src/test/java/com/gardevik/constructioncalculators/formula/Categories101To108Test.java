package com.gardevik.constructioncalculators.formula;

import android.app.Activity;
import android.widget.GridView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.FormulaScreens;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;
import com.gardevik.constructioncalculators.formula_base.GCommonCalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The free calculators of 电气, 土方/基础, 铺装路面/混凝土, 墙面/地面/顶板, 楼梯, 砌筑 and 暖通 (categories 101–108),
 * each opened from its catalogue entry and worked as a user would. A row is: category, formula, the user's steps
 * ("@tab" taps a tab, "#list=option" picks from a list, "label=value" types on the keypad), then the results
 * expected on screen ("label=value"), worked out by hand from the published formulas.
 */
@RunWith(RobolectricTestRunner.class)
public class Categories101To108Test {

    private static void row(int category, int id, String steps, String expected) throws Exception {
        Activity s = FormulaScreens.open(FormulaScreens.formula(category, id));
        work(s, steps);
        FormulaScreens.calculate(s);
        for (String result : expected.split(";")) {
            int eq = result.lastIndexOf('=');
            double want = Double.parseDouble(result.substring(eq + 1));
            String label = result.substring(0, eq);
            assertEquals(id + " " + label, want, FormulaScreens.result(s, label), 0.006 + Math.abs(want) * 1e-6);
        }
    }

    private static void work(Activity s, String steps) {
        for (String step : steps.split(";")) {
            int eq = step.lastIndexOf('=');
            if (step.startsWith("@")) {
                FormulaScreens.tab(s, step.substring(1));
            } else if (step.startsWith("#")) {
                FormulaScreens.choose(s, step.substring(1, eq), step.substring(eq + 1));
            } else {
                FormulaScreens.type(s, step.substring(0, eq), step.substring(eq + 1));
            }
        }
    }

    /** 电气: I = P/(U·cosφ), single phase; I = P/(√3·U·cosφ), three phase; P in kW. */
    @Test
    public void electrical() throws Exception {
        row(101, 201, "电压=220;功率=2.2;交流单相=0.8", "电流(A)=12.5");
        row(101, 201, "#交流单相=交流三相;电压=380;功率=10;交流三相=0.85", "电流(A)=17.8746");
        row(101, 201, "@电压(V);#交流单相=直流电;电流=10;功率=2.2", "电压(V)=220");
        row(101, 201, "@功率(KW);电流=10;电压=220;交流单相=0.9", "功率(KW)=1.98");
        // 5 devices of 2 kW and 1 kW more: 11 kW on 380 V three phase at cosφ 0.85
        row(101, 202, "电路中每个设备耗电功率=2;电路中设备总数=5;电路中其他耗电负荷=1;电路电压=380;"
                + "#交流单相=交流三相;交流三相=0.85", "总负荷功率(KW)=11;所需电流(A)=19.6621");
    }

    /** 土方/基础: frusta, slopes, 1 亩 = 666.67 m², soil conversion factors (虚方 1.30, 松填 1.08, 夯实 0.87), grid method. */
    @Test
    public void earthworkAndFoundations() throws Exception {
        // block 2×2×0.5 under a frustum 1 m high from 2×2 to 1×1: 2 + (4 + 1 + 2)/3
        row(102, 301, "a=1;b=1;a1=2;b1=2;h=1.5;h1=0.5", "独立桩基础体积=4.3333");
        // 3×2×0.4 + 1.5×1×0.5 + prismoid 0.3·(6 + 1.5 + 4.5·3)/6 − cup 0.6·(0.48 + 0.35 + 1.5·1.1)/6
        row(102, 301, "@杯型基础;a=3;b=2;a1=1.5;b1=1;a2=0.8;b2=0.6;a3=0.7;b3=0.5;h=0.6;h1=0.4;h2=0.3;h3=0.5",
                "杯型基础体积=3.952");
        row(102, 302, "高度=3;底边=4", "斜边=5;放坡系数=1.3333");
        row(102, 302, "@已知\n高和放坡系数;高度=2;放坡系数=0.75", "斜边=2.5");
        row(102, 302, "@已知\n底边和放坡系数;底边=3;放坡系数=0.75", "斜边=5");
        row(102, 303, "长=100;宽=50", "矩形地亩数=7.5");
        row(102, 303, "@三角形地亩数;底=100;高=40", "三角形地亩数=3");
        row(102, 303, "@梯形地亩数;上底=30;下底=50;高=20", "梯形地亩数=1.2");
        row(102, 304, "长度=10;宽度=5;高度=2", "天然土体积=100;虚土方体积=130;松填土体积=108;夯实后体积=87");
        // 10×2×2 box and a slope of 45° along the 10 m side: 40 + 2·2·10/2
        row(102, 305, "长度=10;宽度=2;高度=2;坡度=45", "边坡体积=60");
        // grid a = 10 m: corner pyramid b·c·h/6; trapezoids a²/4·Σh²/(h+h'); pentagon (a² − bc/2)·Σh/5; square a²·Σh/4
        row(102, 306, "h3=0.6;b=2;c=3", "填方或挖方体积=0.6");
        row(102, 306, "@两个角点;a=10;h1=0.3;h2=0.1;h3=0.3;h4=0.2", "填方体积=10.125;挖方体积=2.625");
        row(102, 306, "@三个角点;a=10;h1=0.5;h2=0.4;h4=0.3;b=4;c=3", "填方或挖方体积=22.56");
        row(102, 306, "@四个角点;a=10;h1=0.2;h2=0.4;h3=0.6;h4=0.8", "填方或挖方体积=50");
        // pit (a + 2c + KH)(b + 2c + KH)H + K²H³/3, backfill = pit − footing
        row(102, 307, "基础宽度=2;基础长度=3;开挖深度=2;工作面宽度=0.5;放坡系数=0.5",
                "挖掘宽度=5;挖掘长度=6;挖土体积=40.6667;回填土体积=28.6667");
        row(102, 307, "基础宽度=2;基础长度=3;开挖深度=2;工作面宽度=0.5;#放坡系数=坡度;坡度=45",
                "挖掘宽度=7;挖掘长度=8;挖土体积=62.6667;回填土体积=50.6667");
        // same pit around a 0.6 m pipe 10 m long; backfill = pit − π·0.6²·10/4
        row(102, 308, "管道直径=0.6;管道长度=10;开挖深度=1.5;工作面宽度=0.3;放坡系数=0.5",
                "挖掘宽度=2.7;挖掘长度=12.1;挖土体积=33.48;回填土体积=30.6526");
        row(102, 309, "基础长度=2;基础宽度=1;工作面宽度=0.5;挖坑深度=1;放坡系数=0.5", "挖土方体积=8.8333");
        // cone frustum from radius 1.5 to 2.5, 2 m deep: πH(r² + R² + rR)/3
        row(102, 310, "坑底半径=1;挖坑深度=2;放坡系数=0.5;工作面宽度=0.5", "坑顶半径=2.5;挖土方体积=25.6563");
    }

    /** 铺装路面/混凝土: prisms and cylinders; base courses grossed up for compaction and loss. */
    @Test
    public void pavingAndConcrete() throws Exception {
        row(104, 501, "宽度=2;长度=4;厚度=0.2", "表面积=18.4;体积=1.6");
        row(104, 502, "直径=0.6;高度=3", "表面积=6.2204;体积=0.8482");
        // round hole of 1 m, 2 m deep, around a 0.2×0.2 post
        row(104, 503, "直径=1;高度=2;柱孔长度=0.2;柱孔宽度=0.2", "体积=1.4908");
        row(104, 504, "宽度=10;长度=100;厚度=0.05", "沥青体积=50");
        // 40 % lost in compaction: loose volume = compacted / 0.6
        row(104, 505, "宽度=10;长度=100;沥青厚度=0.05;基层厚度=0.2;底基层厚度=0.15",
                "沥青体积=50;基层体积=333.3333;底基层体积=250");
    }

    /** 墙面/地面/顶板: areas with a waste share (need / (1 − waste)), whole boxes, tins and tiles. */
    @Test
    public void wallsFloorsCeilings() throws Exception {
        row(105, 601, "长度=5;宽度=4", "面积=22.2222");
        // 22.22 m² in boxes of 2.5 m² → 9 boxes; 9·2.5 m² of boards 0.12 m wide → 187.5 m
        row(105, 602, "长度=5;宽度=4;板宽=0.12;每盒/箱覆盖面积=2.5", "面积=22.2222;所需箱数=9;延米数=187.5");
        row(105, 603, "顶板长度=5;顶板宽度=4", "室内面积=20;墙角线延米=18");
        // 60 m² twice at 12 m²/l with 20 % loss: 12.5 l → 3 tins of 5 l
        row(105, 604, "涂刷面积=60;涂刷遍数=2;每桶容量=5;损耗率(%)=20", "所需油漆=12.5;所需桶数=3");
        // 4 m × 3 m room, walls 2.5 m, tiles 30 × 30 cm, 15 % waste
        String room = "房间长度=400;房间宽度=300;墙面高度=250;瓷砖长度=30;瓷砖宽度=30";
        row(105, 605, room, "贴砖面积=350000;所需瓷砖=458");
        row(105, 605, room + ";@地面瓷砖", "贴砖面积=120000;所需瓷砖=157");
    }

    /** 楼梯 (free entries): balusters n·w + (n + 1)·d = L; a spiral stair of 15 steps turning 360°. */
    @Test
    public void stairs() throws Exception {
        row(106, 701, "栏板内框长度=3;单个栏杆宽度=0.05;栏杆间距=0.1", "栏杆数=20;间距数=21");
        // α = 24°, chords on the 0.4 m inner and 2 m outer circles, tread depth (D1 − D2)/2, rise 3000/15
        row(106, 702, "楼梯的总高度H=3000;外部直径D1=2000;内部直径D2=400;步数C=15;台阶厚度Z=50;阶梯总旋转角度A=360",
                "踏步扇形圆形角α=24;踏步的内宽W1=83.1647;踏步的外宽W2=415.8234;踏步宽度h=800;踏步高度t=200");
    }

    /** 暖通: coating and membrane areas, duct surface, insulation by the published pipe-insulation formulas. */
    @Test
    public void hvac() throws Exception {
        row(108, 901, "长=2;宽=3;高=1", "防水涂料面积=16");
        row(108, 902, "长=2;宽=3;高=1", "卷材用量=1.8824");
        row(108, 903, "矩形风管的宽度w=0.5;矩形风管的高度h=0.3;矩形风管的长度L=10", "矩形风管表面积S=16");
        // D = 1 m, δ = 0.1 m, 2 pieces: V = π(D + 1.033δ)·k·D·1.033δ·N, S = π(D + 2.1δ)·k·D·N
        String pipe = "管道直径D=1000;绝热层厚度δ=100;";
        row(108, 904, pipe + "设备封头个数=2", "设备封头面积=3.4497;设备封头体积=0.2963");
        row(108, 904, "@弯头;" + pipe + "弯头个数=2;#系数=90°弯头系数", "弯头面积=17.9133;弯头体积=1.6873");
        row(108, 904, "@法兰;" + pipe + "法兰封头个数=2", "法兰面积=11.9742;法兰体积=1.1279");
        row(108, 904, "@阀门;" + pipe + "阀门封头个数=2", "阀门面积=19.957;阀门体积=1.8798");
        row(108, 904, "@设备\n筒体;管道直径D=1;绝热层厚度δ=50;设备筒体长度=2", "设备筒体面积=6.9944;设备筒体体积=0.3413");
        row(108, 904, "@拱顶罐\n封头;曲率半径=5;拱顶突起高度=1;绝热层厚度δ=50", "拱顶罐封头面积=34.7146;拱顶罐封头体积=1.7064");
    }

    /** 砌筑's tile on 公式手册 opens 砖/砌块墙 (801) itself, records it as recent, and its three pages calculate. */
    @Test
    public void masonryShortcut() throws Exception {
        Activity main = AppTestSupport.launch();
        List<GridView> grids = new ArrayList<>();
        find(main.getWindow().getDecorView(), grids);
        boolean tapped = false;
        for (GridView grid : grids) {
            for (int i = 0; i < grid.getAdapter().getCount() && !tapped; i++) {
                Object item = grid.getAdapter().getItem(i);
                if (item instanceof GFormulaSet && "砌筑".equals(((GFormulaSet) item).getName())) {
                    tapped = grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                }
            }
        }
        assertTrue(tapped);
        Activity s = FormulaScreens.start(shadowOf(main).getNextStartedActivity());
        assertTrue(s instanceof GCommonCalActivity);
        GFormula recent = RecentFormulaStorage.getInstance().getRecentOpenedFormulas().get(0);
        assertEquals("砖/砌块墙", recent.getName());

        // (10·3 − 2)·0.24 − 0.5 + 0.2
        work(s, "墙长(m)=10;墙高(m)=3;门窗面积(m²)=2;墙厚(mm)=240;应扣除体积(m³)=0.5;应增加体积(m³)=0.2");
        FormulaScreens.calculate(s);
        assertEquals(6.42, FormulaScreens.result(s, "墙体体积"), 0.006);

        // one-brick wall of 240×115×53 bricks, 10 mm joints: 2/(0.24·0.25·0.063) = 529.1 → 530 whole bricks,
        // mortar fills the rest of 1 m³: 1 − 530·0.24·0.115·0.053 = 0.2247; with 1 % loss: 530/0.99 → 536, 0.2247/0.99
        work(s, "@标准砖;#应计算的砖墙厚度(mm)=240;消耗率(%)=1");
        FormulaScreens.calculate(s);
        assertEquals(530, FormulaScreens.result(s, "砌体用量"), 0);
        assertEquals(0.2247, FormulaScreens.result(s, "砂浆用量"), 0.006);
        assertEquals(536, FormulaScreens.result(s, "定额砌体用量"), 0);
        assertEquals(0.227, FormulaScreens.result(s, "定额砂浆用量"), 0.006);

        // 240×115×90 bricks in a 240 wall: 2/(0.24·0.25·0.1) = 333.3 → 334, mortar 1 − 334·0.002484 = 0.1703
        work(s, "@非标准砖;砖长(mm)=240;砖宽(mm)=115;砖厚(mm)=90;灰缝(mm)=10;应计算的砖墙厚度(mm)=240;系数=2;消耗率(%)=2");
        FormulaScreens.calculate(s);
        assertEquals(334, FormulaScreens.result(s, "砌体用量"), 0);
        assertEquals(0.1703, FormulaScreens.result(s, "砂浆用量"), 0.006);
        assertEquals(341, FormulaScreens.result(s, "定额砌体用量"), 0);
    }

    /** An input mistake the calculator checks: a slope of 0° cannot be dug; the user is told and no result shows. */
    @Test
    public void zeroSlopeIsRefused() throws Exception {
        Activity s = FormulaScreens.open(FormulaScreens.formula(102, 307));
        work(s, "基础宽度=2;基础长度=3;开挖深度=2;工作面宽度=0.5;#放坡系数=坡度;坡度=0");
        FormulaScreens.calculate(s);
        assertEquals("坡度不能为0,请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(FormulaScreens.resultText(s, "挖土体积"));
    }

    private static void find(android.view.View v, List<GridView> out) {
        if (v instanceof GridView && v.isShown()) {
            out.add((GridView) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                find(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
