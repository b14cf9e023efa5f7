/*
 * Robolectric tests for the coin exchange flows, run through real screens against the server.
 * Members log in through LoginActivity, earn coins by copying ad words on the home page and
 * exchange them for goods in DuihuanActivity. The seed shop member checks voucher numbers either
 * typed in or read from a QR camera frame. next and open take each started intent from the
 * application's queue and build the activity it names, while back replays the lifecycle of a
 * screen that is returned to. The login stored in SharePreferencesUtils and the static
 * HomepageFragment.cafeCoin are shared, so member signs out any earlier member first.
 */
package com.example.iningke.lexiang;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.iningke.lexiang.activity.DuihuanActivity;
import com.example.iningke.lexiang.activity.DuihuanXqActivity;
import com.example.iningke.lexiang.activity.DuihuanquanActivity;
import com.example.iningke.lexiang.activity.HuoquXqActivity;
import com.example.iningke.lexiang.activity.JiludhActivity;
import com.example.iningke.lexiang.activity.LoginActivity;
import com.example.iningke.lexiang.activity.MyShangpinActivity;
import com.example.iningke.lexiang.activity.MyShezhiActivity;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.zxing.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exchange jobs: coins earned by copying ads exchanged for goods, vouchers, records, the shop's voucher check. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest extends AppTest {
    /**
     * Clears the located county, so the home ads these tests copy do not depend on a location left
     * behind by another test.
     */
    @Before
    public void noLocation() {
        System.clearProperty("amap.adcode");
    }

    /**
     * A new member first tries to exchange while logged out, which finishes the goods screen and
     * leaves a login screen for login to open. After logging in and earning 20 coins, the member
     * spends all 20 on 美式咖啡, and a second try is refused.
     */
    @Test
    public void memberEarnsCoinsByCopyingAdsAndExchangesThem() throws Exception {
        String phone = newMember();
        // A launcher intent, as when the app is opened from the home screen.
        MainActivity start = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        DuihuanActivity list = duihuan(start);
        assertEquals("未登录", text(list, R.id.cofeCoin));
        String grid = AppTest.visibleTexts(list.findViewById(R.id.gridview));
        assertTrue(grid, grid.contains("拿铁咖啡\n30") && grid.contains("美式咖啡\n20") && grid.contains("蓝莓蛋糕\n50"));
        DuihuanXqActivity xq = goods(list, "美式咖啡");
        xq.findViewById(R.id.duihuanDialog).performClick();
        assertTrue(xq.isFinishing());

        ActivityController<MainActivity> main = login(phone);
        earn(main);
        // Two copied ads at 10 coins each give 20.
        AppTest.waitFor("20 coins", () -> "20".equals(HomepageFragment.cafeCoin));
        list = duihuan(main.get());
        assertEquals("20", text(list, R.id.cofeCoin));
        xq = goods(list, "美式咖啡");
        assertEquals("20", text(xq, R.id.jifen));
        ImageView picture = xq.findViewById(R.id.img);
        AppTest.waitFor("picture", () -> picture.getDrawable() instanceof GlideBitmapDrawable);
        AbsListView shops = xq.findViewById(R.id.listview);
        AppTest.waitFor("shops", () -> shops.getChildCount() == 2);
        assertTrue(AppTest.visibleTexts(shops).startsWith("乐享咖啡(朝阳店)\n010-65000001\n北京市朝阳区建国路88号\n乐享咖啡(海淀店)"));
        // Tapping the first shop is expected to start a call to its number. next(null) takes that
        // intent without a class check.
        shops.performItemClick(shops.getChildAt(0), 0, 0);
        Intent call = next(null);
        assertEquals(Intent.ACTION_CALL + " tel:010-65000001", call.getAction() + " " + call.getData());

        Dialog done = exchange(xq);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTest.visibleTexts(done.getWindow().getDecorView()).contains("兑换成功"));
        done.findViewById(R.id.cxhaishao).performClick();
        next(DuihuanquanActivity.class);
        // Brings MainActivity back to the front, after which the coins are expected to be 20 minus
        // 20, which is 0.
        back(main);
        AppTest.waitFor("0 coins", () -> "0".equals(HomepageFragment.cafeCoin));
        list = duihuan(main.get());
        assertEquals("0", text(list, R.id.cofeCoin));
        // Reset so that the check below sees only toasts from the second try.
        ShadowToast.reset();
        Dialog tooFew = exchange(goods(list, "美式咖啡"));
        assertTrue(AppTest.visibleTexts(tooFew.getWindow().getDecorView()).contains("乐享币不足"));
        assertFalse(ShadowToast.showedToast("兑换成功"));
    }

    /**
     * After one exchange, the voucher row shows a 12-digit code and an end date 30 days after
     * today. Both the voucher row and the exchange record open the goods, and swiping the record
     * left reveals a delete button that removes it.
     */
    @Test
    public void vouchersAndRecordsShowTheExchangeAndRecordsDelete() throws Exception {
        ActivityController<MainActivity> main = member(newMember(), true);
        DuihuanActivity list = duihuan(main.get());
        DuihuanXqActivity xq = goods(list, "美式咖啡");
        exchange(xq).findViewById(R.id.cxhaishao).performClick();
        DuihuanquanActivity quan = open(DuihuanquanActivity.class);
        AbsListView vouchers = quan.findViewById(R.id.listview);
        AppTest.waitFor("voucher", () -> vouchers.getChildCount() == 1);
        View row = vouchers.getChildAt(0);
        Calendar valid = Calendar.getInstance();
        valid.add(Calendar.DAY_OF_MONTH, 30);
        // The expected end date is today plus 30 days in the local calendar, formatted yyyy-MM-dd
        // as the row shows it.
        assertTrue(AppTest.visibleTexts(row).matches("美式咖啡\n乐享币：\n20\n兑换码：\n\\d{12}\n有效期至：\n"
                + new SimpleDateFormat("yyyy-MM-dd").format(valid.getTime()) + "\n"));
        AppTest.waitFor("QR picture", () -> ((ImageView) row.findViewById(R.id.erweima)).getDrawable() != null);
        vouchers.performItemClick(row, 0, 0);
        DuihuanXqActivity fromVoucher = open(DuihuanXqActivity.class);
        AppTest.waitFor("goods", () -> "美式咖啡".equals(text(fromVoucher, R.id.name)));

        list.findViewById(R.id.jilu).performClick();
        JiludhActivity records = open(JiludhActivity.class);
        AbsListView rows = records.findViewById(R.id.swListview2);
        AppTest.waitFor("record", () -> rows.getChildCount() == 1);
        assertTrue(AppTest.visibleTexts(rows).startsWith("美式咖啡\n乐享币：\n20\n兑换时间："));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        DuihuanXqActivity fromRecord = open(DuihuanXqActivity.class);
        AppTest.waitFor("goods", () -> "美式咖啡".equals(text(fromRecord, R.id.name)));
        // Opening the goods from a record is expected to finish the record screen, so a new one is
        // opened for the swipe.
        assertTrue(records.isFinishing());

        list.findViewById(R.id.jilu).performClick();
        JiludhActivity again = open(JiludhActivity.class);
        ViewGroup swipe = again.findViewById(R.id.swListview2);
        AppTest.waitFor("record", () -> swipe.getChildCount() == 1);
        // Touches start 10 px from the right edge, at the middle of the first row.
        int x = swipe.getWidth() - 10, y = swipe.getChildAt(0).getHeight() / 2;
        // Each pair is an action and a leftward offset: DOWN at x, MOVE at x-60 and UP at x-250,
        // after which the delete button must be shown.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_UP, 250}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], x - e[1], y, 0));
        }
        // The delete button is the first child of the row's second child, which is the part the
        // swipe uncovers.
        View delete = ((ViewGroup) ((ViewGroup) swipe.getChildAt(0)).getChildAt(1)).getChildAt(0);
        assertTrue(delete.isShown());
        delete.performClick();
        AppTest.waitFor("deleted and reloaded", () -> ShadowToast.showedToast("已删除") && swipe.getChildCount() == 0);
    }

    /**
     * Two members each get a 美式咖啡 voucher. The shop checks the first by typing its number and the
     * second through a camera frame that contains its QR code, and each check raises the shop's
     * checked count by one.
     */
    @Test
    public void shopChecksVouchersByTypedNumberAndByScan() throws Exception {
        String typed = voucher(member(newMember(), true), "美式咖啡");
        String scanned = voucher(member(newMember(), true), "美式咖啡");
        MyShangpinActivity shop = shop();
        // A baseline count, because other tests check vouchers for the same seed shop.
        int checked = checked(shop);
        Dialog check = checkDialog(shop);
        check(check, typed);
        AppTest.waitFor("checked", () -> ShadowToast.showedToast("验证成功") && checked(shop) == checked + 1);

        // The camera permission is granted before the scan button is tapped, so the capture screen
        // can open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        check.findViewById(R.id.zxing).performClick();
        CaptureActivity capture = open(CaptureActivity.class);
        BitMatrix qr = new QRCodeWriter().encode(scanned, BarcodeFormat.QR_CODE, 300, 300);
        // An NV21 frame holds 640*480 luma bytes plus half as many chroma bytes, 460800 in all.
        // The value 128 fills the chroma with a neutral value.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < 640 * 480; i++) {
            // Places the code at offset (170, 90), which centres 300 pixels in 640 and in 480:
            // (640-300)/2 is 170 and (480-300)/2 is 90. Dark modules become luma 0 and every other
            // pixel becomes 255.
            int x = i % 640 - 170, y = i / 640 - 90;
            nv21[i] = x >= 0 && y >= 0 && x < 300 && y < 300 && qr.get(x, y) ? 0 : (byte) 255;
        }
        // The capture screen's private camera field, read by reflection, lets the frame be
        // delivered through its preview callback.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        shadowOf(camera).invokePreviewCallback(nv21);
        // A decoded code is expected to finish the capture screen and start a new
        // MyShangpinActivity, where the count is read again.
        assertTrue(capture.isFinishing());
        MyShangpinActivity after = open(MyShangpinActivity.class);
        AppTest.waitFor("scanned voucher checked", () -> checked(after) == checked + 2);
    }

    /**
     * Member 13800000002 gets a refusal dialog in 我的商品, and each pull-down asks again. The seed
     * shop then tries five numbers.
     */
    @Test
    public void voucherCheckRefusesEmptyUnknownUsedAndOtherShopsNumbers() throws Exception {
        String used = voucher(member(newMember(), true), "美式咖啡");
        ActivityController<MainActivity> member = member("13800000002", false);
        String otherShop = voucher(member, "蓝莓蛋糕");
        member.get().findViewById(R.id.rb_wode).performClick();
        AppTest.waitFor("我的", () -> member.get().findViewById(R.id.wode_shangpin) != null);
        member.get().findViewById(R.id.wode_shangpin).performClick();
        MyShangpinActivity notShop = open(MyShangpinActivity.class);
        for (int pull = 1; pull <= 2; pull++) { // refused (您还不是商家), yet each pull-down asks again
            // Waits for the refusal dialog to close before each pull, so the isShowing check after
            // it can only pass if the pull asked again.
            AppTest.waitFor("refused", () -> !ShadowDialog.getLatestDialog().isShowing());
            BrowseTest.pull(notShop.findViewById(R.id.pullto), 500);
            assertTrue("pull " + pull, ShadowDialog.getLatestDialog().isShowing());
        }
        MyShangpinActivity shop = shop();
        String refused = "验证失败,兑换券不存在或已经过期";
        // Order matters: the used number passes once and is refused the second time. ShadowToast
        // is reset before each case, so only that check's toast counts.
        String[][] cases = {{"", "验证码不能为空"}, {"000000000000", refused}, {used, "验证成功"}, {used, refused}, {otherShop, refused}};
        Dialog check = checkDialog(shop);
        for (String[] c : cases) {
            ShadowToast.reset();
            check(check, c[0]);
            AppTest.waitFor(c[1], () -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** A new member registered at the server (the account screens' job) with password 123456. */
    private static String newMember() throws Exception {
        String phone = AppTest.freshPhone();
        AppTest.register(phone, "123456");
        return phone;
    }

    /** The next started intent (of the given activity class, unless null). */
    private static Intent next(Class<?> cls) {
        Intent[] i = new Intent[1];
        // Polls the application's queue of started activities. Each call takes one intent, so
        // calls must match starts one for one.
        AppTest.waitFor("started " + cls, () -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (cls != null) {
            // A null cls skips the component check, as for the call intent, which is compared by
            // action and data instead.
            assertEquals(cls.getName(), i[0].getComponent().getClassName());
        }
        return i[0];
    }

    /**
     * Takes the next started intent, asserts that it names cls and builds that activity through
     * setup.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    /** Back on a screen after the one it opened has finished, as Android brings it back. */
    private static void back(ActivityController<?> c) {
        // Replays pause, stop, restart, start and resume, the calls Android makes when a stopped
        // screen comes back to the front.
        c.pause().stop().restart().start().resume();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** On the started LoginActivity: types phone and password, logs in; the MainActivity it starts. */
    private static ActivityController<MainActivity> login(String phone) {
        // Needs a pending start of LoginActivity, left by a logged-out action or by a sign-out.
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // Returns the controller instead of the activity, so callers can replay its lifecycle with
        // back.
        return Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup();
    }

    /** From the start: 我的 → 登录 (or 设置 → 退出登录 first), logged in; with earn, copies the words of two ads. */
    private static ActivityController<MainActivity> member(String phone, boolean earn) {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        start.findViewById(R.id.rb_wode).performClick();
        AppTest.waitFor("我的", () -> start.findViewById(R.id.name) != null);
        // An empty stored uid means no one is logged in, and tapping the name then starts the
        // login screen. Otherwise signing out is expected to start it.
        if ("".equals(SharePreferencesUtils.get("uid", ""))) {
            start.findViewById(R.id.name).performClick();
        } else {
            start.findViewById(R.id.wode_shezhi).performClick();
            open(MyShezhiActivity.class).findViewById(R.id.signout).performClick();
        }
        ActivityController<MainActivity> main = login(phone);
        if (earn) {
            earn(main);
        }
        return main;
    }

    /** Copies the words of the first two recommended ads on the home page (10 coins each). */
    private static void earn(ActivityController<MainActivity> main) {
        AbsListView ads = main.get().findViewById(R.id.huoqu_list);
        // Needs at least two laid-out ad rows, and only rows 0 and 1 are copied.
        AppTest.waitFor("ads", () -> ads.getChildCount() >= 2);
        for (int i = 0; i < 2; i++) {
            ads.performItemClick(ads.getChildAt(i), i, i);
            HuoquXqActivity ad = open(HuoquXqActivity.class);
            AppTest.waitFor("words", () -> text(ad, R.id.words).length() > 0);
            ((EditText) ad.findViewById(R.id.chaoxie_edit)).setText(text(ad, R.id.words));
            ad.findViewById(R.id.chaoxie_btn).performClick();
            // Waits until the latest dialog is no longer showing, after which the ad screen must
            // be finishing.
            AppTest.waitFor("coins added", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ad.isFinishing());
            // Brings MainActivity back after each copy, so the next ad row can be tapped.
            back(main);
        }
    }

    /**
     * Opens the goods list from the home page's 兑换 button and waits until all three goods are laid
     * out.
     */
    private static DuihuanActivity duihuan(MainActivity main) {
        main.findViewById(R.id.duihuan).performClick();
        DuihuanActivity list = open(DuihuanActivity.class);
        AbsListView grid = list.findViewById(R.id.gridview);
        AppTest.waitFor("goods", () -> grid.getChildCount() == 3);
        return list;
    }

    private static DuihuanXqActivity goods(DuihuanActivity list, String name) {
        AbsListView grid = list.findViewById(R.id.gridview);
        // Clicks every cell whose text starts with name. A name that matches no cell leaves open
        // waiting for a start that never comes.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppTest.visibleTexts(grid.getChildAt(i)).startsWith(name)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        DuihuanXqActivity xq = open(DuihuanXqActivity.class);
        AppTest.waitFor(name, () -> name.equals(text(xq, R.id.name)));
        return xq;
    }

    /** 兑换 on the goods screen: the dialog that answers it. */
    private static Dialog exchange(DuihuanXqActivity xq) {
        xq.findViewById(R.id.duihuanDialog).performClick();
        // The wait ends once the latest dialog is an AlertDialog, whether it reports success or
        // too few coins.
        AppTest.waitFor("answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Exchanges the goods and reads the voucher number in 我的兑换券 (查看). */
    private static String voucher(ActivityController<MainActivity> main, String goods) {
        exchange(goods(duihuan(main.get()), goods)).findViewById(R.id.cxhaishao).performClick();
        DuihuanquanActivity quan = open(DuihuanquanActivity.class);
        AbsListView vouchers = quan.findViewById(R.id.listview);
        AppTest.waitFor("voucher", () -> vouchers.getChildCount() > 0);
        // Only the code in row 0 is read.
        return ((TextView) vouchers.getChildAt(0).findViewById(R.id.code)).getText().toString();
    }

    /** The seed shop member's 我的商品 (from 我的). */
    private static MyShangpinActivity shop() {
        // member signs out whoever is logged in, so this can follow any earlier member.
        MainActivity main = member("13800000001", false).get();
        main.findViewById(R.id.rb_wode).performClick();
        AppTest.waitFor("我的", () -> main.findViewById(R.id.wode_shangpin) != null);
        main.findViewById(R.id.wode_shangpin).performClick();
        MyShangpinActivity shop = open(MyShangpinActivity.class);
        AppTest.waitFor("shop goods", () -> AppTest.visibleTexts(shop).contains("美式咖啡"));
        return shop;
    }

    /** How many 美式咖啡 vouchers the shop has checked, as its goods list shows. */
    private static int checked(MyShangpinActivity shop) {
        ViewGroup rows = shop.findViewById(R.id.swListview2);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Splits the row's visible texts on newlines. The first is the goods name and the last
            // is the checked count, so a row reading 美式咖啡 … 3 gives 3.
            String[] t = AppTest.visibleTexts(rows.getChildAt(i)).split("\n");
            if (t[0].equals("美式咖啡")) {
                return Integer.parseInt(t[t.length - 1]);
            }
        }
        return -1;
    }

    /** 扫描: the voucher check dialog. */
    private static Dialog checkDialog(MyShangpinActivity shop) {
        shop.findViewById(R.id.saomiao).performClick();
        // No wait is made, so the check dialog must already be the latest dialog once the click
        // returns.
        return ShadowDialog.getLatestDialog();
    }

    /** The number typed into the check dialog, then 验证. */
    private static void check(Dialog d, String number) {
        ((EditText) d.findViewById(R.id.yanzhengma)).setText(number);
        // setText replaces any earlier number, so one dialog serves several checks in a row.
        d.findViewById(R.id.yanzheng_btn).performClick();
    }
}
