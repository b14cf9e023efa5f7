/*
 * Drives each account form into its error cases and checks that the right toast appears and that
 * the app stays on the same screen. It borrows type, click, toast and next from AccountTest, and
 * uses AppTest for fresh phone numbers, sent codes and direct backend calls. The first test covers
 * registration and password recovery. The second covers login refusals. The third covers the
 * logged-in account pages.
 */
package com.example.iningke.lexiang.activity;

import android.app.Dialog;
import android.content.Intent;

import com.example.iningke.lexiang.AppTest;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.example.iningke.lexiang.activity.AccountTest.click;
import static com.example.iningke.lexiang.activity.AccountTest.toast;
import static com.example.iningke.lexiang.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 账号各表单挡下的错误：每种错误给出提示，不往下走 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AppTest {
    /**
     * Builds the activity straight from the given intent through setup() (create, start, resume),
     * skipping the screens that would normally lead to it.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes intents from the queue. Every start the test expected must
     * therefore already have been taken by next(), so any intent left here means a refusal still
     * moved on.
     */
    private static void nothingStarted() {
        AppTest.waitFor("idle", () -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 获取验证码 (mark 2 注册 / mark 1 找回) 和设密码时的错误 */
    @Test
    public void registerAndForgetMistakes() throws Exception {
        ForgetActivity f = open(ForgetActivity.class, new Intent().putExtra("mark", 2));
        // Ten digits, one short of a mobile number, so the format check refuses it before any
        // request.
        type(f, R.id.phone, "1380000000");
        click(f, R.id.huoqu);
        toast("手机号格式错误，请重新输入");
        // The expected toast shows the backend already holds this number as a member.
        type(f, R.id.phone, "13800000001");
        click(f, R.id.huoqu);
        toast("手机号已注册");
        String phone = AppTest.freshPhone();
        type(f, R.id.phone, phone);
        click(f, R.id.huoqu);
        toast("已发送");
        // 验证码只发到手机，由服务器核对：错的验证码在注册时被拒
        assertFalse(AppTest.call("/api/member/getIdentifyingCode", "phone", phone, "type", "register")
                .getAsJsonObject("result").has("code"));
        // Appending a digit makes the code wrong. The next page still opens, because the code is
        // only judged when the passwords are submitted.
        type(f, R.id.yanzhengma, AppTest.sms(phone, "register") + "1");
        click(f, R.id.forget_next);
        ForgetNextActivity wrong = AccountTest.next(ForgetNextActivity.class);
        type(wrong, R.id.pass1, "pw1234");
        type(wrong, R.id.pass2, "pw1234");
        click(wrong, R.id.forget_next);
        toast("验证码错误");
        // Passes only because next() above already took the ForgetNextActivity start.
        nothingStarted();

        // mark 1 is the recovery flow, where an unknown number is refused instead of a known one.
        ForgetActivity forget = open(ForgetActivity.class, new Intent().putExtra("mark", 1));
        type(forget, R.id.phone, AppTest.freshPhone());
        click(forget, R.id.huoqu);
        toast("手机号未注册");

        // Opened directly with the extras ForgetActivity would pass, so the password mismatch is
        // tested without requesting a code.
        ForgetNextActivity n = open(ForgetNextActivity.class,
                new Intent().putExtra("mark", 2).putExtra("phone", AppTest.freshPhone()).putExtra("code", "123456"));
        type(n, R.id.pass1, "pw1234");
        type(n, R.id.pass2, "pw1235");
        click(n, R.id.forget_next);
        toast("两次输入密码不同");
        nothingStarted();
    }

    @Test
    public void loginRefusals() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.login_btn);
        toast("手机号或密码不能为空");
        // An existing member's phone with a wrong password.
        type(login, R.id.phone, "13800000002");
        type(login, R.id.password, "654321");
        click(login, R.id.login_btn);
        toast("手机号或密码错误");
        nothingStarted();
        // get returns the default "" when the key is absent, so this shows a failed login stored
        // no uid.
        assertEquals("", SharePreferencesUtils.get("uid", ""));
    }

    /** 已登录会员的账号页：空昵称、验证码错、两次密码不同、绑定已注册的手机号 */
    @Test
    public void accountMistakes() {
        // Stores a uid and phone as if member 2 were logged in, without going through the login
        // screen.
        SharePreferencesUtils.put("uid", "2");
        SharePreferencesUtils.put("phone", "13800000002");
        MyAccountActivity a = open(MyAccountActivity.class, new Intent());
        click(a, R.id.username);
        Dialog d = ShadowAlertDialog.getLatestDialog();
        // Confirms the nickname dialog with its field left empty.
        d.findViewById(R.id.jixudui).performClick();
        toast("输入不能为空");

        YanzhengmaActivity y = open(YanzhengmaActivity.class, new Intent().putExtra("ph", 1).putExtra("phone", "13800000002"));
        type(y, R.id.yanzhengcode, AppTest.sms("13800000002", "forget") + "1");
        click(y, R.id.next);
        XiugaiNextActivity x = AccountTest.next(XiugaiNextActivity.class);
        type(x, R.id.pass1, "pw1234");
        type(x, R.id.pass2, "pw1235");
        // The passwords differ first, so the mismatch toast comes before any answer about the
        // wrong code.
        click(x, R.id.next);
        toast("两次输入密码不同");
        type(x, R.id.pass2, "pw1234");
        click(x, R.id.next);
        // With matching passwords the backend rejects the code that was altered at the earlier
        // step.
        toast("验证码错误,请重新输入");
        nothingStarted();

        BindingActivity b = open(BindingActivity.class, new Intent());
        // Binding a number that is already a member is refused at the code request.
        type(b, R.id.phone, "13800000001");
        click(b, R.id.huoqu_btn);
        toast("该手机号已注册");

        // 原手机号的验证码 (上一步输入的) 也由服务器核对：错的就不绑定
        BindingActivity wrongOld = open(BindingActivity.class, new Intent().putExtra("code", "000000"));
        String newPhone = AppTest.freshPhone();
        type(wrongOld, R.id.phone, newPhone);
        click(wrongOld, R.id.huoqu_btn);
        toast("已发送");
        // The new phone gets its correct code, so only the old-phone code passed in the intent
        // ("000000") is wrong.
        type(wrongOld, R.id.code, AppTest.sms(newPhone, "register"));
        click(wrongOld, R.id.queding);
        toast("验证码错误");
        nothingStarted();
    }
}
