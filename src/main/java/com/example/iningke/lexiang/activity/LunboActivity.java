/*
 * Shows a web page, whose address comes from the launching intent's "url" extra, in a WebView with
 * JavaScript turned on. A title bar above it has a back button that closes the screen. The inner
 * client loads links in the same WebView, so each page joins that view's history. onKeyDown uses
 * this history to let Back step through pages before the screen is left.
 */
package com.example.iningke.lexiang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.R;

public class LunboActivity extends Activity {
    LinearLayout layout_title;
    TextView titleTv;
    ImageView btnBack;
    WebView webView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunbo);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        titleTv=(TextView) layout_title.findViewById(R.id.titleTv);
        btnBack=(ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv.setText("推荐");
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url=getIntent().getStringExtra("url");
        webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        Log.e("post", url+"我是网址哈哈哈");
        webView.loadUrl(url);
        // From here on, link navigation goes through HelloWebViewClient rather than the WebView's
        // default handling.
        webView.setWebViewClient(new HelloWebViewClient());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history while there is any. Every other key, and Back with no
        // history (which closes the screen), goes to the parent handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //Web视图
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each requested address in this same view and returns true to tell the WebView
            // the load is handled. No outside browser starts, and the page becomes a history entry
            // for onKeyDown.
            view.loadUrl(url);
            return true;
        }
    }
}
