/*
 * Robolectric tests that drive real activities against the server AppTest starts, using helpers
 * from BrowseTest. One checks that an empty stored uid makes detail actions toast a login prompt
 * and makes the coin screen show "未登录". One sends four copy attempts of ad 1 in a fixed order and
 * checks that only the exact text pays, and pays once. One checks that an empty county and no
 * favourites give empty lists and a "no more" toast.
 */
package com.example.iningke.lexiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.iningke.lexiang.activity.BianminXqActivity;
import com.example.iningke.lexiang.activity.DuihuanActivity;
import com.example.iningke.lexiang.activity.HuoquXqActivity;
import com.example.iningke.lexiang.activity.MyShoucangActivity;
import com.example.iningke.lexiang.adapter.HuoquAdapter;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules the browsing jobs rest on: logged in or not, copying, the 活动 block, empty lists. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest extends AppTest {
    /**
     * The details are opened while the stored uid is empty, so they run as logged out; ad 1's
     * huodong block must be hidden then.
     */
    @Test
    public void loggedOutDetailsAndCoinsAskForLogin() throws Exception {
        String info = BrowseTest.infoPost("求租两居室");
        SharePreferencesUtils.put("uid", "");
        Activity ad = detail(HuoquXqActivity.class, "1");
        AppTest.waitFor("ad 1", () -> BrowseTest.has(ad, "乐享咖啡香浓每一天"));
        assertEquals(View.GONE, ad.findViewById(R.id.huodong).getVisibility());
        for (int button : new int[]{R.id.bianji, R.id.chaoxie_btn}) {
            // Cleared before each click, so the assertion sees this click's toast, not an earlier
            // one.
            ShadowToast.reset();
            ad.findViewById(button).performClick();
            assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());
        }
        Activity xinxi = detail(BianminXqActivity.class, info);
        AppTest.waitFor("info", () -> BrowseTest.has(xinxi, "求租两居室"));
        xinxi.findViewById(R.id.bianji).performClick();
        assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());
        // Tab 0 is shown; tapping duihuan starts DuihuanActivity, which is then built from the
        // recorded intent.
        MainActivity main = BrowseTest.main(0);
        main.findViewById(R.id.duihuan).performClick();
        Activity duihuan = BrowseTest.start(DuihuanActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("未登录", ((TextView) duihuan.findViewById(R.id.cofeCoin)).getText().toString());
        // cafeCoin was cleared in AppTest's @Before and must stay empty while logged out.
        assertEquals("", HomepageFragment.cafeCoin);
    }

    /**
     * Order matters: the empty and the partial text are rejected, the exact text pays and closes
     * the screen, and the fourth attempt repeats it after payment.
     */
    @Test
    public void copyMustMatchTheWordsAndPaysOnce() throws Exception {
        String uid = BrowseTest.login();
        String[][] copies = {{"", "抄写错误"}, {"乐享咖啡", "抄写错误"}, {"乐享咖啡香浓每一天", "乐享币添加成功"},
                {"乐享咖啡香浓每一天", "这条广告已经抄写过了"}};
        for (String[] copy : copies) {
            // A fresh screen each time, since a successful copy finishes the previous one.
            Activity ad = detail(HuoquXqActivity.class, "1");
            AppTest.waitFor("ad 1", () -> BrowseTest.has(ad, "乐享咖啡香浓每一天"));
            ((EditText) ad.findViewById(R.id.chaoxie_edit)).setText(copy[0]);
            ad.findViewById(R.id.chaoxie_btn).performClick();
            // The answer has arrived once the latest dialog stops showing.
            AppTest.waitFor("answer", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(copy[1], ShadowToast.getTextOfLatestToast());
            // Reference comparison picks only the third row; the fourth has the same words but is
            // a different array, so its screen must stay open.
            assertEquals(copy == copies[2], ad.isFinishing());
            if (!"抄写错误".equals(copy[1])) {
                // After the paying attempt and after the repeat, the balance is 10 both times, so
                // the repeat added nothing.
                assertEquals(10, AppTest.call("/api/member/getMemberInfo", "access_id", uid)
                        .getAsJsonObject("result").get("cafeCoin").getAsInt());
            }
        }
    }

    @Test
    public void emptyListsAndFavouritesSayNoMore() throws Exception {
        BrowseTest.login();
        // Set before the main screen is built, so its lists load for this county.
        MainActivity.COUNTY = "370212";
        MainActivity main = BrowseTest.main(3);
        ListView info = BrowseTest.list(() -> BrowseTest.page(main, "page3", R.id.fenlei_pager_bm, 0));
        assertEquals(0, info.getAdapter().getCount());
        // Dragging the empty list by -500 must answer with the "no more data" toast.
        BrowseTest.pull(BrowseTest.page(main, "page3", R.id.fenlei_pager_bm, 0).getView(), -500);
        assertEquals("已经没有更多数据了", ShadowToast.getTextOfLatestToast());
        ((RadioButton) main.findViewById(R.id.rb_huoqu)).performClick();
        assertEquals(0, BrowseTest.list(() -> BrowseTest.page(main, "page1", R.id.fenlei_pager_gg, 0)).getAdapter().getCount());
        Activity sc = Robolectric.buildActivity(MyShoucangActivity.class).setup().get();
        ListView list = sc.findViewById(R.id.listview);
        // Waits until the favourites screen's dialog is gone, with the screen still open, before
        // counting rows.
        AppTest.waitFor("no favourite info", () -> !sc.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getAdapter().getCount());
        ((RadioButton) sc.findViewById(R.id.sc_gg)).performClick();
        // Switching to ads replaces the adapter with a HuoquAdapter, so the wait checks its type
        // as well as emptiness.
        AppTest.waitFor("no favourite ads", () -> list.getAdapter() instanceof HuoquAdapter && list.getAdapter().isEmpty());
    }

    /**
     * Builds and fully sets up the given detail activity, with "uid" as its extra.
     */
    private static Activity detail(Class<? extends Activity> cls, String uid) {
        return Robolectric.buildActivity(cls, new Intent().putExtra("uid", uid)).setup().get();
    }
}
