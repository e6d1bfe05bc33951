/*
 * Robolectric tests of the profile tab and the screens it leads to. Each test opens a screen
 * through AppTestCase helpers and drives it by clicks or direct calls. It then waits for a visible
 * result and checks views, started intents or what the test server recorded. mine waits until the
 * coin balance shows, which the tests use as the sign that the profile has loaded. started turns a
 * click into either the url a web page is opened with or the class of the activity started. Tests
 * for another user call logIn first, and the VIP tests expect different seeded values than PHONE.
 */
package com.ixsalix.huixinxuan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ixsalix.huixinxuan.AppTestCase;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.mine.activity.CoinDetailActivity;
import com.ixsalix.huixinxuan.mine.activity.FeedBackActivity;
import com.ixsalix.huixinxuan.mine.activity.MyOrderActivity;
import com.ixsalix.huixinxuan.mine.activity.SettingActivity;
import com.ixsalix.huixinxuan.mine.bean.Product;
import com.ixsalix.huixinxuan.utils.Constant;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineTabTest extends AppTestCase {
    /**
     * Opens the tab at index 2 for the given phone and waits for the coin text to fill, so later
     * reads of the header and wallet views see loaded values rather than the empty first state.
     */
    private static MineFragment mine(String phone) {
        MineFragment mine = tab(phone, 2, MineFragment.class);
        waitFor("the wallet", () -> mine.tv_coin.getText().length() > 0);
        return mine;
    }

    /**
     * Precondition: the view's context must be an Activity, and an intent with no url extra must
     * name a component; otherwise the cast or getComponent().getClassName() fails.
     */
    private static String started(View view) {
        view.performClick();
        Intent intent = nextStarted((Activity) view.getContext());
        return intent.hasExtra("url") ? intent.getStringExtra("url") : intent.getComponent().getClassName();
    }

    @Test
    public void headerTellsANormalUserFromAVipAndShowsTheWallet() {
        MineFragment mine = mine(PHONE);
        assertEquals("惠选用户", mine.mine_mobile.getText().toString());
        assertEquals(View.VISIBLE, mine.mine_open.getVisibility());
        assertEquals(R.drawable.normal_member, shadowOf(mine.mine_status.getDrawable()).getCreatedFromResId());
        // The four wallet texts are joined with spaces so one assertion shows all of them when any
        // one differs.
        assertEquals("12.50 3.20 5.60 860", mine.tv_red_wallet.getText() + " " + mine.tv_back_wallet.getText() + " " + mine.tv_wait_back.getText() + " " + mine.tv_coin.getText());

        logIn(VIP_PHONE);
        // Calling onHiddenChanged(false) acts as the tab showing again; the wait below relies on
        // it reloading the profile for the newly logged-in VIP.
        mine.onHiddenChanged(false);
        waitFor("the VIP's profile", () -> mine.tv_coin.getText().toString().equals("2400"));
        assertEquals("心选会员", mine.mine_mobile.getText().toString());
        assertEquals(View.GONE, mine.mine_open.getVisibility());
        assertEquals(R.drawable.vip_member, shadowOf(mine.mine_status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void toolsAndShortcutsOpenTheirScreens() {
        MineFragment mine = mine(PHONE);
        // Tool entries are taken by position, and child 2 is not checked, so a change to the order
        // of the tool row changes which screen each index must open.
        assertEquals(Constant.MY_ORDER_URL, started(mine.mine_tool.getChildAt(0)));
        assertEquals(MyOrderActivity.class.getName(), started(mine.mine_tool.getChildAt(1)));
        assertEquals(SettingActivity.class.getName(), started(mine.mine_tool.getChildAt(3)));
        assertEquals(Constant.BUY_VIP_URL, started(mine.mine_open));
        assertEquals(FeedBackActivity.class.getName(), started(mine.ll_wait_back));
        assertEquals(CoinDetailActivity.class.getName(), started(mine.ll_coin));
    }

    @Test
    public void pickedAvatarIsUploadedAndTheProfileReloads() throws Exception {
        MineFragment mine = mine(PHONE);
        Activity activity = mine.getActivity();
        File picture = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png");
        // Puts a small file into the app's pictures folder so the picker started next has an entry
        // to list.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        mine.mine_avatar.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built with the very intent the avatar click asked for, so it sees the same
        // extras and its result can be routed back below.
        ISListActivity picker = Robolectric.buildActivity(ISListActivity.class, pick.intent).setup().get();
        // Goes from the content frame to the picker's root layout; the next line clicks the second
        // child of its first child, which is the entry the test picks.
        ViewGroup rows = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        // Robolectric does not pass a result from a separately built activity back on its own, so
        // the picker's result code and data are handed to the host activity here.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The test expects the seeded avatar to end in avatar1.png. It waits for that to change,
        // then checks that the new value lies under the server's uploads path.
        waitFor("the new avatar", () -> !SERVER.user(PHONE).get("avatar").getAsString().endsWith("avatar1.png"));
        assertTrue(SERVER.user(PHONE).get("avatar").getAsString().startsWith(SERVER.getUrl() + "/uploads/"));
    }

    @Test
    public void productsArePagedByThreeAndNoneHidesTheSection() {
        MineFragment mine = mine(PHONE);
        // Seven copies of one product: the test expects three adapter pages, which fits up to
        // three per page (3 + 3 + 1), and an empty list must hide the whole section.
        List<Product> products = new ArrayList<>(Collections.nCopies(7, new Product("小米Redmi N...", R.mipmap.kill_eg_1, R.mipmap.tm, "1599.9", "1289.8")));
        mine.initKill(products);
        assertEquals(3, mine.mine_kill_vp.getAdapter().getCount());
        assertEquals(View.VISIBLE, mine.mine_kill_indicator.getVisibility());
        mine.initKill(new ArrayList<>());
        assertEquals(View.GONE, mine.mine_kill_con.getVisibility());
    }

    @Test
    public void rightsTabListsTheHotGoodsAndOpensTheRechargePage() {
        RightsFragment rights = tab(PHONE, 1, RightsFragment.class);
        GridView grid = (GridView) rights.getView();
        waitFor("the hot goods", () -> grid.getCount() == 4);
        // getView builds a fresh cell for position 1, and its click must open the detail page with
        // that item's goodsId, which the test expects to be 102.
        assertEquals(Constant.RIGHTS_DETAIL_URL + "?goodsId=102", started(grid.getAdapter().getView(1, null, grid)));
    }

    @Test
    public void rebateOrdersAreTheUsersOwn() {
        logIn(VIP_PHONE);
        // logIn must come before start so the screen loads the VIP's orders; the order number in
        // the item's toString shows which user's data came back.
        ListView orders = start(MyOrderActivity.class).get().findViewById(R.id.lv_order);
        waitFor("the orders", () -> orders.getCount() == 1);
        assertTrue(orders.getItemAtPosition(0).toString().contains("TB20261208003"));
    }

    @Test
    public void coinRecordsAreTheUsersOwn() {
        logIn(VIP_PHONE);
        ListView coins = start(CoinDetailActivity.class).get().findViewById(R.id.lv_coin);
        waitFor("the records", () -> coins.getCount() == 1);
        assertTrue(coins.getItemAtPosition(0).toString().contains("观看激励视频"));
    }

    @Test
    public void feedbackIsStoredAndEmptyTextRefused() {
        logIn(PHONE);
        FeedBackActivity feedback = start(FeedBackActivity.class).get();
        feedback.findViewById(R.id.tv_send).performClick();
        // With empty text the click must only toast and leave the activity open, which the later
        // wait on isFinishing depends on.
        assertTrue(toastShown("请输入反馈内容"));
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望多些数码优惠");
        feedback.findViewById(R.id.tv_send).performClick();
        // Finishing is taken as the sign that the server answered; the first entry of the stored
        // feedback array must then equal the typed text.
        waitFor("the answer", feedback::isFinishing);
        assertTrue(toastShown("提交成功"));
        assertEquals("希望多些数码优惠", SERVER.user(PHONE).getAsJsonArray("feedback").get(0).getAsString());
    }
}
