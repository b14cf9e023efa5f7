/*
 * Runs the account flows end to end from the launcher start of MainActivity. Text goes into the
 * real input fields and clicks go to the real buttons, and the test waits for each toast. Its
 * static helpers are shared with AccountRulesTest. next() takes the intent the app just started
 * and builds that activity from it, so each step follows the app's own navigation and extras. The
 * tests cover registering, recovering a password, logging in and out, renaming and changing the
 * head image, changing the password, rebinding the phone, and the settings pages.
 */
package com.example.iningke.lexiang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.iningke.lexiang.AppTest;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 账号的各项操作：从 app 的起点，在真实的输入框里输入、点真实的按钮，对着进程内的后台替身 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
    /**
     * Registers through AppTest.register instead of the screens, so tests that only need an
     * existing member skip the registration UI.
     */
    static String newMember(String pwd) throws Exception {
        String phone = AppTest.freshPhone();
        AppTest.register(phone, pwd);
        return phone;
    }

    /**
     * Sets the text directly with setText. No key events are sent, so only text-change handling
     * runs.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the view's click listener at once on the calling thread.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Compares only the latest toast. A toast replaced by a newer one before the check is missed,
     * and a previous toast with the same text would pass at once.
     */
    static void toast(String text) {
        AppTest.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 跟着 app 启动的下一个界面，像 Android 那样用那个 intent 建起来 */
    static <T extends Activity> T next(Class<T> cls) {
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local.
        Intent[] got = new Intent[1];
        // Each poll removes one intent from the queue. If the first intent found is for another
        // class, the assertion below fails.
        AppTest.waitFor(cls.getSimpleName(), () -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), got[0].getComponent().getClassName());
        // Building from the captured intent hands the new activity the extras the app put on it,
        // such as mark, phone or code.
        return Robolectric.buildActivity(cls, got[0]).setup().get();
    }

    static MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** 首页 → 我的 → 某个入口 */
    static void wode(MainActivity main, int entry) {
        click(main, R.id.rb_wode);
        // Waits until the entry is both found and shown, since the 我的 page may appear only after
        // the click has been handled.
        AppTest.waitFor("我的", () -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
        click(main, entry);
    }

    /** 在登录页输入手机号和密码登录，回到首页 */
    static MainActivity login(LoginActivity login, String phone, String pwd) {
        type(login, R.id.phone, phone);
        type(login, R.id.password, pwd);
        click(login, R.id.login_btn);
        toast("登录成功");
        // A successful login must start MainActivity again, and the test continues on that new
        // instance.
        return next(MainActivity.class);
    }

    /** 登录新会员后从 我的 → 我的账户 打开账号页 */
    static MyAccountActivity account(String phone, String pwd) {
        MainActivity main = start();
        // While logged out, clicking the name area leads to LoginActivity.
        wode(main, R.id.name);
        // login returns the MainActivity started after logging in, and the account entry is opened
        // from there.
        wode(login(next(LoginActivity.class), phone, pwd), R.id.wode_zhanghu);
        MyAccountActivity a = next(MyAccountActivity.class);
        // Waits for the default nickname prefix and the bound phone, meaning the member info has
        // loaded.
        AppTest.waitFor("账号信息", () -> text(a, R.id.name).startsWith("乐享") && phone.equals(text(a, R.id.phone_bd)));
        return a;
    }

    /**
     * Covers the whole registration path: login screen, code request, code entry, password pages,
     * then logging in with the new account.
     */
    @Test
    public void register() throws Exception {
        MainActivity main = start();
        wode(main, R.id.name);
        click(next(LoginActivity.class), R.id.zhuce);
        ForgetActivity f = next(ForgetActivity.class);
        assertEquals("注册", text(f, R.id.titleTv));
        String phone = AppTest.freshPhone();
        type(f, R.id.phone, phone);
        click(f, R.id.huoqu);
        toast("已发送");
        // "5\d" matches 50 to 59 seconds, so the button has switched to a countdown after sending.
        AppTest.waitFor("倒计时", () -> text(f, R.id.huoqu).matches("5\\ds"));
        type(f, R.id.yanzhengma, AppTest.sms(phone, "register"));
        click(f, R.id.forget_next);
        ForgetNextActivity n = next(ForgetNextActivity.class);
        assertEquals("注册", text(n, R.id.titleTv));
        type(n, R.id.pass1, "pw1234");
        type(n, R.id.pass2, "pw1234");
        click(n, R.id.forget_next);
        toast("注册成功,请登录");
        login(next(LoginActivity.class), phone, "pw1234");
        // Logging in stores the phone in preferences.
        assertEquals(phone, SharePreferencesUtils.get("phone", ""));
    }

    @Test
    public void forgotPassword() throws Exception {
        String phone = newMember("old111");
        // LoginActivity is built without an intent, then the forgot-password link is clicked.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.wangji);
        ForgetActivity f = next(ForgetActivity.class);
        assertEquals("找回密码", text(f, R.id.titleTv));
        type(f, R.id.phone, phone);
        click(f, R.id.huoqu);
        toast("已发送");
        type(f, R.id.yanzhengma, AppTest.sms(phone, "forget"));
        click(f, R.id.forget_next);
        ForgetNextActivity n = next(ForgetNextActivity.class);
        type(n, R.id.pass1, "new222");
        type(n, R.id.pass2, "new222");
        click(n, R.id.forget_next);
        toast("密码修改成功,请重新登录");
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.phone, phone);
        // The old password must now be refused, and the same LoginActivity then accepts the new
        // one.
        type(login, R.id.password, "old111");
        click(login, R.id.login_btn);
        toast("手机号或密码错误");
        login(login, phone, "new222");
    }

    @Test
    public void logInAndOut() {
        MainActivity main = start();
        wode(main, R.id.name);
        assertEquals("登录", text(main, R.id.name));
        // Logs in as a member the backend already holds, with uid 2.
        MainActivity home = login(next(LoginActivity.class), "13800000002", "123456");
        assertEquals("2", SharePreferencesUtils.get("uid", ""));
        assertEquals("13800000002", SharePreferencesUtils.get("phone", ""));
        assertTrue(((String) SharePreferencesUtils.get("token", "")).length() > 0);
        String id = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // uniqueId must equal ANDROID_ID, or "" where the platform gives null.
        assertEquals(id == null ? "" : id, SharePreferencesUtils.get("uniqueId", ""));
        wode(home, R.id.wode_shezhi);
        // After login, the 我的 page shows the nickname fetched for this member.
        AppTest.waitFor("我的显示昵称", () -> "咖啡爱好者".equals(text(home, R.id.name)));
        click(next(MyShezhiActivity.class), R.id.signout);
        toast("已退出，请重新登录");
        next(LoginActivity.class);
        // Logging out must clear all four keys. A removed key and an empty value both read as "".
        for (String key : new String[]{"uid", "token", "phone", "uniqueId"}) {
            assertEquals(key, "", SharePreferencesUtils.get(key, ""));
        }
    }

    @Test
    public void accountNameAndHeadImage() throws Exception {
        String phone = newMember("pw1234");
        MyAccountActivity a = account(phone, "pw1234");
        // Example: phone 13812345678 gives substring(7) "5678", so the default name is "乐享5678".
        assertEquals("乐享" + phone.substring(7), text(a, R.id.name));
        click(a, R.id.username);
        android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.username)).setText("小乐");
        d.findViewById(R.id.jixudui).performClick();
        toast("昵称修改成功");
        AppTest.waitFor("新昵称", () -> "小乐".equals(text(a, R.id.name)));

        click(a, R.id.touxiang);
        // The head-image click opens a PopupWindow, and its first item starts an image pick for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Writes a real 40x30 PNG so the returned Uri points to a readable image file.
        File png = new File(a.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 选图时进程被杀：结果到了按保存的状态重建的账号页
        Bundle saved = new Bundle();
        // The state saved from the first page is used to build a second MyAccountActivity, and the
        // result is delivered to that new instance.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, saved);
        Robolectric.buildActivity(MyAccountActivity.class, a.getIntent()).setup(saved).get()
                .onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Polls the member info until it holds an /upload/head/ path, meaning the upload reached
        // the backend. The checked exception is wrapped because the lambda cannot throw it.
        AppTest.waitFor("上传头像", () -> {
            try {
                return AppTest.call("/api/member/getMemberInfo", "access_id", SharePreferencesUtils.get("uid", "")).toString().contains("/upload/head/");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // 回首页再打开账号页：头像从后台取回
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        MainActivity home = next(MainActivity.class);
        wode(home, R.id.wode_zhanghu);
        MyAccountActivity again = next(MyAccountActivity.class);
        ImageView photo = (ImageView) again.findViewById(R.id.photo);
        // Records the first drawable so the wait ends only when a different, non-null image has
        // replaced it.
        Object placeholder = photo.getDrawable();
        AppTest.waitFor("头像显示", () -> photo.getDrawable() != null && photo.getDrawable() != placeholder);
        assertEquals("小乐", text(again, R.id.name));
    }

    @Test
    public void changePassword() throws Exception {
        String phone = newMember("pw1234");
        click(account(phone, "pw1234"), R.id.shezhi3);
        YanzhengmaActivity y = next(YanzhengmaActivity.class);
        assertEquals("修改密码", text(y, R.id.titleTv));
        // Example: 13812345678 is shown as 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(y, R.id.phone));
        // The change-password code is requested with type "forget".
        type(y, R.id.yanzhengcode, AppTest.sms(phone, "forget"));
        click(y, R.id.next);
        XiugaiNextActivity x = next(XiugaiNextActivity.class);
        type(x, R.id.pass1, "pw5678");
        type(x, R.id.pass2, "pw5678");
        click(x, R.id.next);
        toast("密码修改成功,请重新登录");
        login(next(LoginActivity.class), phone, "pw5678");
    }

    @Test
    public void rebindPhone() throws Exception {
        String phone = newMember("pw1234");
        click(account(phone, "pw1234"), R.id.shezhi4);
        YanzhengmaActivity y = next(YanzhengmaActivity.class);
        assertEquals("绑定手机号", text(y, R.id.titleTv));
        type(y, R.id.yanzhengcode, AppTest.sms(phone, "forget"));
        click(y, R.id.next);
        BindingActivity b = next(BindingActivity.class);
        String newPhone = AppTest.freshPhone();
        type(b, R.id.phone, newPhone);
        click(b, R.id.huoqu_btn);
        toast("已发送");
        type(b, R.id.code, AppTest.sms(newPhone, "register"));
        click(b, R.id.queding);
        toast("手机号绑定成功，请重新登录");
        LoginActivity login = next(LoginActivity.class);
        // Rebinding logs the member out, and the same password then works with the new phone.
        assertEquals("", SharePreferencesUtils.get("uid", ""));
        login(login, newPhone, "pw1234");
    }

    @Test
    public void settingsPages() {
        // A stored uid is enough for the 我的 page to open the settings entry.
        SharePreferencesUtils.put("uid", "2");
        MainActivity main = start();
        wode(main, R.id.wode_shezhi);
        MyShezhiActivity s = next(MyShezhiActivity.class);
        click(s, R.id.shezhi1);
        GuanyuActivity g = next(GuanyuActivity.class);
        assertEquals("关于我们", text(g, R.id.titleTv));
        assertTrue(AppTest.visibleTexts(g).contains("乐享是本地生活信息平台"));
        click(g, R.id.btnBack);
        // The back button finishes the about page.
        assertTrue(g.isFinishing());
        click(s, R.id.shezhi2);
        XieyiActivity x = next(XieyiActivity.class);
        assertTrue(AppTest.visibleTexts(x).contains("用户协议"));
        x.onBackPressed();
        assertTrue(x.isFinishing());
        // The system back press finishes the agreement page while the settings page stays open.
        assertTrue(!s.isFinishing());
    }
}
