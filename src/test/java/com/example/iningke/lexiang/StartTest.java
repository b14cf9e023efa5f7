/*
 * Runs MainActivity under Robolectric the way the launcher starts it and checks which bottom page
 * is on screen. The first test waits for the home news. It then clicks the six bottom RadioButtons
 * in turn and checks that the fragment tagged "page" plus the tab index has the expected class and
 * is visible, while every other page already added is hidden. The second test starts with extra
 * mark=2 and expects the post-ad page to open first, with the home page never created.
 */
package com.example.iningke.lexiang;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.example.iningke.lexiang.fragment.FaggFragment;
import com.example.iningke.lexiang.fragment.FaxinxiFragment;
import com.example.iningke.lexiang.fragment.FenleiFragment;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.fragment.WodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: MainActivity as the launcher starts it, and its six bottom pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Test
    public void mainActivityOpensOnHomeAndEachTabShowsItsPage() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Waits for a fixed news title so the home page has its data before any tab is clicked.
        AppTest.waitFor("home page news", () -> AppTest.visibleTexts(main).contains("乐享咖啡朝阳店开业"));
        // tabs and pages are parallel: clicking tabs[i] must show pages[i]. Indexes 1 and 3 both
        // expect FenleiFragment but under different tags, page1 and page3.
        int[] tabs = {R.id.rb_shouye, R.id.rb_huoqu, R.id.rb_fagg, R.id.rb_bianmin, R.id.rb_faxinxi, R.id.rb_wode};
        Class<?>[] pages = {HomepageFragment.class, FenleiFragment.class, FaggFragment.class,
                FenleiFragment.class, FaxinxiFragment.class, WodeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            // The condition is always true, so this waitFor asserts nothing. It is here only for
            // what waitFor itself does before returning.
            AppTest.waitFor("page " + i, () -> true);
            for (int j = 0; j < tabs.length; j++) {
                // A page that was never added gives null and is skipped, so only pages that exist
                // must be hidden.
                Fragment f = main.getSupportFragmentManager().findFragmentByTag("page" + j);
                if (j == i) {
                    assertTrue("page " + i, pages[i].isInstance(f) && f.isVisible());
                } else if (f != null) {
                    assertTrue("page " + j + " hidden", f.isHidden());
                }
            }
        }
    }

    @Test
    public void markTwoOpensOnPostAd() {
        Intent intent = new Intent().putExtra("mark", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppTest.waitFor("idle", () -> true);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("page2") instanceof FaggFragment);
        // The page0 lookup must give null, which means the mark=2 start never creates the home
        // fragment.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("page0"));
    }
}
