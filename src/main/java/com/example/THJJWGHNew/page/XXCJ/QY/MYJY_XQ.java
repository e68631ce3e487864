/*
 * Detail screen for one MYJY_Bean record, which it receives as the "DZGG" serializable extra.
 * findview must run after setContentView; it looks up the text views, fills them and builds an
 * attachment grid from FJList. FJList is split on "|", and each name is prefixed with the service
 * base URL plus "FJUploadFiles/". Tapping a grid cell plays an .mp4 in an external viewer. Any
 * other file opens ImagePagerActivity over the non-video URLs only.
 */
package com.example.THJJWGHNew.page.XXCJ.QY;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.zsxd.MyGridAdapter3;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYJY_Bean;

public class MYJY_XQ extends AppCompatActivity {
    MYJY_Bean item;
    private String Pic;
    public NoScrollGridView gridView;
    private TextView professionView;
    private TextView whrView;
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private TextView replyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myjy_xq);
        findview();
        initStatusBar();
    }

    private void findview(){
        // A missing "DZGG" extra leaves item null, and the text setters below then throw a
        // NullPointerException.
        item= (MYJY_Bean) getIntent().getSerializableExtra("DZGG");
        gridView =(NoScrollGridView) findViewById(R.id.gridView);
        professionView =(TextView) findViewById(R.id.tn1);
        whrView =(TextView) findViewById(R.id.tn2);
        timeView =(TextView) findViewById(R.id.tn3);
        titleView =(TextView) findViewById(R.id.wtbt);
        contentView =(TextView) findViewById(R.id.wtnr);
        replyView =(TextView) findViewById(R.id.hfnr);
        professionView.setText(item.getProProfession());
        whrView.setText(item.getWhr());
        // Drops the last three characters of the time string, so a value with fewer than three
        // characters throws StringIndexOutOfBoundsException.
        timeView.setText(item.getWhsj().substring(0,item.getWhsj().length()-3));
        titleView.setText(item.getProName());
        contentView.setText(item.getBuildContent());


        replyView.setText(item.getImageProcess());
        //初始化图片
        Pic=item.getFJList();

        // When there are no attachments, the grid is never touched and keeps the visibility set in
        // the layout.
        if (Pic != null && Pic.length() != 0 && !Pic.equals("null")){
            Pic=item.getFJList();
                // The "|" is escaped because split takes a regex; for example "a.jpg|b.mp4" gives
                // ["a.jpg", "b.mp4"].
                final String[] TP_urls = Pic.split("\\|");
                // 设置九宫格
                final String[] TP_length = Pic.split("\\|");

                if (Pic.length() != 0) {
                    for (int i = 0; i < TP_urls.length; i++) {
                        TP_urls[i] = WebServiceUtil.SERVICE_URL2 + "FJUploadFiles/" + TP_urls[i];
                    }
                }
                if (TP_urls.length > 0 && !TP_urls[0].equals("")) {
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(new MyGridAdapter3(TP_urls, TP_length, MYJY_XQ.this));
                    // The click handler receives the full prefixed array, so grid positions line
                    // up with URL indexes.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 大图浏览
                            imageBrower(position, TP_urls);
                        }
                    });
                } else {
                    gridView.setVisibility(View.GONE);
                }

        }

    }

    private void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar.
        if(Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置白底黑字
            StatusBarUtils.setStatusBarColor(this,R.color.btground);//设置颜色
        }
    }

    //返回
    public void bt_back(View view) {
        finish();
    }

    //照片浏览
    private void imageBrower(int position, String[] urls) {
        // Any URL containing ".mp4" is handed to an external app through ACTION_VIEW with a video
        // MIME type.
        if (urls[position].contains(".mp4")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("" + urls[position]), "video/* ");
            startActivity(intent);
        } else {
            // Example: urls [x.jpg, y.mp4, z.jpg] with position 2 become SUM "x.jpg,z.jpg,". Split
            // drops the trailing empty piece, giving urls_1 [x.jpg, z.jpg] and index_X 1.
            String SUM = "";
            for (int i = 0; i < urls.length; i++) {
                if (!urls[i].contains(".mp4")) {
                    SUM = SUM + urls[i] + ",";
                }
            }
            String[] urls_1 = SUM.split(",");
            int index_X = 0;
            // If the same URL appears twice, the loop keeps the last matching index.
            for (int i = 0; i < urls_1.length; i++) {
                if (urls_1[i].equals(urls[position])) {
                    index_X = i;
                }
            }
            Intent intent = new Intent(MYJY_XQ.this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls_1);
            intent.putExtra("image_index", index_X);
            startActivity(intent);
        }
    }
}
