/*
 * Shows the same post index page in a WebView and answers the page's single-Uri file-upload
 * requests with a gallery or camera image. When the page asks for a file, openFileChooserCallBack
 * stores the callback and opens a choice dialog. The selected option gets its intent from
 * ImageUtil, keeps it in mSourceIntent and starts it for a result. onActivityResult then hands
 * that same intent and the returned data to ImageUtil.retrievePath to get a file path, and answers
 * the stored callback with that file's Uri or null. Cancelling the dialog or the launched activity
 * answers with null instead.
 */
package com.example.THJJWGHNew2.bbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ImageUtil;
import com.example.THJJWGH.util.ReWebChomeClient;
import com.example.THJJWGH.util.ReWebViewClient;

import java.io.File;

public class MQRJ extends Activity implements ReWebChomeClient.OpenFileChooserCallBack{
    private String sdcardDir = Environment.getExternalStorageDirectory().toString();
    public static String mCameraFilePaths = "";//相机拍照保存照片地址
    private WebView mWebView;
    private final static int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The pending WebView callback; it is cleared after each answer so that a later request starts
     * fresh.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ProgressDialog progressDialog; // 进度条对话框
    private Message message;
    /**
     * Set in showOptions just before launching and read back in onActivityResult, so it must
     * describe the request whose result is arriving.
     */
    private Intent mSourceIntent;//intent中转参数
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private Button login_reback_btn;
    private String json;
    private String spname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mqrj);
        findView();
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.setWebChromeClient(new ReWebChomeClient(this));
        this.mWebView.setWebViewClient(new ReWebViewClient());
        fixDirPath();
        SharedPreferences pref = getSharedPreferences("sdlxLogin",MODE_PRIVATE);
        spname= pref.getString("spname","");
        // The page loads only after the chrome client is in place, so its upload requests are
        // routed to this activity from the start.
        mWebView.loadUrl(AppConfig.httpurl + "/Post/PostIndex/" + spname);
    }






    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture still answers the pending callback with null and clears it
        // before returning.
        if (resultCode != RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            return;
        }

        // Only the two request codes used in showOptions are handled; any other result is ignored.
        if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            try {
                if (null == mUploadMsg) {
                    return;
                }
                String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);

                // A Uri is sent only for a non-empty path that exists on disk; anything else
                // answers null.
                if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                    Uri uri = Uri.fromFile(new File(sourcePath));
                    mUploadMsg.onReceiveValue(uri);
                } else {
                    mUploadMsg.onReceiveValue(null);
                }
                mUploadMsg = null;
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Replaces any callback that was still pending from an earlier request.
        mUploadMsg = uploadMsg;
        showOptions();
    }
    public void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MQRJ.this);
        // 点击空白处时，隐藏掉选择框
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle(R.string.options);
        // The items come from a resource array; index 0 picks from the gallery and every other
        // index uses the camera.
        builder.setItems(R.array.options_items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 手机相册
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                }
                // 相机拍摄
                else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        builder.show();
    }



    // 如果取消掉选择弹出框，则返回 null 给 WebView，避免下次无法选择
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
        }
    }

    // 这个是在 Activity 启动时调用的，如果 SDCard 中没有对应的文件夹，创建一个
    private void fixDirPath() {
        // The folder comes from ImageUtil.getDirPath and is created at startup if it is absent.
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /*
    初始化控件
     */
    private void findView() {

        this.mWebView = (WebView) findViewById(R.id.webview);
    }

}
