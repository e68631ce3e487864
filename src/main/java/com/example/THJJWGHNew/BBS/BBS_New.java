/*
 * Shows a web-based discussion page inside a WebView. onCreate reads the saved spname from the
 * private "sdlxLogin" preferences, sets up the header, then configures the WebView and loads the
 * post index for that name. MyWebChromeClient turns page JavaScript alert and confirm calls into
 * native dialogs, while prompt keeps the default handling. On API 23 and above, the status bar
 * gets dark icons and the app color.
 */
package com.example.THJJWGHNew.BBS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;

public class BBS_New extends Activity {

    /**
     * WebView that hosts the remote discussion page.
     */
    private WebView info_text01;
    LoadingDialog dialog1;//提示对话框
    /**
     * Empty until onCreate reads it; if the preference is missing, the URL ends with "/PostIndex/"
     * and no name.
     */
    private String spname = "";
    private ImageView chat;
    private TextView Text2;
    private RelativeLayout R1;
    private ImageView imahe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgdt3);
        SharedPreferences sharedPreferences = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        //读取数据
        spname = sharedPreferences.getString("spname", "");
        // findview must run before setview, because setview dereferences info_text01, which is
        // only assigned in findview.
        findview();
        setview();
        initStatusBar();

    }

    private void findview() {
        R1 = (RelativeLayout) findViewById(R.id.R1);
        Text2 = (TextView) findViewById(R.id.Text2);
        info_text01 = (WebView) findViewById(R.id.text01);
        imahe = (ImageView) findViewById(R.id.imahe);
        // Shows the header bar with its title and hides the header image.
        R1.setVisibility(View.VISIBLE);
        Text2.setText("互动交流");
        imahe.setVisibility(View.GONE);
    }

    private void setview() {
        // JavaScript must be on for the page scripts and for the alert and confirm hooks in
        // MyWebChromeClient to fire.
        info_text01.getSettings().setJavaScriptEnabled(true);
        // Passing false lets images referenced over the network load.
        info_text01.getSettings().setBlockNetworkImage(false);
        info_text01.getSettings().setDefaultTextEncodingName("utf-8");

        info_text01.getSettings().setBuiltInZoomControls(true);
        info_text01.getSettings().setSupportZoom(true);

//        设置默认缩放密度
        info_text01.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
//        设置缩放是否与屏幕大小一致
        info_text01.getSettings().setUseWideViewPort(true);
//        设置自适应屏幕，用于WebView
        info_text01.getSettings().setLoadWithOverviewMode(true);
        // 不显示缩放按钮
        info_text01.getSettings().setDisplayZoomControls(false);
        // 启用内置缩放
        info_text01.getSettings().setBuiltInZoomControls(true);
        // 初始缩放比例为100%
        info_text01.setInitialScale(100);
        //设置缩放按钮是否显示
        info_text01.getSettings().setDisplayZoomControls(false);
        // The page URL is the configured base plus the saved name, e.g. spname "abc" gives httpurl
        // + "/Post/PostIndex/abc".
        info_text01.loadUrl(AppConfig.httpurl + "/Post/PostIndex/" + spname);
        info_text01.setWebChromeClient(new MyWebChromeClient());
        info_text01.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        info_text01.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
    }

    /**
     * Closes this activity, returning to the previous screen on the back stack.
     */
    public void bt_back(View view) {
        this.finish();
    }

    /**
     * Replaces the WebView's default JavaScript dialogs with AlertDialogs built on this activity.
     */
    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {

            new AlertDialog.Builder(BBS_New.this).setTitle("Alert").setMessage(
                    message).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    }).create().show();
            // The result is confirmed at once, so the page script resumes without waiting for OK;
            // the OK button only closes the dialog.
            result.confirm();

            // Returning true tells the WebView the alert was handled here, so it shows no dialog
            // of its own.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            // Copied into a final local so the anonymous listeners below can capture it.
            final JsResult jsResult = result;
            // The page's confirm() stays blocked until OK confirms, or Cancel or dismissing the
            // dialog cancels it; each path must resolve the result exactly once.
            new AlertDialog.Builder(BBS_New.this).setTitle("Confirm").setMessage(
                    message).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            jsResult.confirm();
                        }
                    }).setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            jsResult.cancel();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            jsResult.cancel();
                        }
                    }).create().show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            // Prompts fall through to the default WebChromeClient behaviour.
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

    }

    /**
     * 设置状态栏样式和颜色
     */
    private void initStatusBar() {
        //设置状态栏，API23及以上的版本才有效果
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            View decor = getWindow().getDecorView();
            // Light status bar draws dark icons, and layout fullscreen lets content draw behind
            // the status bar; the light flag needs API 23, which is why this sits inside the
            // version check.
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decor.setSystemUiVisibility(option);
            //单独设置状态栏颜色
            StatusBarUtils.setStatusBarColor(BBS_New.this, R.color.btground);
        }

    }
}
