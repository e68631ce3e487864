/*
 * Shows a web page in a WebView and answers the page's file-upload requests with an image from the
 * gallery or the camera. On startup it reads the stored spname, wires the chrome and view clients,
 * and loads the post index URL for that name. When the page asks for a file, the chrome client
 * calls one of the two openFileChooserCallBack overloads, which store the WebView's callback and
 * open a two-item dialog. The dialog launches a pick or capture intent, and onActivityResult or
 * the cancel listener later answers whichever callback field is set. Those two callback fields are
 * the state shared between these steps.
 */
package com.example.THJJWGHNew2.bbs;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ReWebViewClient;
import com.example.THJJWGHNew2.util.ImageHandleBean;
import com.example.THJJWGH.util.ReWebChomeClient;

import java.io.File;

public class BBS_News2 extends AppCompatActivity implements ReWebChomeClient.OpenFileChooserCallBack {
    private WebView mWebView;
    private static final String TAG = "MyActivity";
    /**
     * Single-Uri callback stored by the acceptType overload; it is answered with one Uri or null.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Array callback stored by the FileChooserParams overload; it is answered with a Uri array,
     * which may be empty, or with null on cancel.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private String json;
    private String spname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mqrj);
        SharedPreferences pref = getSharedPreferences("sdlxLogin",MODE_PRIVATE);
        // An empty default means that, without a saved name, the URL ends in "/Post/PostIndex/"
        // with no user segment.
        spname= pref.getString("spname","");
        findView();
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.setWebChromeClient(new ReWebChomeClient(this));
        this.mWebView.setWebViewClient(new ReWebViewClient());
        fixDirPath();
        mWebView.loadUrl(AppConfig.httpurl + "/Post/PostIndex/" + spname);
    }


    private void findView() {
        this.mWebView = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri result = null;
        // A cancelled or failed result still has to be answered, so both pending callbacks get
        // null and are cleared before returning.
        if (resultCode != RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
            return;
        }
        // This path matches the EXTRA_OUTPUT file set in showOptions, so a capture is read from
        // that file rather than from the result intent.
        File imageFiLe = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/pics/temp.jpg");
        // For the array callback, a capture answers with the file's Uri if it exists, and a pick
        // answers with the intent's data Uri; either one falls back to an empty array instead of
        // null.
        if (null != mUploadMessageForAndroid5) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAPTURE:
                    if (mUploadMessageForAndroid5 != null) {
                        if (imageFiLe.exists()) {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(imageFiLe)});
                        } else {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                        }
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    try {
                        if (intent != null && resultCode == RESULT_OK)
                            result = intent.getData();
                        if (mUploadMessageForAndroid5 != null) {
                            if (result != null) {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                            } else {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        // The single-Uri callback gets the same choice between file and picked Uri, but the
        // fallback is null rather than an empty value.
        if (null != mUploadMsg) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAPTURE:
                    if (imageFiLe.exists()) {
                        mUploadMsg.onReceiveValue(Uri.fromFile(imageFiLe));
                    } else {
                        mUploadMsg.onReceiveValue(null);
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    if (intent != null && resultCode == RESULT_OK)
                        result = intent.getData();
                    try {
                        mUploadMsg.onReceiveValue(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    private void PicAsyncTask(final Uri result){

        new AsyncTask<Object, Object, Object>() {

            ImageHandleBean bean = new ImageHandleBean();
            @Override
            protected Object doInBackground(Object[] params) {

                try{
                    //选取照片的地址
                    String[] proj = new String[]{MediaStore.Images.Media.DATA};
                    ContentResolver cr = getContentResolver();
                    Cursor cursor = cr.query(result, proj, null, null, null);
                    if(null == cursor) {
                        return false;
                    }
                    if(!cursor.moveToFirst()) {
                        return false;
                    }
                    //获取该地址
                    String picturePath = cursor.getString(cursor.getColumnIndex(proj[0]));
                    cursor.close();
                    Bitmap bitmap = compressImage(picturePath, 120f, 120f);
                    int start = picturePath.lastIndexOf("/");
                    //获取图片名字
                    String picAlias = picturePath.substring(start + 1);
                    //获取图片类型
                    int end = picturePath.indexOf(".");
                    String picsuffix = picturePath.substring(end+1, picturePath.length());
                    bean.setPicname(picAlias);
                    bean.setPicsuf(picsuffix);
                    bean.setBitmap(bitmap);
                    bean.setPicturePath(picturePath);
                    if (picturePath.isEmpty()) {
                        Toast.makeText(BBS_News2.this, "选择本地相册失败，请重新选择！", Toast.LENGTH_LONG).show();
                    } else {
                        Uri uri = Uri.fromFile(new File(bean.getPicturePath()));
                        mUploadMsg.onReceiveValue(uri);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
                return bean;
            }
        }.execute();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Replaces any callback still pending from an earlier request.
        mUploadMsg = uploadMsg;
        showOptions();
    }


    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileParams) {
        mUploadMessageForAndroid5 = uploadMsg;
        showOptions();
    }



    public void showOptions() {
        // Index 0 opens the gallery and any other index opens the camera, so the order of these
        // labels fixes which action each one triggers.
        CharSequence[] items = {"相册", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(BBS_News2.this);
        // 点击空白处时，隐藏掉选择框
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle("选择图片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 相册Item
                if (which == 0) {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Launched from the parent activity, so getParent() must be non-null; this
                    // activity is expected to run embedded in another.
                    getParent().startActivityForResult(i, REQUEST_CODE_PICK_IMAGE);

                }
                // 拍照Item
                else {
                    // The pics folder is created here, just before capture, so the camera app has
                    // somewhere to write temp.jpg.
                    String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pics";
                    File path = new File(fileName);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    Intent i = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                            path, "temp.jpg")));
                    getParent().startActivityForResult(i,
                            REQUEST_CODE_IMAGE_CAPTURE);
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
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
        }
    }

    // 这个是在 Activity 启动时调用的，如果 SDCard 中没有对应的文件夹，创建一个
    private void fixDirPath() {
        // Checks only the external storage root itself; the pics subfolder is made later in
        // showOptions.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    //压缩图片为了uri的传递
    public static Bitmap compressImage(String path, float maxWidth, float maxHeight) {
        int be = 1;
        //设置此参数是仅仅读取图片的宽高到options中，不是真实图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode returns no bitmap and only fills outWidth and
        // outHeight, so the image size is read without loading the pixels.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        // The sample size comes from the longer side. For example, 4000 by 3000 with a maximum
        // width of 120 gives (int)(4000/120) = 33. The decoder rounds this down to a power of two,
        // 32, which gives roughly 125 by 94. A square image matches neither branch and is decoded
        // at full size. An unreadable file leaves both sizes at -1 and also lands in the else
        // branch.
        if (w > h && w > maxWidth) {
            be = (int) (options.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {
            be = (int) (options.outHeight / maxHeight);
        } else{
            be =1;
        }

        // Keeps inSampleSize at least 1, the smallest value the decoder treats as no downsampling.
        if (be <= 0) be = 1;
        options.inSampleSize = be;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeFile(path, options);
    }


}
