/*
 * Drives MainActivity's posting forms and the RuzhuActivity form under Robolectric and checks that
 * each missing or bad input is refused with its own toast before any request goes out. The tests
 * reuse PostTest's static helpers (start, pick, fill, picture, region, date, ad) through the
 * static import. refused is the shared check: it clears the dialog record, taps, then asserts the
 * latest toast, no dialog and no started activity. Fields are filled one at a time after each
 * refusal, so each test also pins the order in which a form checks its inputs.
 */
package com.example.iningke.lexiang;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.iningke.lexiang.activity.Address1Activity;
import com.example.iningke.lexiang.activity.RuzhuActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.iningke.lexiang.PostTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks the posting forms rest on: empty fields in order, pictures, the ad dates, a shop only. */
@RunWith(RobolectricTestRunner.class)
public class PostRulesTest extends AppTest {
    /** Taps the button and expects the toast and no request (nothing started, no loading dialog). */
    static void refused(MainActivity main, View button, String toast) {
        // Reset first so that a dialog left over from an earlier step cannot break the null check
        // below.
        ShadowDialog.reset();
        button.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // peek rather than get leaves the queue of started intents untouched for later started()
        // calls.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void infoFormChecksFieldsThenPicturesClearedAndReplaced() throws Exception {
        // A fresh member, so the member's list holds only this test's posts and the final count of
        // 2 is exact.
        String uid = newMember();
        MainActivity main = start(uid, R.id.rb_faxinxi);
        View send = main.findViewById(R.id.fabu_btn);
        refused(main, send, "行业不能为空");
        // Row 2 of the industry list; the stored record checked below must carry 招聘求职 as its
        // industry.
        pick(main.findViewById(R.id.hangye_tanchu), 2);
        refused(main, send, "发布地区不能为空");
        // back in the picker goes up a level, and from the provinces closes it without a region
        main.findViewById(R.id.linear_address).performClick();
        Address1Activity a = region(main, "北京市");
        ListView lv = a.findViewById(R.id.listview);
        // Tapping the province opens the city level, a single row also named 北京市, so a count of 1
        // shows the level changed.
        AppTest.waitFor("cities", () -> row(lv, "北京市") == 0 && lv.getCount() == 1);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Back goes up one level to the province list, which holds 3 rows here.
        AppTest.waitFor("provinces", () -> lv.getCount() == 3);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // A second back closes the picker without a result, so the area stays empty, as the next
        // refusal shows.
        assertTrue(a.isFinishing());
        refused(main, send, "发布地区不能为空");
        main.findViewById(R.id.linear_address).performClick();
        region(main, "北京市", "北京市", "东城区");
        String title = unique("招聘店员");
        // Triples of view id, text to enter, and the toast expected while that field is still
        // empty, in the order the form checks them.
        Object[] fields = {R.id.title, title, "标题不能为空", R.id.content, "招两名", "内容不能为空",
                R.id.telephone, "13900001111", "联系方式不能为空", R.id.address, "东四", "地址不能为空"};
        // Each pass taps with field i still empty and then fills it; for i = 0 it expects 标题不能为空
        // and then sets the title.
        for (int i = 0; i < fields.length; i += 3) {
            refused(main, send, (String) fields[i + 2]);
            fill(main, fields[i], fields[i + 1]);
        }
        refused(main, send, "发信息必须有图片");
        View p1 = main.findViewById(R.id.picture1), p2 = main.findViewById(R.id.picture2);
        // Slot 2 stays hidden until slot 1 holds a picture.
        assertEquals(View.GONE, p2.getVisibility());
        picture(main, p1);
        assertEquals(View.VISIBLE, p2.getVisibility());
        p1.performClick();
        // On a filled slot the tap opens a menu whose first2 entry clears that slot.
        ShadowDialog.getLatestDialog().findViewById(R.id.first2).performClick();
        // With slot 1 cleared the form holds no picture, so the picture check fails again.
        refused(main, send, "发广告必须有图片");
        picture(main, p2);
        // a filled slot is replaced in its place: 选择 again in the filled-slot menu
        p2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.second2).performClick();
        // The new file takes slot 2's place instead of adding a picture, which is why the stored
        // record below has exactly 1 image.
        choose(main);
        send.performClick();
        // A started activity shows that the post went through; started() also takes that intent
        // off the queue.
        started(main);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is the member's only post so far.
        String info = AppTest.call("/api/member/information/findMyInformationList", "access_id", uid)
                .getAsJsonArray("result").get(0).getAsJsonObject().get("uid").getAsString();
        JsonObject got = AppTest.call("/api/member/information/getInformation", "informationUid", info).getAsJsonObject("result");
        // All four values joined into one string, so a single assertion shows every mismatch; the
        // area is province, city and county separated by spaces.
        assertEquals(title + "|招聘求职|北京市 北京市 东城区|1", got.get("title").getAsString() + "|" + got.get("industry").getAsString()
                + "|" + got.get("area").getAsString() + "|" + got.getAsJsonArray("imagePath").size());
        // after a post the slots are empty again: the pick menu opens, and a new picture can be cleared
        assertEmpty(p1, p2);
        // The slots no longer hold the first post's pictures, so the picture check fires again.
        refused(main, send, "发信息必须有图片");
        picture(main, p1);
        p1.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.first2).performClick();
        // A slot that was filled and cleared accepts a new picture.
        picture(main, p1);
        send.performClick();
        started(main);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppTest.call("/api/member/information/findMyInformationList", "access_id", uid).getAsJsonArray("result").size());
    }

    /**
     * An empty slot is recognised by showing the xiangji mipmap resource.
     */
    static void assertEmpty(View... slots) {
        for (View slot : slots) {
            assertEquals(R.mipmap.xiangji, shadowOf(((ImageView) slot).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void adFormChecksFieldsDatesAndShop() throws Exception {
        // Member 1, set against member 2 below, whom the server refuses as a shop.
        MainActivity main = start("1", R.id.rb_fagg);
        View next = main.findViewById(R.id.next);
        refused(main, next, "行业不能为空");
        pick(main.findViewById(R.id.hangye_tanchu), 1);
        // Same triple layout as the info form, with shop name and description in place of content.
        Object[] fields = {R.id.title, "标题", "标题不能为空", R.id.shopName, "乐享", "公司名称不能为空",
                R.id.shopDesc, "简介", "简介不能为空", R.id.telephone, "010-1", "联系方式不能为空", R.id.address, "路", "地址不能为空"};
        for (int i = 0; i < fields.length; i += 3) {
            refused(main, next, (String) fields[i + 2]);
            fill(main, fields[i], fields[i + 1]);
        }
        refused(main, next, "发广告必须有图片");
        picture(main, main.findViewById(R.id.picture1));
        // The activity text goes in before the dates so that the date checks are reached first.
        fill(main, R.id.words, "买一送一");
        refused(main, next, "开始时间不能为空");
        // Zero years leaves the year wheel where it opened.
        date(main.findViewById(R.id.rt_birthday), 0);
        refused(main, next, "结束时间不能为空");
        // The end wheel is dragged one year back from where it opens.
        date(main.findViewById(R.id.rt_birthday2), -1);
        // Emptied only now: the content check is reached once both dates are present.
        fill(main, R.id.words, "");
        refused(main, next, "活动内容不能为空");
        fill(main, R.id.words, "买一送一");
        // Start this year and end one year earlier reach the order check.
        refused(main, next, "开始时间不能早于结束时间");
        date(main.findViewById(R.id.rt_birthday), -1);
        // The start is dragged one year back too, reaching the check against the current time.
        refused(main, next, "开始时间不能早于当前时间");
        date(main.findViewById(R.id.rt_birthday2), 2);
        date(main.findViewById(R.id.rt_birthday), 2);
        // Both wheels moved by two years, so start and end fall on the same date.
        refused(main, next, "开始时间不能等于结束时间");
        // a member who is no shop: the server refuses the ad
        MainActivity other = start("2", R.id.rb_fagg);
        ad(other, unique("不是商家"));
        other.findViewById(R.id.next).performClick();
        // The server's refusal reaches the user as the upload-failure toast.
        AppTest.waitFor("refused", () -> "上传失败，图片过大或服务器内部错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(other).peekNextStartedActivity());
        // The picture slot is emptied even though the post was refused.
        assertEmpty(other.findViewById(R.id.picture1));
    }

    @Test
    public void enrolmentNeedsEveryInput() throws Exception {
        // A new member who has not enrolled as a shop.
        MainActivity main = start(newMember(), R.id.rb_wode);
        main.findViewById(R.id.wode_ruzhu).performClick();
        RuzhuActivity ruzhu = Robolectric.buildActivity(RuzhuActivity.class, started(main)).setup().get();
        View submit = ruzhu.findViewById(R.id.ruzhu_btn);
        // Steps: nothing, then shop name, then telephone; an empty step fills nothing, and each
        // later step adds one input, yet every submit is refused.
        for (Object[] step : new Object[][]{{}, {R.id.shopName, "店"}, {R.id.telephone, "020-1"}}) {
            fill(ruzhu, step);
            submit.performClick();
            assertEquals("输入为空或未选择行业", ShadowToast.getTextOfLatestToast());
        }
        // The industry is set now, but the address is still unset, so the submit is refused again.
        pick(ruzhu.findViewById(R.id.hangye_tanchu), 0);
        submit.performClick();
        assertEquals("输入为空或未选择行业", ShadowToast.getTextOfLatestToast());
    }
}
