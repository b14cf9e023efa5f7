/*
 * Runs the user flows for posting info, posting ads, listing, editing and deleting one's own
 * posts, and shop enrolment, under Robolectric against the in-process server reached through
 * AppTest. Each test logs in by storing a uid before starting MainActivity, drives views with the
 * static helpers at the bottom, and follows each screen change by taking the started intent and
 * building the next activity from it. Server state is set up or checked directly with
 * AppTest.call, including the /admin/review calls that give a post or a shop its state. The
 * helpers are static, so PostRulesTest can call them as well.
 */
package com.example.iningke.lexiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.iningke.lexiang.activity.Address1Activity;
import com.example.iningke.lexiang.activity.HuoquXqActivity;
import com.example.iningke.lexiang.activity.MyggActivity;
import com.example.iningke.lexiang.activity.MyxinxiActivity;
import com.example.iningke.lexiang.activity.MyxinxixqActivity;
import com.example.iningke.lexiang.activity.RuzhuActivity;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.wheeldialog.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发信息、我的信息、发广告、我的广告、商家入驻: each job as a user runs it, against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class PostTest extends AppTest {
    /**
     * Shared by every test in the JVM; only unique increments it.
     */
    static int count;

    @Test
    public void postInfoShowsInMyPostsAsPending() throws Exception {
        MainActivity main = start("2", R.id.rb_faxinxi);
        String title = unique("出租房屋");
        pick(main.findViewById(R.id.hangye_tanchu), 1);
        main.findViewById(R.id.linear_address).performClick();
        region(main, "山东省", "青岛市", "崂山区");
        // fill takes pairs of view id and text.
        fill(main, R.id.title, title, R.id.content, "两室一厅", R.id.telephone, "13900000000", R.id.address, "香港东路1号");
        picture(main, main.findViewById(R.id.picture1));
        main.findViewById(R.id.fabu_btn).performClick();
        // After posting, the app opens the member's info list; that intent builds it below.
        Intent next = started(main);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        MyxinxiActivity mine = Robolectric.buildActivity(MyxinxiActivity.class, next).setup().get();
        // The row shows title and content on separate lines.
        AppTest.waitFor("my post", () -> AppTest.visibleTexts(mine).contains(title + "\n两室一厅"));
        // A new post is listed as pending review.
        assertTrue(AppTest.visibleTexts(mine).contains("待审核"));
    }

    @Test
    public void myPostsShowStatesAndEditAndDelete() throws Exception {
        String uid = newMember();
        String[] titles = {unique("寻狗"), unique("家教"), unique("旧书")};
        for (String t : titles) {
            // Posts created straight through the API with a picture file; the three codes are
            // province, city and county.
            AppTest.call("/api/member/information/saveInformation", "access_id", uid, "industry", "2", "province", "440000",
                    "city", "440300", "county", "440305", "title", t, "content", "内容" + t, "address", "科技园", "telephone", "13911112222", "files", png());
        }
        JsonArray mine = AppTest.call("/api/member/information/findMyInformationList", "access_id", uid).getAsJsonArray("result");
        // The API list is newest first, so index 1 (titles[1]) is approved with state 1 and index
        // 0 (titles[2]) is rejected with state 2, leaving titles[0] pending.
        AppTest.call("/admin/review", "kind", "info", "uid", mine.get(1).getAsJsonObject().get("uid").getAsString(), "state", "1");
        AppTest.call("/admin/review", "kind", "info", "uid", mine.get(0).getAsJsonObject().get("uid").getAsString(), "state", "2");
        MainActivity main = start(uid, R.id.rb_wode);
        main.findViewById(R.id.wode_xinxi).performClick();
        MyxinxiActivity list = Robolectric.buildActivity(MyxinxiActivity.class, started(main)).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        AppTest.waitFor("my posts", () -> rows.getChildCount() == 3);
        // Row i holds titles[2 - i], so row 0 is the newest post.
        String[] states = {"未通过", "已通过", "待审核"};
        for (int i = 0; i < 3; i++) {
            String row = AppTest.visibleTexts(rows.getChildAt(i));
            assertTrue(row, row.contains(titles[2 - i]) && row.contains(states[i]));
        }
        // Position 2 is the oldest post, titles[0].
        rows.performItemClick(null, 2, 0);
        MyxinxixqActivity xq = Robolectric.buildActivity(MyxinxixqActivity.class, started(list)).setup().get();
        ImageView slot1 = xq.findViewById(R.id.picture1);
        AppTest.waitFor("detail", () -> text(xq, R.id.title).equals(titles[0]));
        // The stored codes display as names, for example county 440305 as 南山区.
        assertEquals("内容" + titles[0] + "|二手买卖|广东省 深圳市 南山区", text(xq, R.id.content) + "|" + text(xq, R.id.hangye) + "|" + text(xq, R.id.fabu_address));
        // Waits until the record's own picture replaces the placeholder, so the picks below act on
        // a fully loaded record.
        AppTest.waitFor("the record's picture", () -> slot1.getDrawable() != null
                && shadowOf(slot1.getDrawable()).getCreatedFromResId() != R.mipmap.xiangji);
        fill(xq, R.id.title, titles[0] + "改");
        // slot 2 picked before slot 1: both pictures are saved
        picture(xq, xq.findViewById(R.id.picture2));
        picture(xq, slot1);
        xq.findViewById(R.id.linear_address).performClick();
        region(xq, "北京市", "北京市", "海淀区");
        xq.findViewById(R.id.baocun).performClick();
        // Saving returns to a fresh list, built from the intent it starts.
        MyxinxiActivity list2 = Robolectric.buildActivity(MyxinxiActivity.class, started(xq)).setup().get();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ListView rows2 = list2.findViewById(R.id.listview);
        AppTest.waitFor("saved", () -> AppTest.visibleTexts(rows2).contains(titles[0] + "改"));
        // mine index 2 is titles[0], the edited record; both new pictures were stored.
        assertEquals(2, AppTest.call("/api/member/information/getInformation", "informationUid",
                mine.get(2).getAsJsonObject().get("uid").getAsString()).getAsJsonObject("result").getAsJsonArray("imagePath").size());
        // Position 2 is still the edited record.
        rows2.performItemClick(null, 2, 0);
        MyxinxixqActivity xq2 = Robolectric.buildActivity(MyxinxixqActivity.class, started(list2)).setup().get();
        AppTest.waitFor("new area", () -> text(xq2, R.id.fabu_address).equals("北京市 北京市 海淀区"));
        xq2.findViewById(R.id.shanchu).performClick();
        MyxinxiActivity list3 = Robolectric.buildActivity(MyxinxiActivity.class, started(xq2)).setup().get();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        ListView rows3 = list3.findViewById(R.id.listview);
        // Two of the three posts remain.
        AppTest.waitFor("deleted", () -> rows3.getChildCount() == 2);
        assertFalse(AppTest.visibleTexts(rows3).contains(titles[0]));
    }

    @Test
    public void myPostsPageOnPullUp() throws Exception {
        String uid = newMember();
        File png = png();
        // Thirteen posts: one page of 10 plus 3 more.
        for (int i = 0; i < 13; i++) {
            AppTest.call("/api/member/information/saveInformation", "access_id", uid, "industry", "2", "province", "440000",
                    "city", "440300", "county", "440305", "title", "第" + i + "条", "content", "内容", "address", "科技园", "telephone", "13911112222", "files", png);
        }
        MainActivity main = start(uid, R.id.rb_wode);
        main.findViewById(R.id.wode_xinxi).performClick();
        MyxinxiActivity list = Robolectric.buildActivity(MyxinxiActivity.class, started(main)).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        AppTest.waitFor("page 1", () -> rows.getChildCount() == 10);
        // The list sits in a ScrollView, which is scrolled to its bottom before each pull-up.
        ScrollView scroll = (ScrollView) rows.getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // A negative distance pulls upward to load the next page.
        BrowseTest.pull(list.findViewById(R.id.pullto), -500);
        AppTest.waitFor("page 2", () -> rows.getChildCount() == 13);
        // 第0条 is the oldest post, so with newest first it only appears on page 2.
        assertTrue(AppTest.visibleTexts(rows).contains("第0条"));
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        BrowseTest.pull(list.findViewById(R.id.pullto), -500);
        // A third pull finds no more rows and reports it with a toast.
        assertEquals("已经没有更多数据了", ShadowToast.getTextOfLatestToast());
        // The loading dialog is closed again after the empty page.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postAdWithActivityDates() throws Exception {
        MainActivity main = start("1", R.id.rb_fagg);
        String title = unique("周末咖啡节");
        ad(main, title);
        fill(main, R.id.words, "满三十减五");
        // Start in this year, end one year later.
        date(main.findViewById(R.id.rt_birthday), 0);
        date(main.findViewById(R.id.rt_birthday2), 1);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Expected end: today's date with the four-digit year raised by one and the rest
        // unchanged.
        String end = (Integer.parseInt(today.substring(0, 4)) + 1) + today.substring(4);
        main.findViewById(R.id.next).performClick();
        Intent next = started(main);
        assertEquals("上传成功,请等待审核", ShadowToast.getTextOfLatestToast());
        MyggActivity mygg = Robolectric.buildActivity(MyggActivity.class, next).setup().get();
        ListView rows = mygg.findViewById(R.id.swListview2);
        AppTest.waitFor("my ads", () -> rows.getChildCount() > 2);
        // Row 0 is taken as the ad just posted; the detail intent's uid extra fetches it from the
        // server.
        rows.performItemClick(null, 0, 0);
        JsonObject got = AppTest.call("/api/member/advertisement/getAdvertisement", "advertisementUid",
                started(mygg).getStringExtra("uid")).getAsJsonObject("result");
        assertEquals(title + "|满三十减五|" + today + "|" + end, got.get("title").getAsString() + "|"
                + got.get("content").getAsString() + "|" + got.get("startTime").getAsString() + "|" + got.get("endTime").getAsString());
    }

    @Test
    public void myAdsOpenDeleteAndEdit() throws Exception {
        MainActivity main = start("1", R.id.rb_fagg);
        String title = unique("新品拿铁");
        ad(main, title);
        main.findViewById(R.id.next).performClick();
        MyggActivity mygg = Robolectric.buildActivity(MyggActivity.class, started(main)).setup().get();
        ListView rows = mygg.findViewById(R.id.swListview2);
        AppTest.waitFor("my ads", () -> rows.getChildCount() > 2);
        // Row count before the delete, for the check that exactly one row goes.
        int n = rows.getCount();
        // A fresh ad has not been viewed yet.
        assertEquals("浏览量：\n0\n", AppTest.visibleTexts(rows.getChildAt(0)));
        rows.performItemClick(null, 0, 0);
        Intent detail = started(mygg);
        HuoquXqActivity xq = Robolectric.buildActivity(HuoquXqActivity.class, detail).setup().get();
        AppTest.waitFor("ad detail", () -> AppTest.visibleTexts(xq).contains(title));
        xq.finish();
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        // A left swipe through the middle of row 0 reveals the row's second child, its action
        // area.
        swipe(rows, row.getTop() + row.getHeight() / 2);
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        AppTest.waitFor("reloaded", () -> rows.getCount() == n - 1);
        // Using the uid that the detail screen was opened with, the server now answers that the ad
        // does not exist.
        assertEquals("广告不存在", AppTest.call("/api/member/advertisement/getAdvertisement", "advertisementUid",
                detail.getStringExtra("uid")).get("result").getAsString());
        mygg.findViewById(R.id.bianji).performClick();
        // Editing goes back to MainActivity, which must show the fragment tagged page2.
        MainActivity edit = Robolectric.buildActivity(MainActivity.class, started(mygg)).setup().get();
        AppTest.waitFor("post ad page", () -> edit.getSupportFragmentManager().findFragmentByTag("page2") != null);
        assertTrue(edit.getSupportFragmentManager().findFragmentByTag("page2").isVisible());
    }

    @Test
    public void merchantEnrolmentThenApproved() throws Exception {
        String uid = newMember();
        MainActivity main = start(uid, R.id.rb_wode);
        main.findViewById(R.id.wode_ruzhu).performClick();
        RuzhuActivity ruzhu = Robolectric.buildActivity(RuzhuActivity.class, started(main)).setup().get();
        // Industry row 1, which shows as 零售 in the check below.
        pick(ruzhu.findViewById(R.id.hangye_tanchu), 1);
        fill(ruzhu, R.id.shopName, "乐享面包", R.id.telephone, "020-88886666");
        ruzhu.findViewById(R.id.address).performClick();
        Address1Activity addr = region(ruzhu, "广东省", "广州市", "天河区");
        // The picker ends by starting RuzhuActivity; the new instance shows every value entered
        // earlier, as the assertion checks.
        RuzhuActivity back = Robolectric.buildActivity(RuzhuActivity.class, started(addr)).setup().get();
        assertEquals("零售|乐享面包|020-88886666|广东省 广州市 天河区", text(back, R.id.hangye) + "|"
                + text(back, R.id.shopName) + "|" + text(back, R.id.telephone) + "|" + text(back, R.id.address));
        back.findViewById(R.id.ruzhu_btn).performClick();
        // A successful submit closes the form.
        AppTest.waitFor("submitted", back::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // Before review the member's goods-list call fails.
        assertFalse(AppTest.call("/api/shop/goods/getMyGoodsList", "access_id", uid).get("success").getAsBoolean());
        // Approving the shop (state 1) makes the same call succeed.
        AppTest.call("/admin/review", "kind", "shop", "memberUid", uid, "state", "1");
        assertTrue(AppTest.call("/api/shop/goods/getMyGoodsList", "access_id", uid).get("success").getAsBoolean());
    }

    // ---- helpers: the user's taps ----

    /** A new member registered with a code, as ForgetActivity does; answers the member uid. */
    static String newMember() throws Exception {
        // The code 123456 is sent along with a new, unused phone number.
        return AppTest.register(AppTest.freshPhone(), "123456");
    }

    /** The ad form filled: 行业 (first), title, shop, description, phone, address, one picture. */
    static void ad(MainActivity main, String title) throws Exception {
        // Industry row 0, the first in the list.
        pick(main.findViewById(R.id.hangye_tanchu), 0);
        fill(main, R.id.title, title, R.id.shopName, "乐享咖啡", R.id.shopDesc, "现磨咖啡", R.id.telephone, "010-65000001", R.id.address, "建国路88号");
        picture(main, main.findViewById(R.id.picture1));
    }

    /** Opens the date dialog, drags its year wheel by years (up = later) and taps 确定. */
    static void date(View opener, int years) {
        // The tap opens the date dialog, found as the latest dialog.
        opener.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        WheelView wheel = d.findViewById(R.id.wheel_year);
        // The target is counted from the item the wheel opens on, so the same call gives different
        // dates on different opening positions.
        int target = wheel.getCurrentItem() + years;
        // Any starting height works; only the change in y between events moves the wheel.
        float y = 100;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Drags in 5-pixel steps, upward for later years, until the target item is reached or 200
        // moves (1000 pixels) have been made.
        for (int k = 0; k < 200 && wheel.getCurrentItem() != target; k++) {
            y += years > 0 ? -5 : 5;
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // Releasing the drag before tapping 确定.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        d.findViewById(R.id.birth_ok).performClick();
    }

    /** A left swipe over the list at height y. */
    static void swipe(View list, float y) {
        // Four events 20 ms apart: down at 90% of the width, moves at 65% and 40%, up at 15%, all
        // at the same height.
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, list.getWidth() * (0.9f - i * 0.25f), y, 0));
        }
        // The condition is true at once; the call serves only for the pass AppTest.waitFor makes
        // before it checks.
        AppTest.waitFor("swiped", () -> true);
    }

    /** MainActivity as the launcher starts it, logged in as uid, on the tab clicked. */
    static MainActivity start(String uid, int tab) {
        // The app reads the login from this stored uid when it starts.
        SharePreferencesUtils.put("uid", uid);
        // Built like the device launcher's intent, so MainActivity follows its normal start path.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ((RadioButton) main.findViewById(tab)).performClick();
        AppTest.waitFor("tab", () -> true);
        return main;
    }

    static String unique(String prefix) {
        // For example, with count at 3 and nanoTime ending in 04521 this gives 招聘店员3-4521.
        return prefix + (++count) + "-" + System.nanoTime() % 100000;
    }

    static String text(Activity a, int id) {
        // The id must name a TextView or a subclass, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void fill(Activity a, Object... idText) {
        // Pairs of id and text; an odd count throws on the missing text, and an empty array sets
        // nothing.
        for (int i = 0; i < idText.length; i += 2) {
            ((TextView) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        }
    }

    /** Opens a list dialog (once its list has loaded) and taps a row. */
    static void pick(View opener, int row) {
        // Holds the loaded list, since the lambda cannot assign a local variable.
        AtomicReference<ListView> list = new AtomicReference<>();
        AppTest.waitFor("list dialog", () -> {
            // Each attempt opens a new dialog; one whose list has too few rows is dismissed so
            // that dialogs do not pile up.
            opener.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ListView lv = d.findViewById(R.id.lvgroup1);
            if (lv.getCount() > row) {
                list.set(lv);
                return true;
            }
            d.dismiss();
            return false;
        });
        // Taps the row in the dialog whose list had loaded.
        list.get().performItemClick(null, row, 0);
    }

    /** Follows the started Address1Activity, taps the named rows level by level, hands its result back. */
    static Address1Activity region(Activity from, String... names) {
        // Takes the picker's intent off the queue so that later checks see only newer ones.
        Intent started = shadowOf(from).getNextStartedActivity();
        Address1Activity a = Robolectric.buildActivity(Address1Activity.class, started).setup().get();
        ListView lv = a.findViewById(R.id.listview);
        // The adapter of the level just tapped; waiting for a different one makes sure the next
        // level has loaded, since a name can repeat across levels, such as 北京市.
        AtomicReference<ListAdapter> shown = new AtomicReference<>();
        for (String name : names) {
            AppTest.waitFor(name, () -> lv.getAdapter() != shown.get() && row(lv, name) >= 0);
            shown.set(lv.getAdapter());
            lv.performItemClick(null, row(lv, name), 0);
        }
        // Only a completed pick sets a result; the back path in PostRulesTest leaves none, so
        // nothing is handed back.
        if (shadowOf(a).getResultIntent() != null) {
            shadowOf(from).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        return a;
    }

    static int row(ListView lv, String name) {
        // Answers -1 while there is no adapter or the name is not found; items are compared to the
        // name with equals.
        for (int i = 0; lv.getAdapter() != null && i < lv.getCount(); i++) {
            if (name.equals(lv.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    static Intent started(Activity a) {
        // Waits without taking the intent, then takes it, so each call consumes one started
        // activity.
        AppTest.waitFor("started activity", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static File png() throws Exception {
        // The temporary file is removed when the JVM exits.
        File f = File.createTempFile("pic", ".png");
        f.deleteOnExit();
        // A 60×40 RGB image with one coloured pixel, enough to be a real PNG file.
        BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0xCC3300);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Taps a picture slot, chooses 相册 and hands back a picture file as the gallery would. */
    static void picture(Activity a, View slot) throws Exception {
        slot.performClick();
        choose(a);
    }

    /** 相册 in the open pick menu; the gallery hands back a new picture file. */
    static void choose(Activity a) throws Exception {
        // first is the 相册 entry in the pick menu.
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Answers the gallery intent with RESULT_OK and a new file's URI, as a gallery app would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        AppTest.waitFor("picture", () -> true);
    }
}
