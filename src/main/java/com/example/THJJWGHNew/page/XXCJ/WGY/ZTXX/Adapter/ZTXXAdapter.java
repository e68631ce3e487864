/*
 * Binds MYJY_Bean records to list rows showing name, location, type and operating company, plus a
 * thumbnail grid when the record has attachments. The attachment field is a "|"-separated string
 * of file names. getView turns each name into a URL under WebServiceUtil.SERVICE_URL2 +
 * "FJUploadFiles/" and hands both the URLs and the raw names to MyGridAdapter3. Tapping a
 * thumbnail calls imageBrower, which drops .mp4 entries and opens ImagePagerActivity at the tapped
 * image. Rows reuse a ListItemView holder kept in the view tag.
 */
package com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.photo.CircleBitmapDisplayer;
import com.example.THJJWGH.ld.zsxd.MyGridAdapter3;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYJY_Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ZTXXAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private Context context;
    private String fjlist;
    private List<MYJY_Bean> listItems;
    private String ubmid;
    private String utx;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new CircleBitmapDisplayer())
            .build();
    public ZTXXAdapter(Context context, List<MYJY_Bean> listItems) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.listItems = listItems;
    }


    /**
     * A null list is shown as zero rows, so getView is never called for it.
     */
    @Override
    public int getCount() {
        if(listItems==null){
            return 0;
        }
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Replaces the list reference that getCount and getView read from.
     */
    public void setmes(List<MYJY_Bean> listItems) {
        this.listItems=listItems;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.item_rzxx, null);
            listItemView.text01=(TextView)convertView.findViewById(R.id.text1);
            listItemView.text02=(TextView)convertView.findViewById(R.id.text2);
            listItemView.text03=(TextView)convertView.findViewById(R.id.text3);
            listItemView.text04=(TextView)convertView.findViewById(R.id.text4);
            listItemView.text05=(TextView)convertView.findViewById(R.id.text5);
            listItemView.text06=(TextView)convertView.findViewById(R.id.text6);
            listItemView.text07=(TextView)convertView.findViewById(R.id.text7);

            listItemView.dd=(TextView)convertView.findViewById(R.id.dd);
            listItemView.imageView1=(ImageView)convertView.findViewById(R.id.im1);
            listItemView.detail=(NoScrollGridView)convertView.findViewById(R.id.gridView);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        listItemView.text01.setText(listItems.get(position).getProName());
        // text03 is hidden and text05 is made visible on every bind, so a recycled row always ends
        // up in the same state whatever it showed before.
        listItemView.text03.setVisibility(View.GONE);
        // Values are concatenated into the HTML as they are, so a null getter result appears as
        // the text "null".
        listItemView.text04.setText(Html.fromHtml( "载体属地: <font color='#3592D1'>" + listItems.get(position).getProdq()
                + "</font> "));
        listItemView.text05.setVisibility(View.VISIBLE);
        listItemView.text05.setText(Html.fromHtml("载体类型: <font color='#3592D1'>" + listItems.get(position).getProProfession()
                + "</font> "));
        listItemView.text06.setText(Html.fromHtml("运营公司: <font color='#3592D1'>" + listItems.get(position).getUnitName2()+"" +
                "</font> "));
        listItemView.imageView1.setImageResource(R.mipmap.ztxxtb);

        // Null, an empty string and the literal text "null" all count as having no attachments,
        // and the grid is hidden.
        if(listItems.get(position).getFJList()==null||
                listItems.get(position).getFJList().length()==0||
                listItems.get(position).getFJList().equals("null")
                ){
            listItemView.detail.setVisibility(View.GONE);
        }
        else {
            // Both arrays come from splitting the same string, so index i refers to the same
            // attachment in each. tpUrls is then rewritten to full URLs while name keeps the bare
            // file names. For example, "a.jpg|b.mp4" gives name {"a.jpg","b.mp4"} and tpUrls
            // {SERVICE_URL2+"FJUploadFiles/a.jpg", SERVICE_URL2+"FJUploadFiles/b.mp4"}.
            final String[] tpUrls=listItems.get(position).getFJList().split("\\|");
            String[] name= listItems.get(position).getFJList().split("\\|");
            if(listItems.get(position).getFJList().length()!=0){
                for (int i = 0; i < tpUrls.length; i++) {
                    tpUrls[i] = WebServiceUtil.SERVICE_URL2+"FJUploadFiles/" + tpUrls[i];
                }
            }
            if(tpUrls.length>0&&!tpUrls[0].equals("")){
                listItemView.detail.setVisibility(View.VISIBLE);
                // A new grid adapter and click listener are attached on each bind, so a recycled
                // row shows this record's attachments.
                listItemView.detail.setAdapter(new MyGridAdapter3(tpUrls,name,context));
                listItemView.detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position is the tapped thumbnail's index in tpUrls; it shadows the
                        // row position.
                        imageBrower(position,tpUrls);
                    }
                });
            }
            else {
                listItemView.detail.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    public final class ListItemView {  //自定义控件集合
        public TextView dd;
        public TextView text01;
        public TextView text02;
        public TextView text03;
        public TextView text04;
        public TextView text05;
        public TextView text06;
        public TextView text07;
        public NoScrollGridView detail;
        private ImageView imageView1;
    }
    /**
     * Builds an image-only list for the pager and works out where the tapped item lands in it.
     * URLs not containing .mp4 are joined with trailing commas and split back into an array. The
     * start index is then the last entry equal to urls[position]. Example: urls {x.jpg, y.mp4,
     * z.jpg} with position 2 gives tpUrls {x.jpg, z.jpg} and index 1. A tapped .mp4 has no match,
     * so asc stays 0.
     */
    private void imageBrower(int position, String[] urls) {
        String tps="";
        for(int i=0;i<urls.length;i++){
            if(!urls[i].contains(".mp4")){
                tps+=urls[i]+",";
            }
        }
        String[] tpUrls = tps.split(",");
        int asc = 0;
        for(int i=0;i<tpUrls.length;i++){
            if(tpUrls[i].equals(urls[position])){
                asc = i;
            }
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", tpUrls);
        intent.putExtra("image_index", asc);
        context.startActivity(intent);
    }
}
