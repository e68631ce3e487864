package com.example.THJJWGH.ld.fwcx;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;

/**
 * The chart page of GOGAO_SJFX: shows the page at extra "url" (a path on the app server, or a full address).
 */
public class YWFB extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ywfb);
        String url = getIntent().getStringExtra("url");
        WebView web = (WebView) findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        if (url != null && url.length() != 0) {
            web.loadUrl(url.startsWith("http") ? url : AppConfig.httpurl + url);
        }
    }
}
