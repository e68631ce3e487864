/*
 * Shows the grid statistics page in a WebView. The page address is AppConfig.wg followed by the
 * udqname stored in the prefs sdlxLogin. JavaScript is enabled and UTF-8 is the default text
 * encoding.
 */
package com.example.THJJWGHNew3.jgst;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ReWebViewClient;
import com.example.THJJWGH.util.StatusBarUtils;

/**
 * Grid statistics (网格统计): the TJView page of the user's area (prefs udqname) in a WebView.
 */
public class JGST extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgdt3);
        // In this layout R1 is made visible and imahe is hidden.
        findViewById(R.id.R1).setVisibility(View.VISIBLE);
        findViewById(R.id.imahe).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.Text2)).setText("网格统计");
        WebView webView = (WebView) findViewById(R.id.text01);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new ReWebViewClient());
        // The address is built once, when the screen opens, so a later change to udqname shows
        // only after the screen is reopened.
        webView.loadUrl(AppConfig.wg + getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("udqname", ""));
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    public void bt_back(View view) {
        finish();
    }
}
