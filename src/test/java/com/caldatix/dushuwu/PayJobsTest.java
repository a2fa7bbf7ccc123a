/*
 * Tests rewarding an author and the recharge flow through Robolectric, with coins and VIP levels
 * credited on the server before each screen opens. The reward test checks how the price is worked
 * out from the chosen gift and count, then pages the reward list 20 rows at a time through
 * scrollDown. The recharge test decodes the payment page the app builds, then drives its WebView
 * by hand through innerWebView and the shadow's client and bridge. The records test creates 21
 * orders and 21 chapter purchases, so each record list needs a second page.
 */
package com.caldatix.dushuwu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caldatix.dushuwu.ui.bookreward.RewardTheBookActivity;
import com.caldatix.dushuwu.ui.main.activity.MainHomeActivity;
import com.caldatix.dushuwu.ui.chapterdownload.ChaptetListDownloadActivity;
import com.caldatix.dushuwu.ui.setting.pay.CostLogActivity;
import com.caldatix.dushuwu.ui.setting.pay.PayActivity;
import com.caldatix.dushuwu.ui.setting.pay.PayLogActivity;
import com.caldatix.dushuwu.ui.setting.pay.WeixinPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rewarding the author, and recharge: the payment page, the recharge and spending records.
 */
public class PayJobsTest extends AppTest {

    /** Scrolls the list to its end, as a user does to load the next page. */
    static void scrollDown(RecyclerView list) {
        // Scrolling to 0 first and waiting until row 0 is bound makes sure the list has laid out
        // before the jump.
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // 100000 px is past the end of any page in these tests, so the scroll reaches the last row
        // and triggers the next page load, which idle(0) then runs.
        list.scrollBy(0, 100000);
        idle(0);
    }

    /**
     * Depth-first search for the first WebView under the view; it returns null when there is none.
     */
    static WebView innerWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = innerWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void rewardSendsTheChosenGiftTimesTheCountAndListsTheRewardsPageByPage() throws Exception {
        String user = login(newUser());
        // 13800 coins are enough for 2 × 5888 = 11776 plus 20 × 100 = 2000, which leaves 24.
        server.creditGold(user, 13800);
        Bundle bundle = new Bundle();
        bundle.putString("bid", "105");
        RewardTheBookActivity screen = launch(RewardTheBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardTheBookActivity.class).putExtras(bundle));
        waitFor(() -> text(screen, R.id.tvGoldNumber).equals("13800"));
        // imageView3 selects the gift priced 5888 per unit.
        click(screen, R.id.imageView3);
        assertEquals("麻团", text(screen, R.id.tvGoldName));
        assertEquals("(5888书币/个)", text(screen, R.id.tvGoldTake));
        // A count of 0 is shown as 1.
        type(screen, R.id.etGoldCount, "0");
        assertEquals("1个麻团=", text(screen, R.id.tvGoldNameAndCount));
        // An empty count is also priced as one gift, 5888.
        type(screen, R.id.etGoldCount, "");
        assertEquals("5888", text(screen, R.id.tvGoldCount));
        type(screen, R.id.etGoldCount, "2");
        assertEquals("2个麻团=", text(screen, R.id.tvGoldNameAndCount));
        // The total is the count times the unit price: 2 × 5888 = 11776.
        assertEquals("11776", text(screen, R.id.tvGoldCount));
        click(screen, R.id.btnOk);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The list reloads with the new reward as its only row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("打赏成功，感谢您对作者的支持！", toast());
        assertEquals(user + "：", text(row(list, 0), R.id.tvName));
        assertEquals("打赏了2个麻团", text(row(list, 0), R.id.tvCount));

        // imageView1 selects the 100-coin gift, and the count is 1 for every send below.
        click(screen, R.id.imageView1);
        type(screen, R.id.etGoldCount, "1");
        int reloads = served("presentList");
        // Each send waits for its own toast, so rewards go one at a time and each is answered
        // before the next.
        for (int i = 1; i <= 20; i++) {
            int toasts = ShadowToast.shownToastCount();
            click(screen, R.id.btnOk);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        }
        // Every reward reloads page 1; a reload still on its way when page 2 is asked for would be
        // appended as if it were page 2, so all of them are let in first.
        waitFor(reloads + 20, () -> served("presentList"));
        idle(300);
        // The last reward's reload of page 1 has come when its 20 rows are all 饭团.
        waitFor(() -> list.getAdapter().getItemCount() == 20 && text(row(list, 19), R.id.tvCount).equals("打赏了1个饭团"));
        scrollDown(list);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // The second page's single row is the first reward, so the list is ordered newest first.
        assertEquals("打赏了2个麻团", text(row(list, 20), R.id.tvCount));

