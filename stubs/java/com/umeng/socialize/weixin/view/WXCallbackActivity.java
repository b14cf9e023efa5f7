// Stand-in for the UMeng social SDK's WeChat callback (com.umeng.socialize, not served by the
// registry): a sign-in service stand-in. No WeChat sign-in exists here, so there is no
// callback to hand on; the activity closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
