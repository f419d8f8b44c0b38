package com.gardevik.constructioncalculators.account;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.ChooseMoneyLayout;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.activity.VIPIntroduceActivity;
import com.gardevik.constructioncalculators.ui.JsInterface.NativeProxy;
import com.gardevik.constructioncalculators.userdata.WeChatPruchaseData;
import com.gardevik.constructioncalculators.vip.VipTestSupport;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the 我的 tab against the local server: the purchase screen 会员中心 (its products are the
 * server's products.json, there are no coupons, and billing answers unpaid), the VIP introduction (推荐) and the
 * VIP group for a user who is not a member.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreensTest {

    private Activity main;

    @Before
    public void myTabLoggedOut() throws Exception {
        AppTestSupport.host();
        VipTestSupport.loggedOut();
        main = AppTestSupport.launch();
        long t = SystemClock.uptimeMillis();
        main.findViewById(R.id.setting_layout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppTestSupport.idle(300);
    }

    /**
     * Logged out, 我的's banner opens 会员中心: the server's three products with the last one chosen and
     * recommended, the price of the chosen one, a prompt to log in for coupons; 立即支付 and the coupon text ask
     * for login; logged in there, the header shows the user, who is not a member.
     */
    @Test
    public void purchaseScreenLoggedOutShowsProductsAndAsksForLogin() throws Exception {
        main.findViewById(R.id.middlebanner).performClick();
        Activity buy = AppTestSupport.follow(main);
        assertTrue(buy instanceof GPurchaseActivity);
        assertEquals("会员中心", text(buy, R.id.title));
        assertEquals("点击头像登录", text(buy, R.id.username));
        assertEquals(View.GONE, buy.findViewById(R.id.userbuy).getVisibility());
        final ChooseMoneyLayout products = productsShown(buy);

        assertEquals(Arrays.asList("月度会员", "¥9.9元", "(原价¥19.9元)"), texts(products.getChildAt(0)));
        assertEquals(Arrays.asList("季度会员", "¥25.9元", "(原价¥49.9元)"), texts(products.getChildAt(1)));
        assertEquals(Arrays.asList("年度会员", "¥69.9元", "(原价¥129.9元)"), texts(products.getChildAt(2)));
        assertEquals(Arrays.asList(false, false, true), chosen(products));
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2, products.getChildAt(i).findViewById(R.id.img_recommend).isShown());
        }
        assertEquals("总计:69.9元", text(buy, R.id.tv_totalMoney));
        assertEquals("登录后查看优惠券", text(buy, R.id.tv_coupon));
        assertNull("the server has no coupon and no coupon activity", AppTestSupport.shownDialog());

        products.getChildAt(0).findViewById(R.id.money_pay_cb).performClick();
        AppTestSupport.idle(100);
        assertEquals(Arrays.asList(true, false, false), chosen(products));
        assertEquals("总计:9.9元", text(buy, R.id.tv_totalMoney));

        buy.findViewById(R.id.tv_coupon).performClick();
        assertTrue(AppTestSupport.follow(buy) instanceof GLoginActivity);
        buy.findViewById(R.id.bt_pay).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        String phone = VipTestSupport.newPhone();
        VipTestSupport.loginOn(AppTestSupport.follow(buy), phone);
        AppTestSupport.idle(300);
        assertEquals(phone, text(buy, R.id.username));
        assertEquals("您现在还不是会员", text(buy, R.id.userstate));
        assertFalse(GUserDataManger.getInstance(buy).isVip());
    }

    /**
     * Logged in, not a member, 我的 › 购买会员 opens 会员中心 with no coupons. WeChat (chosen at first) and Alipay
     * each ask the server for an order, which answers that payment is not available; the screen says
     * 服务器数据错误, opens no payment page, and the user stays unpaid. An order given to WeChat, which is not
     * installed, ends in 支付失败.
     */
    @Test
    public void bothWaysToPayStayUnpaid() throws Exception {
        String phone = VipTestSupport.newPhone();
        VipTestSupport.login(main, phone);
        AppTestSupport.idle(300);
        assertEquals("购买会员", text(main, R.id.userbuy));
        main.findViewById(R.id.userbuy).performClick();
        Activity buy = AppTestSupport.follow(main);
        assertTrue(buy instanceof GPurchaseActivity);
        assertEquals(phone, text(buy, R.id.username));
        assertEquals("您现在还不是会员", text(buy, R.id.userstate));
        productsShown(buy);
        assertEquals("总计:69.9元", text(buy, R.id.tv_totalMoney));
        assertEquals("暂无可用优惠券", text(buy, R.id.tv_coupon));
        assertNull(AppTestSupport.shownDialog());

        assertEquals(Arrays.asList(R.drawable.selected, R.drawable.unselected), payChoice(buy));
        payAndExpectRefusal(buy);

        buy.findViewById(R.id.wechat_layout).performClick();
        assertEquals(Arrays.asList(R.drawable.selected, R.drawable.unselected), payChoice(buy));
        ((View) buy.findViewById(R.id.zhifubao_img).getParent()).performClick();
        assertEquals(Arrays.asList(R.drawable.unselected, R.drawable.selected), payChoice(buy));
        payAndExpectRefusal(buy);

        ShadowToast.reset();
        ((GPurchaseActivity) buy).buyWeChat(new Gson().fromJson(
                "{\"appid\":\"a\",\"partnerid\":\"p\",\"prepayid\":\"w1\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}",
                WeChatPruchaseData.class));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        assertFalse(GUserDataManger.getInstance(buy).isVip());
        assertEquals("您现在还不是会员", text(buy, R.id.userstate));
    }

    /** 我的 › 推荐 opens the VIP introduction: its page, whose 购买 link and the 开通VIP button open 会员中心; back closes it. */
    @Test
    public void vipIntroductionFromRecommend() throws Exception {
        main.findViewById(R.id.recommend).performClick();
        Activity intro = AppTestSupport.follow(main);
        assertTrue(intro instanceof VIPIntroduceActivity);
        WebView page = find(intro.findViewById(R.id.html_wrap), WebView.class);
        assertEquals("http://calc.vendor.example/app/page/article/content.html?artId=33&from=calc",
                shadowOf(page).getLastLoadedUrl());

        ((NativeProxy) shadowOf(page).getJavascriptInterface("KKXZNativeProxy")).jumpToBuyVip();
        assertEquals(GPurchaseActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        TextView button = (TextView) intro.findViewById(R.id.purchaseBtn);
        assertEquals("开通VIP", button.getText().toString());
        button.performClick();
        Activity buy = AppTestSupport.follow(intro);
        assertTrue(buy instanceof GPurchaseActivity);
        assertEquals("会员中心", text(buy, R.id.title));

        assertTrue(intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(intro.isFinishing());
    }

    /** 我的 › VIP群 for a logged-in user who has not paid: the app says only members may join, and opens nothing. */
    @Test
    public void vipGroupTellsANonMemberSo() throws Exception {
        VipTestSupport.login(main, VipTestSupport.newPhone());
        AppTestSupport.idle(300);
        assertFalse(GUserDataManger.getInstance(main).isVip());
        main.findViewById(R.id.VIPGroup).performClick();
        assertEquals("您还不是建工计算器会员,只有会员才能进专享群喔", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- helpers ----

    /** 立即支付 with the chosen way: the server refuses the order; nothing opens. */
    private static void payAndExpectRefusal(final Activity buy) throws Exception {
        ShadowToast.reset();
        buy.findViewById(R.id.bt_pay).performClick();
        VipTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("服务器数据错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());
    }

    /** Waits for the products of the server to be laid out in the grid. */
    private static ChooseMoneyLayout productsShown(Activity buy) throws Exception {
        final ChooseMoneyLayout products = (ChooseMoneyLayout) buy.findViewById(R.id.products);
        final TextView total = (TextView) buy.findViewById(R.id.tv_totalMoney);
        VipTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return products.getChildCount() == 3 && total.getText().length() > 0;
            }
        });
        AppTestSupport.idle(300);
        return products;
    }

    /** For each product: ticked and marked as chosen. */
    private static List<Boolean> chosen(ChooseMoneyLayout products) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < products.getChildCount(); i++) {
            View item = products.getChildAt(i);
            boolean ticked = ((CheckBox) item.findViewById(R.id.money_pay_cb)).isChecked();
            assertEquals(ticked, item.findViewById(R.id.img_paychoose).getVisibility() == View.VISIBLE);
            out.add(ticked);
        }
        return out;
    }

    /** The marks beside 微信支付 and 支付宝支付. */
    private static List<Integer> payChoice(Activity buy) {
        return Arrays.asList(mark(buy, R.id.wechat_select), mark(buy, R.id.zhifubao_select));
    }

    private static int mark(Activity buy, int id) {
        return shadowOf(((ImageView) buy.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        AppTestSupport.texts(v, out);
        return out;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