        // 24 coins are left: one more 饭团 (100) is refused by the server.
        click(screen, R.id.btnOk);
        waitFor(() -> "账户金额不足，请充值!".equals(toast()));
        // The refused reward adds no row.
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void rechargeFromMineCreatesAnOrderWhosePaymentPageClosesByItsFirstLink() throws Exception {
        String user = login(newUser());
        server.creditGold(user, 70);
        // VIP level 2 is set on the server so that the tab and the payment screen both show it.
        server.setVip(user, 2);
        ActivityController<MainHomeActivity> home = mine();
        waitForVip(home, 2);
        click(home.get(), R.id.mine_money);
        PayActivity pay = next(home.get(), PayActivity.class);
        assertEquals("70 书币", text(pay, R.id.tv_pay_gold));
        assertEquals("VIP等级：2 级", text(pay, R.id.tv_pay_rank));

        // The 30 option gives 30 yuan for 3000 coins, 100 coins per yuan.
        pay.findViewById(R.id.rb_money_30).performClick();
        click(pay, R.id.btn_pay_weixin);
        Intent intent = started(pay, WeixinPayActivity.class);
        String url = intent.getStringExtra("weixinurl");
        // The URL is a data URL: the text after its first comma is Base64-decoded and read as
        // UTF-8 to get the page.
        String page = new String(Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("充值金额：30 元（3000 书币）"));
        // (?s) lets .* cross line breaks, and the capture keeps only the digits of the order
        // number.
        String orderid = page.replaceAll("(?s).*订单号：(\\d+).*", "$1");

        WeixinPayActivity web = launch(WeixinPayActivity.class, intent);
        WebView inner = innerWebView(web.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(inner);
        assertEquals(url, shadow.getLastLoadedUrl());
        // Robolectric does not render pages, so onPageFinished is called by hand; the client then
        // loads a javascript: URL into the page.
        shadow.getWebViewClient().onPageFinished(inner, url);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));
        // The object registered under "imagelistner" is called through reflection, since the test
        // cannot refer to its class. A null argument is enough to make the page finish.
        Object bridge = shadow.getJavascriptInterface("imagelistner");
        bridge.getClass().getMethod("openImage", String.class).invoke(bridge, (String) null);
        assertTrue(web.isFinishing());
        // With no WeChat on the device, its payment link closes the page with a toast.
        shadowOf(app()).checkActivities(true);
        WeixinPayActivity again = launch(WeixinPayActivity.class, intent);
        inner = innerWebView(again.getWindow().getDecorView());
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "weixin://wap/pay?prepayid=1");
        assertEquals("支付异常，暂不支持您的设备", toast());
        assertTrue(again.isFinishing());

        click(pay, R.id.ll_pay_log);
        PayLogActivity log = next(pay, PayLogActivity.class);
        RecyclerView orders = (RecyclerView) log.findViewById(R.id.common_recycler_view);
        waitFor(() -> orders.getAdapter().getItemCount() == 1);
        // The record list shows the order from the page, with 30 yuan and 3000 coins.
        assertEquals(orderid, text(row(orders, 0), R.id.order_id));
        assertEquals("+3000 书币", text(row(orders, 0), R.id.add_shubi));
        assertEquals("+30元", text(row(orders, 0), R.id.money_text_view));
        // Left while the stand-in (held by the test) has not answered, the list takes no late reply.
        ActivityController<PayLogActivity> left;
        // The activity is created and destroyed while the test holds the server's lock, so its
        // list reply can only come after destroy. The 500 ms idle then gives that late reply time
        // to be delivered and ignored.
        synchronized (server) {
            left = Robolectric.buildActivity(PayLogActivity.class).setup();
            left.pause().stop().destroy();
        }
        idle(500);
        assertEquals(0, ((RecyclerView) left.get().findViewById(R.id.common_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void recordsListTheOrdersAndTheChapterPurchasesPageByPage() throws Exception {
        String user = login(newUser());
        // 600 coins pay for the 9 + 7 + 5 = 21 chapters, one more than a page of spending records.
        server.creditGold(user, 600);
        // 全部 on three books buys their 9 + 7 + 5 paid chapters.
        for (String bid : new String[]{"104", "101", "102"}) {
            ChaptetListDownloadActivity screen = ShelfJobsTest.download(bid);
            // Selecting all and tapping the button buys every paid chapter of the book. The
            // button's label returns to its prompt once the purchase is done.
            click(screen, R.id.tvAllSelect);
            ShelfJobsTest.tap(screen.findViewById(R.id.buttonDownLoad));
            waitFor(() -> text(screen, R.id.buttonDownLoad).equals("请选择要下载的章节"));
        }
        // 我的 passes a null member when its member reply has not come yet.
        Bundle bundle = new Bundle();
        // A null member makes the coin label read "--".
        bundle.putSerializable("member", null);
        PayActivity pay = launch(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtras(bundle));
        assertEquals("--", text(pay, R.id.tv_pay_gold));
        // 21 orders, one more than a page, all for the default 10 yuan because no amount is
        // chosen.
        for (int i = 0; i < 21; i++) {
            click(pay, R.id.btn_pay_weixin);
            started(pay, WeixinPayActivity.class);
        }

        click(pay, R.id.ll_pay_log);
        RecyclerView orders = (RecyclerView) next(pay, PayLogActivity.class).findViewById(R.id.common_recycler_view);
        waitFor(() -> orders.getAdapter().getItemCount() == 20);
        assertEquals("+10元", text(row(orders, 0), R.id.money_text_view));
        scrollDown(orders);
        waitFor(() -> orders.getAdapter().getItemCount() == 21);
        // The 21st order is also 10 yuan, that is 1000 coins.
        assertEquals("+1000 书币", text(row(orders, 20), R.id.add_shubi));

        click(pay, R.id.ll_cost_log);
        CostLogActivity costLog = next(pay, CostLogActivity.class);
        assertEquals("消费记录", text(costLog, R.id.text_toolbar_title));
        RecyclerView costs = (RecyclerView) costLog.findViewById(R.id.common_recycler_view);
        waitFor(() -> costs.getAdapter().getItemCount() == 20);
        assertEquals("《云海剑心》", text(row(costs, 0), R.id.textView_consume_name));
        assertEquals("-25", text(row(costs, 0), R.id.textView_consume_money));
        // The year label is compared with the current year, because the purchases were just made.
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()) + "年", text(row(costs, 0), R.id.textView_consume_year));
        scrollDown(costs);
        waitFor(() -> costs.getAdapter().getItemCount() == 21);
        // The second page's single row is the purchase from the first book bought, 104, since the
        // list is ordered newest first.
        assertEquals("《星门守望者》", text(row(costs, 20), R.id.textView_consume_name));
        assertEquals("-30", text(row(costs, 20), R.id.textView_consume_money));
    }
}
