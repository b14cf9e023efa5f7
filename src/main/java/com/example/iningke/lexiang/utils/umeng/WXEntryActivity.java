package com.example.iningke.lexiang.utils.umeng;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 *微信的回调 不用修改 必须在这个地方 
 */
public class WXEntryActivity extends WXCallbackActivity {

}
