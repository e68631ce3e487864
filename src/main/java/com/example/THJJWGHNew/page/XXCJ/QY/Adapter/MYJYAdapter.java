/*
 * Fills each row of a suggestion list from MYJY_Bean items with the name, region and content,
 * labelled fields in blue HTML, a fixed icon and a grid of attachment thumbnails. The attachment
 * string is split on '|' into file names. Each name gets WebServiceUtil.SERVICE_URL2 plus
 * "FJUploadFiles/" in front, and both the full URLs and the bare names go to MyGridAdapter3.
 * Tapping a thumbnail calls imageBrower, which drops .mp4 entries and opens ImagePagerActivity at
 * the matching picture. Rows are recycled through a ListItemView holder kept in each view's tag,
 * so every bind must reset the grid's visibility.
 */
package com.example.THJJWGHNew.page.XXCJ.QY.Adapter;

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

/**
 * 我的建议
 *
 */
public class MYJYAdapter extends BaseAdapter {

	private String utx;
	private String ubmid;
	private List<MYJY_Bean> listItems;//数据集合
	private LayoutInflater listContainer;//视图容器
	private Context context;
	private String fjlist;
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)//设置下载的图片是否缓存在内存中
			.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
			/* 圆形头像读取 */
			.displayer(new CircleBitmapDisplayer())
			.build();

	/**
	 * Keeps the given list itself rather than a copy; setmes swaps it later, and the caller must
	 * call notifyDataSetChanged for the list to redraw.
	 */
	public MYJYAdapter(Context context, List<MYJY_Bean> data) {
		this.context = context;				
		this.listContainer = LayoutInflater.from(context);	//创建视图容器并设置上下文
		this.listItems = data;
	}

	
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return (listItems==null)?0:listItems.size();
	}

	public void setmes(List<MYJY_Bean> data) {
		 this.listItems = data;
	}
	/**
	 * getItem returns null and getItemId returns 0, so callers cannot use them; getView reads rows
	 * straight from listItems by position.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}


	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemView  listItemView = null;
		// Widgets are inflated and looked up once per new row; a recycled row takes the holder
		// from its tag and skips the findViewById calls.
		if (convertView == null) {
			listItemView = new ListItemView();
			//获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.item_rzxx, null);


			listItemView.text01= (TextView) convertView.findViewById(R.id.text1);
			listItemView.text02 = (TextView) convertView.findViewById(R.id.text2);
			listItemView.text03 = (TextView) convertView.findViewById(R.id.text3);
			listItemView.text04 = (TextView) convertView.findViewById(R.id.text4);
			listItemView.text05 = (TextView) convertView.findViewById(R.id.text5);
			listItemView.text06 = (TextView) convertView.findViewById(R.id.text6);
			listItemView.text07 = (TextView) convertView.findViewById(R.id.text7);
			listItemView.dd = (TextView) convertView.findViewById(R.id.dd);
			listItemView.imageView1 = (ImageView) convertView.findViewById(R.id.im1);
			listItemView.detail =  (NoScrollGridView) convertView.findViewById(R.id.gridView);

			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else{

			listItemView = (ListItemView)convertView.getTag();
		}
		listItemView.text01.setText(listItems.get(position).getProName());
		listItemView.text02.setText(listItems.get(position).getProdq());
		listItemView.text03.setText(listItems.get(position).getBuildContent());
		// Each labelled field wraps the bean value in a blue font tag, and Html.fromHtml renders
		// it, so any markup inside the value is rendered as HTML too.
		listItemView.text05.setText(Html.fromHtml("建议人: <font color='#3592D1'>"+listItems.get(position).getWhr()+"</font> "));
		listItemView.text06.setText(Html.fromHtml("建议时间: <font color='#3592D1'>"+listItems.get(position).getWhsj()+"</font> "));
		listItemView.text04.setText(Html.fromHtml("建议分类: <font color='#3592D1'>"+listItems.get(position).getProProfession()+"</font> "));
		listItemView.text07.setText(Html.fromHtml("内容: <font color='#3592D1'>"+listItems.get(position).getBuildContent()+"</font> "));
		listItemView.dd.setText(Html.fromHtml("地点: <font color='#3592D1'>"+listItems.get(position).getUnitName2()+"</font> "));

		// The icon is set on every bind so a recycled row always shows the same image.
		listItemView.imageView1.setImageResource(R.mipmap.wdjy);

		/**
		 * 判断是否为空
		 */
		if(listItems.get(position).getFJList()!=null){
			// An empty attachment string or the literal text "null" means there are no
			// attachments, so the grid is hidden.
			if(listItems.get(position).getFJList().length()==0||listItems.get(position).getFJList().equals("null")){

				// 没有附件时隐藏图片网格
				listItemView.detail.setVisibility(View.GONE);

			}else{
				final  String[] TP_urls =listItems.get(position).getFJList().split("\\|");
				// The second split keeps the bare file names, because the loop below rewrites
				// TP_urls in place with full URLs; both arrays go to the grid adapter.
				final  String[] TP_urls2 =listItems.get(position).getFJList().split("\\|");

				if (listItems.get(position).getFJList().length() != 0) {
					for (int j = 0; j < TP_urls.length; j++) {

						// For example, "a.jpg|b.mp4" becomes SERVICE_URL2+"FJUploadFiles/a.jpg"
						// and SERVICE_URL2+"FJUploadFiles/b.mp4".
						TP_urls[j] = WebServiceUtil.SERVICE_URL2
								+ "FJUploadFiles/" + TP_urls[j];
					}
				}
				if(TP_urls.length>0&&!TP_urls[0].equals("")){

					listItemView.detail.setVisibility(View.VISIBLE);

					// 生成GridView的适配适配器
					MyGridAdapter3 myGridViewAdapter = new MyGridAdapter3(
							TP_urls, TP_urls2, context);
					// 设置适配器
					listItemView.detail.setAdapter(myGridViewAdapter);
					// TP_urls is final so this listener can capture it; the tapped grid index i
					// points into the full list, .mp4 entries included.
					listItemView.detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
							imageBrower(i, TP_urls);
						}
					});
				}else{
					listItemView.detail.setVisibility(View.GONE);

				}

			}

		}else{
			// Hiding the grid here matters because a recycled row may still show the grid from an
			// earlier item.
			listItemView.detail.setVisibility(View.GONE);

		}


		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

		return convertView;

	}
	// 打开图片浏览页，视频文件(.mp4)不参与浏览
	private void imageBrower(int position, String[] urls) {
		// Joins every non-.mp4 URL with commas and splits them back into rukuphoto, so the viewer
		// gets pictures only. index is the position of urls[position] in that filtered array and
		// stays 0 when there is no match, as for a tapped video. For example, urls [A, B.mp4, C]
		// with position 2 give rukuphoto [A, C] and index 1.
		String tt = "";
		String[] rukuphoto;
		int index = 0;
		for (int i = 0; i < urls.length; i++) {

			if (urls[i].contains(".mp4")) {

			} else {
				tt = tt + urls[i] + ",";
			}
		}
		// split drops the trailing empty string left by the last comma.
		rukuphoto = tt.split(",");
		for (int i = 0; i < rukuphoto.length; i++) {

			if (rukuphoto[i].equals(urls[position])) {

				index = i;
			}

		}

		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", rukuphoto);
		intent.putExtra("image_index", index);
		context.startActivity(intent);
	}
	/**
	 * Holder for one row's widgets, stored in the row view's tag by getView.
	 */
	public final class ListItemView{      //自定义控件集合

		public TextView text01;
		public TextView text02;
		public TextView text03;
		public TextView text04;
		public TextView text05;
		public TextView text06;
		public TextView text07;
		public TextView dd;

		private ImageView imageView1;
		public NoScrollGridView detail;

	}

}
