package com.gardevik.constructioncalculators.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.FormulaScreens;
import com.gardevik.constructioncalculators.account.GLoginActivity;
import com.gardevik.constructioncalculators.account.GPurchaseActivity;
import com.gardevik.constructioncalculators.ui.ADDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The check on 计算 of a VIP formula (GVIPCalActivity), here 楼梯 › 普通楼梯 (703), in each of its branches. */
@RunWith(RobolectricTestRunner.class)
public class VipGateTest {

    @Before
    public void loggedOut() throws Exception {
        AppTestSupport.host();
        VipTestSupport.loggedOut();
    }

    /** H=3000, R=150, P=260: 3000/150 = 20 rises. */
    private static Activity stairsTyped() throws Exception {
        Activity s = FormulaScreens.open(FormulaScreens.formula(106, 703));
        FormulaScreens.type(s, "楼梯高H", "3000");
        FormulaScreens.type(s, "踏步高R", "150");
        FormulaScreens.type(s, "踏步宽P", "260");
        return s;
    }

    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void withoutNetworkOnlyItsToast() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity s = stairsTyped();
        FormulaScreens.calculate(s);
        assertEquals("请联网后使用", ShadowToast.getTextOfLatestToast());
        assertNull(started(s));
        assertTrue(Double.isNaN(FormulaScreens.result(s, "楼梯阶数n")));
    }

    @Test
    public void loggedOutThenLoggedInWithoutMembershipLeadToLoginAndPurchase() throws Exception {
        Activity s = stairsTyped();
        FormulaScreens.calculate(s);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(Double.isNaN(FormulaScreens.result(s, "楼梯阶数n")));
        Activity dialog = FormulaScreens.start(started(s));
        assertTrue(dialog instanceof ADDialog);
        assertTrue(FormulaScreens.texts(dialog).contains("该公式为会员专享，请先登录后使用"));
        button(dialog, "立即登录").performClick();
        assertTrue(dialog.isFinishing());
        Intent login = started(s);
        assertEquals(GLoginActivity.class.getName(), login.getComponent().getClassName());

        // logged in (not paid): the server's verify_vip says expired, so 计算 offers the purchase
        VipTestSupport.loginOn(FormulaScreens.start(login), VipTestSupport.newPhone());
        ShadowToast.reset();
        FormulaScreens.calculate(s);
        assertNotEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(Double.isNaN(FormulaScreens.result(s, "楼梯阶数n")));
        dialog = FormulaScreens.start(started(s));
        assertTrue(FormulaScreens.texts(dialog).contains("该公式为会员专享，开通会员后即可使用"));
        button(dialog, "开通会员").performClick();
        assertEquals(GPurchaseActivity.class.getName(), started(s).getComponent().getClassName());
    }

    @Test
    public void memberCalculates() throws Exception {
        VipTestSupport.becomeVip();
        Activity s = stairsTyped();
        FormulaScreens.calculate(s);
        assertNull(started(s));
        assertEquals(20, FormulaScreens.result(s, "楼梯阶数n"), 0);
    }

    private static Button button(Activity screen, String text) {
        List<Button> found = new ArrayList<>();
        for (android.view.View v : screen.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
                found.add((Button) v);
            }
        }
        return found.get(0);
    }
}
