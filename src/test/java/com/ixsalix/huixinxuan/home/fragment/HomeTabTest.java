/*
 * Robolectric tests of the home tab, covering the category tabs and their title colours, the
 * featured page's pager, banner and bottom lists, one category's goods list, and the search
 * screen. home() waits until the tab holds four child page fragments. page() picks one of them by
 * its position in the child fragment manager, and the tests take that position to follow the tab
 * order. Server data is edited in place through SERVER.data() to make a load fail or to shrink a
 * list before a refresh. Clicks are checked through the url extra or the class of the next started
 * intent.
 */
package com.ixsalix.huixinxuan.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.android.material.tabs.TabLayout;
import com.ixsalix.huixinxuan.AppTestCase;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.GoodsSerachActivity;
import com.ixsalix.huixinxuan.fragment.HomeFragment;
import com.ixsalix.huixinxuan.net.api.home.GoodsListApi;

import org.junit.Test;

public class HomeTabTest extends AppTestCase {
    /**
     * Title colour the tests expect for the selected tab; GRAY below is expected for every other
     * tab.
     */
    private static final int RED = Color.parseColor("#FF2F2D");
    private static final int GRAY = Color.parseColor("#9C9C9C");

    private static HomeFragment home() {
        HomeFragment home = tab(PHONE, 0, HomeFragment.class);
        // Four child fragments, one per category tab in the seeded data; page() indexes this same
        // list.
        waitFor("the category tabs", () -> home.getChildFragmentManager().getFragments().size() == 4);
        return home;
    }

    /**
     * Unchecked cast: if the fragment at the index has another type, the ClassCastException
     * appears at the caller's assignment, not here.
     */
    private static <T extends Fragment> T page(HomeFragment home, int index) {
        return (T) home.getChildFragmentManager().getFragments().get(index);
    }

    private static int titleColour(TabLayout tabs, int index) {
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.new_tab_title)).getCurrentTextColor();
    }

    private static String link(Fragment fragment) {
        return nextStarted(fragment.getActivity()).getStringExtra("url");
    }

    @Test
    public void categoriesBecomeTabsWhoseColoursFollowTheSelection() {
        HomeFragment home = home();
        TabLayout tabs = home.getView().findViewById(R.id.home_new_tab);
        assertEquals("精选", tabs.getTabAt(0).getText());
        assertEquals("数码", tabs.getTabAt(3).getText());
        assertEquals(RED, titleColour(tabs, 0));
        assertEquals(GRAY, titleColour(tabs, 3));
        tabs.getTabAt(3).select();
        assertEquals(RED, titleColour(tabs, 3));
        assertEquals(GRAY, titleColour(tabs, 0));
        home.getView().findViewById(R.id.home_new_search).performClick();
        assertEquals(GoodsSerachActivity.class.getName(), nextStarted(home.getActivity()).getComponent().getClassName());
    }

    @Test
    public void failedCategoryLoadShowsTheServersMessage() {
        // Removing the categories key makes the category request fail; the toast must carry the
        // server's message, which the test expects to name that key.
        SERVER.data().remove("categories");
        tab(PHONE, 0, HomeFragment.class);
        waitFor("the toast", () -> toastShown("服务暂不可用：categories"));
    }

    @Test
    public void featuredPageShowsDistrictPagesBannerAdAndBottomListsAndRefreshes() {
        HomeRecItemFragment featured = page(home(), 0);
        waitFor("the bottom lists", () -> featured.rec_item_list_vp.getAdapter() != null);
        // Two district pages show the radio group indicator; after the refresh below, a single
        // page must hide it.
        assertEquals(2, featured.rec_item_vp.getAdapter().getCount());
        assertEquals(View.VISIBLE, featured.rec_item_rg.getVisibility());
        waitFor("the banner ad", () -> featured.rec_item_banner.getChildCount() == 1);
        assertEquals(View.VISIBLE, featured.cv_banner.getVisibility());
        int black = Color.parseColor("#333333");
        assertEquals(black, featured.rec_item_tb_title.getCurrentTextColor());
        // Tapping rec_item_pdd must make its own title #333333 and turn rec_item_tb_title to
        // #A7A7A7.
        featured.rec_item_pdd.performClick();
        assertEquals(black, featured.rec_item_pdd_title.getCurrentTextColor());
        assertEquals(Color.parseColor("#A7A7A7"), featured.rec_item_tb_title.getCurrentTextColor());

        // The click goes to the title's parent row, whose link must end in district 1.
        HomeRecCategoryFragment districts = (HomeRecCategoryFragment) featured.categoryFragment.get(0);
        ((View) districts.getView().findViewById(R.id.item_category_title).getParent()).performClick();
        assertEquals("https://web.mall.example/district/1", link(districts));

        // Edits the server's district array in place, dropping every entry after the first three,
        // so the refresh gets only three.
        JsonArray seeded = SERVER.data().getAsJsonArray("districts");
        while (seeded.size() > 3) {
            seeded.remove(3);
        }
        // autoRefresh runs the refresh path; the wait expects three districts to fit on one page.
        featured.rec_item_refresh.autoRefresh();
        waitFor("the refreshed districts", () -> featured.rec_item_vp.getAdapter().getCount() == 1);
        assertEquals(View.GONE, featured.rec_item_rg.getVisibility());
    }

    @Test
    public void categoryPageListsOnlyItsGoodsAndOpensOne() {
        HomeLikeItemFragment digital = page(home(), 3);
        ListView list = (ListView) digital.getView();
        waitFor("the goods", () -> list.getCount() == 3);
        assertEquals("无线蓝牙耳机", ((GoodsListApi.Goods) list.getItemAtPosition(0)).title);
        // getView builds a fresh cell for position 1, and its click must open the url of that
        // goods item.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("https://web.mall.example/goods/8", link(digital));
    }

    @Test
    public void searchFindsGoodsByKeywordAndRefusesAnEmptyOne() {
        GoodsSerachActivity search = start(GoodsSerachActivity.class).get();
        search.findViewById(R.id.tv_search).performClick();
        assertTrue(toastShown("请输入搜索关键词"));
        ((EditText) search.findViewById(R.id.et_keyword)).setText("耳机");
        search.findViewById(R.id.tv_search).performClick();
        ListView list = search.findViewById(R.id.lv_goods);
        waitFor("the results", () -> list.getCount() == 1);
        assertEquals("无线蓝牙耳机", ((GoodsListApi.Goods) list.getItemAtPosition(0)).title);
    }
}
