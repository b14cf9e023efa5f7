/*
 * Robolectric tests that drive the app's browsing screens against the server reached through
 * AppTest. Each test builds MainActivity on a chosen page through main, taps tabs, rows and
 * buttons, and passes each started intent to start to build the next screen. Server answers arrive
 * asynchronously, so any check that depends on them is polled with AppTest.waitFor instead of
 * being asserted at once. The helpers read lists either by the uids of their adapter items or by
 * visible row text. login and infoPost create a fresh member and an approved post for each test,
 * so tests do not rely on each other's data.
 */
package com.example.iningke.lexiang;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.dalvirex.baseproject.net.callback.GActivityCallback;
import com.example.iningke.lexiang.activity.BianminXqActivity;
import com.example.iningke.lexiang.activity.DuihuanActivity;
import com.example.iningke.lexiang.activity.FaggNextActivity;
import com.example.iningke.lexiang.activity.FenleiActivity;
import com.example.iningke.lexiang.activity.FenleiBmActivity;
import com.example.iningke.lexiang.activity.LunboActivity;
import com.example.iningke.lexiang.activity.MyShoucangActivity;
import com.example.iningke.lexiang.adapter.HuoquAdapter;
import com.example.iningke.lexiang.pre.YanzhengPre;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.iningke.lexiang.activity.DongtaiXqActivity;
import com.example.iningke.lexiang.activity.HuoquXqActivity;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.utils.ServerUrl;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.vo.HuoquListVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing jobs from the app's start: location, home, ads, info, details, favourites, web page. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTest {
    /**
     * Counts the logins made through login in this JVM. Titles append its current value, and
     * infoPost logs in only after the title is built, so two posts in one run get different
     * suffixes.
     */
    private static int seq;

    /**
     * First builds MainActivity with no amap.* properties and expects COUNTY to stay empty with
     * news of all districts. Then it sets the four properties and expects a newly built
     * MainActivity to store adcode 110108 in COUNTY and to filter both the news and the ads tab by
     * it.
     */
    @Test
    public void locatedCountyIsAskedForElseAll() {
        MainActivity all = main(0);
        AppTest.waitFor("news of all counties", () -> has(all, "乐享咖啡朝阳店开业") && has(all, "海淀区便民信息上线"));
        assertEquals("", MainActivity.COUNTY);
        String[] amap = {"province", "北京市", "city", "北京市", "district", "海淀区", "adcode", "110108"};
        for (int i = 0; i < amap.length; i += 2) {
            // Each pair becomes one system property, such as amap.district set to 海淀区, which the
            // next MainActivity is expected to pick up.
            System.setProperty("amap." + amap[i], amap[i + 1]);
        }
        try {
            MainActivity main = main(0);
            AppTest.waitFor("海淀区 news only", () -> "110108".equals(MainActivity.COUNTY)
                    && has(main, "海淀区便民信息上线") && !has(main, "乐享咖啡朝阳店开业"));
            ((RadioButton) main.findViewById(R.id.rb_huoqu)).performClick();
            // Reads page 0 of the ads pager through a supplier, so the wait retries until the
            // fragment exists. Ad uid 1 is expected to fall outside the located county.
            ListView list = list(() -> page(main, "page1", R.id.fenlei_pager_gg, 0));
            assertFalse(uids(list).contains("1"));
        } finally {
            // Cleared in finally, so a failed assertion cannot leave the location set for later
            // tests.
            for (int i = 0; i < amap.length; i += 2) {
                System.clearProperty("amap." + amap[i]);
            }
        }
    }

    /**
     * Home page (mark 0). Every carousel page and list row that is opened must start the expected
     * detail activity, which start checks before building it.
     */
    @Test
    public void homeShowsBannerNewsAndAdsAndOpensThem() {
        MainActivity main = main(0);
        View home = main.getSupportFragmentManager().findFragmentByTag("page0").getView();
        ViewPager banner = home.findViewById(R.id.banner), news = home.findViewById(R.id.dongtai_pager);
        // Waiting for more than one child on both pagers makes sure their first pages exist before
        // they are clicked.
        AppTest.waitFor("carousels", () -> banner.getChildCount() > 1 && news.getChildCount() > 1);
        banner.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is followed by
        // exactly one read.
        Activity ad = start(HuoquXqActivity.class, shadowOf(main).getNextStartedActivity());
        AppTest.waitFor("banner ad detail", () -> ((TextView) ad.findViewById(R.id.title)).length() > 0);
        news.getChildAt(0).performClick();
        DongtaiXqActivity xq = (DongtaiXqActivity) start(DongtaiXqActivity.class, shadowOf(main).getNextStartedActivity());
        AppTest.waitFor("news detail", () -> has(xq, "乐享咖啡朝阳店开业") && has(xq, "到店出示兑换券即可领取咖啡"));
        clickRow(home.findViewById(R.id.dongtai_list), "海淀区便民信息上线");
        Activity xq3 = start(DongtaiXqActivity.class, shadowOf(main).getNextStartedActivity());
        AppTest.waitFor("news 3 detail", () -> has(xq3, "海淀区的居民可以在便民页面发布"));
        ListView ads = home.findViewById(R.id.huoqu_list);
        AppTest.waitFor("recommended ads", () -> uids(ads).contains("2"));
        // indexOf gives the adapter position of ad 2, and clickAt then uses that position as the
        // index of the visible child.
        clickAt(ads, uids(ads).indexOf("2"));
        Activity xq2 = start(HuoquXqActivity.class, shadowOf(main).getNextStartedActivity());
        AppTest.waitFor("ad 2 detail", () -> has(xq2, "第二杯半价"));
    }

    /**
     * Industry page (mark 1). Covers six tabs, recommended ads in tab 0 and a narrower tab 2. The
     * 全部 grid picks tab 1 through an activity result, and a pull-down reload follows a server-side
     * change to an ad's state.
     */
    @Test
    public void adsByIndustryTabsAllAndPullDown() throws Exception {
        MainActivity main = main(1);
        View fenlei = main.getSupportFragmentManager().findFragmentByTag("page1").getView();
        LinearLayout tabs = fenlei.findViewById(R.id.tabs);
        AppTest.waitFor("industry tabs", () -> tabs.getChildCount() == 6);
        // Each visible text is followed by a newline, so the string of six labels also ends with
        // one.
        assertEquals("推荐\n餐饮美食\n休闲娱乐\n教育培训\n生活服务\n房产家居\n", AppTest.visibleTexts(tabs));
        assertTrue(uids(list(() -> page(main, "page1", R.id.fenlei_pager_gg, 0))).containsAll(List.of("1", "2")));
        tabs.getChildAt(2).performClick();
        // By the tab order above, tab 2 is 休闲娱乐, and ad 1 is expected not to be listed there.
        assertFalse(uids(list(() -> page(main, "page1", R.id.fenlei_pager_gg, 2))).contains("1"));
        fenlei.findViewById(R.id.quanbu).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        Activity fenleiAll = start(FenleiActivity.class, all);
        GridView grid = fenleiAll.findViewById(R.id.gridview);
        AppTest.waitFor("推荐 + industries", () -> grid.getChildCount() == 6);
        assertEquals("推荐", AppTest.visibleTexts(grid.getChildAt(0)).trim());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // receiveResult hands the result of the grid click in FenleiActivity back to MainActivity,
        // as Android would, and that result should move the pager to item 1.
        shadowOf(main).receiveResult(all, shadowOf(fenleiAll).getResultCode(), shadowOf(fenleiAll).getResultIntent());
        ViewPager pager = fenlei.findViewById(R.id.fenlei_pager_gg);
        assertEquals(1, pager.getCurrentItem());
        ListView food = list(() -> page(main, "page1", R.id.fenlei_pager_gg, 1));
        AppTest.waitFor("餐饮美食 ads", () -> uids(food).containsAll(List.of("1", "2")));
        // Setting ad 1 to state 2 is expected to drop it from the lists. The finally block
        // restores state 1 so that other tests still see the ad.
        AppTest.call("/admin/review", "kind", "ad", "uid", "1", "state", "2");
        try {
            // A 500-pixel downward drag on the root view of the page triggers its pull-to-refresh
            // reload.
            pull(page(main, "page1", R.id.fenlei_pager_gg, 1).getView(), 500);
            AppTest.waitFor("reloaded without the refused ad", () -> !uids(food).contains("1") && uids(food).contains("2"));
        } finally {
            AppTest.call("/admin/review", "kind", "ad", "uid", "1", "state", "1");
        }
    }

    /**
     * A fresh member with 0 coins opens ad 2, checks its fields, toggles the favourite and copies
     * the ad's words. The member is then expected to have 10 coins, shown both on the home page
     * and in DuihuanActivity.
     */
    @Test
    public void adDetailShowsAdFavouriteAndCopyingAddsCoins() throws Exception {
        login();
        MainActivity main = main(0);
        ListView ads = main.findViewById(R.id.huoqu_list);
        AppTest.waitFor("recommended ads", () -> uids(ads).contains("2"));
        clickAt(ads, uids(ads).indexOf("2"));
        Activity xq = start(HuoquXqActivity.class, shadowOf(main).getNextStartedActivity());
        AppTest.waitFor("ad detail", () -> has(xq, "第二杯半价"));
        String texts = AppTest.visibleTexts(xq);
        for (String s : new String[]{"乐享咖啡(朝阳店)", "现磨咖啡和手工甜品", "北京市朝阳区建国路88号", "010-65000001",
                "dì èr bēi bàn jià", "活动期间第二杯咖啡半价", "2024-05-01至2030-12-31"}) {
            assertTrue(s, texts.contains(s));
        }
        // Ad 2 has one picture, so the adapter of its picture pager holds exactly one page.
        assertEquals(1, ((ViewPager) xq.findViewById(R.id.dongtai_viewpager)).getAdapter().getCount());
        toggleFavourite(xq);
        ((EditText) xq.findViewById(R.id.chaoxie_edit)).setText("第二杯半价");
        // Tapping the copy button with matching words is expected to finish the screen and show
        // the coins toast.
        xq.findViewById(R.id.chaoxie_btn).performClick();
        AppTest.waitFor("copied", xq::isFinishing);
        assertEquals("乐享币添加成功", ShadowToast.getTextOfLatestToast());
        carouselEndsAtDestroy(xq);
        MainActivity home = main(0);
        // cafeCoin is a static field. The value 10 is what the single copy above is expected to
        // add to the new member's 0 coins.
        AppTest.waitFor("coins up", () -> "10".equals(HomepageFragment.cafeCoin));
        home.findViewById(R.id.duihuan).performClick();
        Activity duihuan = start(DuihuanActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("10", ((TextView) duihuan.findViewById(R.id.cofeCoin)).getText().toString());
    }

    /**
     * Information page (mark 3). A freshly posted and approved item shows in tab 0 and opens its
     * detail screen, and the 全部 grid then picks tab 3 through an activity result.
     */
    @Test
    public void infoByCategoryOpensPostAndAllSelectsPage() throws Exception {
        String title = "出租一室一厅" + seq;
        infoPost(title);
        MainActivity main = main(3);
        View fenlei = main.getSupportFragmentManager().findFragmentByTag("page3").getView();
        LinearLayout tabs = fenlei.findViewById(R.id.tabs);
        AppTest.waitFor("info tabs", () -> tabs.getChildCount() == 5);
        assertEquals("房屋租售\n二手买卖\n招聘求职\n家政服务\n寻物启事\n", AppTest.visibleTexts(tabs));
        // infoPost uses type 1, which is expected to be listed under the first tab, 房屋租售.
        clickRow(list(() -> page(main, "page3", R.id.fenlei_pager_bm, 0)), title);
        Activity xq = start(BianminXqActivity.class, shadowOf(main).getNextStartedActivity());
        AppTest.waitFor("info detail", () -> has(xq, "内容" + title) && has(xq, "13912345678") && has(xq, "东城区东四大街1号"));
        assertEquals(1, ((ViewPager) xq.findViewById(R.id.dongtai_viewpager)).getAdapter().getCount());
        toggleFavourite(xq);
        carouselEndsAtDestroy(xq);
        fenlei.findViewById(R.id.quanbu).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        Activity fenleiAll = start(FenleiBmActivity.class, all);
        GridView grid = fenleiAll.findViewById(R.id.gridview);
        AppTest.waitFor("info types", () -> grid.getChildCount() == 5);
        // Position and id 3 select the fourth type, 家政服务, which moves the pager to item 3.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        shadowOf(main).receiveResult(all, shadowOf(fenleiAll).getResultCode(), shadowOf(fenleiAll).getResultIntent());
        assertEquals(3, ((ViewPager) fenlei.findViewById(R.id.fenlei_pager_bm)).getCurrentItem());
    }

    /**
     * Collects one information post and ad 2 through the server API. It then checks that 我的收藏
     * lists each of them and that each opens its detail screen.
     */
    @Test
    public void favouritesListWhatWasCollectedAndOpenIt() throws Exception {
        String title = "二手自行车" + seq;
        String info = infoPost(title);
        // infoPost left its new member logged in, so the stored uid belongs to that member and
        // serves as the access_id.
        String uid = (String) SharePreferencesUtils.get("uid", "");
        AppTest.call("/api/member/information/collectInformation", "access_id", uid, "informationUid", info);
        AppTest.call("/api/member/advertisement/collectAdvert", "access_id", uid, "advertisementUid", "2");
        MainActivity main = main(5);
        AppTest.waitFor("我的", () -> main.findViewById(R.id.wode_shoucang) != null);
        main.findViewById(R.id.wode_shoucang).performClick();
        Activity sc = start(MyShoucangActivity.class, shadowOf(main).getNextStartedActivity());
        ListView list = sc.findViewById(R.id.listview);
        clickRow(list, title);
        Activity xinxi = start(BianminXqActivity.class, shadowOf(sc).getNextStartedActivity());
        AppTest.waitFor("collected info", () -> has(xinxi, "内容" + title));
        ((RadioButton) sc.findViewById(R.id.sc_gg)).performClick();
        AppTest.waitFor("collected ads", () -> list.getAdapter() instanceof HuoquAdapter && uids(list).equals(List.of("2")));
        clickAt(list, 0);
        Activity ad = start(HuoquXqActivity.class, shadowOf(sc).getNextStartedActivity());
        AppTest.waitFor("collected ad", () -> has(ad, "活动期间第二杯咖啡半价"));
    }

    /**
     * LunboActivity loads the url extra into its WebView, and a back key press, down then up, is
     * expected to finish it. FaggNextActivity is built with no extras at all.
     */
    @Test
    public void lunboShowsUrlAndFaggNextItsLayout() {
        String url = ServerUrl.BASE + "/upload/seed/ad1.png";
        Activity lunbo = Robolectric.buildActivity(LunboActivity.class, new Intent().putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) lunbo.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(has(lunbo, "推荐"));
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            lunbo.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(lunbo.isFinishing());
        assertTrue(has(Robolectric.buildActivity(FaggNextActivity.class).setup().get(), "发广告"));
    }

    /** 收藏 then 取消收藏 on a detail screen. */
    static void toggleFavourite(Activity xq) {
        // Each click is expected to flip the state, first to collected and then back, so the
        // screen ends as it started.
        for (String toast : new String[]{"收藏成功", "取消收藏"}) {
            xq.findViewById(R.id.bianji).performClick();
            AppTest.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** Destroys a detail screen as Android does: its carousel thread, looping in that class, ends. */
    static void carouselEndsAtDestroy(Activity xq) {
        // Matches threads that have any stack frame in an inner class of the activity. For the ad
        // detail the prefix is com.example.iningke.lexiang.activity.HuoquXqActivity$.
        String loop = xq.getClass().getName() + "$";
        IntSupplier loops = () -> (int) Thread.getAllStackTraces().values().stream()
                .filter(s -> Arrays.stream(s).anyMatch(f -> f.getClassName().startsWith(loop))).count();
        // The count is taken before the destroy, and the wait only needs at least one such thread
        // to have ended.
        int n = loops.getAsInt();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(xq);
        AppTest.waitFor("carousel ended", () -> loops.getAsInt() < n);
    }

    /** A drag of dy pixels (down when positive) on a pull-to-refresh view. */
    static void pull(View v, float dy) {
        // Four y values starting at 300. With dy 500 they are 300, 550, 800 and 800, and the UP
        // event stays at the end of the drag.
        float[] ys = {300, 300 + dy / 2, 300 + dy, 300 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            // Events are 50 ms apart, all at x 100, and all share the same down time t.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0));
        }
    }

    /** An approved post of type 房屋租售 with one picture, made through the app's YanzhengPre by a new member (left logged in). */
    static String infoPost(String title) throws Exception {
        String uid = login();
        File png = File.createTempFile("pic", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8x8 bitmap written out as a PNG gives YanzhengPre a real picture file to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        boolean[] done = {false};
        // Every call on the proxy reaches the lambda. The lambda sets done[0] when onNetFinish is
        // called, and the flag stays set after that.
        GActivityCallback cb = (GActivityCallback) Proxy.newProxyInstance(BrowseTest.class.getClassLoader(),
                new Class<?>[]{GActivityCallback.class}, (p, m, a) -> done[0] |= m.getName().equals("onNetFinish"));
        new YanzhengPre(cb).Baocun(uid, "1", title, "内容" + title, "东城区东四大街1号", "13912345678", List.of(png), "110000", "110100", "110101");
        AppTest.waitFor("posted", () -> done[0]);
        // The member is new, so the first entry of their list is the post just made.
        String info = AppTest.call("/api/member/information/findMyInformationList", "access_id", uid)
                .getAsJsonArray("result").get(0).getAsJsonObject().get("uid").getAsString();
        // Approving the post with state 1 lets it appear in the public category lists.
        AppTest.call("/admin/review", "kind", "info", "uid", info, "state", "1");
        return info;
    }

    static MainActivity main(int mark) {
        // mark picks the start page. Tests then find that page's fragment by the tag page<mark>,
        // for example main(1) with page1.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("mark", mark)).setup().get();
    }

    static boolean has(Activity a, String text) {
        // Matches any substring of the screen's combined visible text, so the text may share a
        // line with other text.
        return AppTest.visibleTexts(a).contains(text);
    }

    /** Builds the started activity as Android would, after checking which screen it is. */
    static Activity start(Class<? extends Activity> cls, Intent intent) {
        // Compares the class name of the component, so only an explicit intent can pass.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The page fragment at position of a FenleiFragment (tab tag) whose pager has pagerId. */
    static Fragment page(MainActivity main, String tab, int pagerId, int position) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab);
        // The tag has the form android:switcher:<pagerId>:<position>, so position 2 of
        // fenlei_pager_gg becomes android:switcher:<that id>:2. If the tab fragment does not exist
        // yet, the result is null.
        return f == null ? null : f.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /** The list of a page once its first answer has come. */
    static ListView list(java.util.function.Supplier<Fragment> page) {
        // page.get() is evaluated again on each poll, because the fragment and its view may not
        // exist yet. The list counts as ready once its adapter is set.
        AppTest.waitFor("list answer", () -> page.get() != null && page.get().getView() != null
                && ((ListView) page.get().getView().findViewById(R.id.listview)).getAdapter() != null);
        return page.get().getView().findViewById(R.id.listview);
    }

    static List<String> uids(ListView list) {
        List<String> out = new ArrayList<>();
        // The adapter is checked on every pass, and a null adapter gives an empty list. Every item
        // is cast to HuoquListVo.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((HuoquListVo) list.getAdapter().getItem(i)).getUid());
        }
        return out;
    }

    static void clickAt(ListView list, int position) {
        // Waits until the row is laid out. The child index equals the adapter position only while
        // the list shows from row 0.
        AppTest.waitFor("row " + position, () -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** Taps the row that shows text. */
    static void clickRow(ListView list, String text) {
        // row searches only children that are laid out and returns a child index, so the text must
        // be on a visible row.
        AppTest.waitFor("row " + text, () -> row(list, text) >= 0);
        clickAt(list, row(list, text));
    }

    private static int row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTest.visibleTexts(list.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** A new member with 0 coins, logged in (the uid and phone a login stores). */
    static String login() throws Exception {
        String phone = AppTest.freshPhone();
        String uid = AppTest.register(phone, "123456");
        // seq is bumped here, after the caller has already built its title from the old value.
        seq++;
        // The app's screens built after this point read the stored uid and phone as the logged-in
        // member.
        SharePreferencesUtils.put("uid", uid);
        SharePreferencesUtils.put("phone", phone);
        return uid;
    }
}
