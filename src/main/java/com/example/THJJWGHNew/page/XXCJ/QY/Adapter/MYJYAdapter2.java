/*
 * Binds MYJY_Bean items to rows of the myjy_item2 layout, showing the name, the company from
 * getWhr, a shortened time and the category. Rows are recycled through a ListItemView holder kept
 * in each view's tag. Tapping a row serialises its bean into a Bundle under "DZGG" and opens
 * MYJY_XQ.
 */
package com.example.THJJWGHNew.page.XXCJ.QY.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGHNew.page.XXCJ.QY.MYJY_XQ;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYJY_Bean;

import java.util.List;

/**
 *
 * 我的建议
 */
public class MYJYAdapter2 extends BaseAdapter {

	private List<MYJY_Bean> listItems;//数据集合
	private LayoutInflater listContainer;//视图容器
	private Context context;



	/**
	 * The list is kept as given, not copied; setmes replaces it, and a redraw needs
	 * notifyDataSetChanged.
	 */
	public MYJYAdapter2(Context context, List<MYJY_Bean> data) {
		this.context = context;				
		this.listContainer = LayoutInflater.from(context);	//创建视图容器并设置上下文
		this.listItems = data;
		Log.d("dev","listItems:"+data );


	}
	
	
	public int getCount() {
		// There is no null check here, unlike MYJYAdapter, so listItems must be non-null before
		// the list asks for its count.
		return listItems.size();
	}

	public void setmes(List<MYJY_Bean> data) {
		 this.listItems = data;
	}
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}





	/**
	 * position is final because the click listener created below captures it to pick the bean.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			//获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.myjy_item2, null);

			//获取控件对象

			listItemView.t1 = (TextView) convertView.findViewById(R.id.t1);
			listItemView.t2 = (TextView) convertView.findViewById(R.id.t2);//建议公司

			listItemView.t3 = (TextView) convertView.findViewById(R.id.t3);//建议时间
			listItemView.t4 = (TextView) convertView.findViewById(R.id.t4);
			listItemView.textView = (TextView) convertView.findViewById(R.id.textView);//建议分类
			listItemView.py = (ImageView) convertView.findViewById(R.id.PY);
			listItemView.PY2 = (ImageView) convertView.findViewById(R.id.PY2);


			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else{
			// A recycled row reuses the holder from its tag, skipping the findViewById lookups.
			listItemView = (ListItemView)convertView.getTag();
		}

		listItemView.t1.setText(listItems.get(position).getProName());
		listItemView.t2.setText("建议公司："+listItems.get(position).getWhr());
		// Drops the last three characters of the time, so "12:30:45" becomes "12:30"; getWhsj must
		// be non-null and at least three characters long.
		listItemView.t3.setText("建议时间："+listItems.get(position).getWhsj().substring(0,listItems.get(position).getWhsj().length()-3));
		listItemView.textView.setText(listItems.get(position).getProProfession());

		// A new listener is set on every bind, so a recycled row opens the bean for its current
		// position, not the one it was first made for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MYJY_Bean Lei = new MYJY_Bean();
				Lei = listItems.get(position);
				Intent intent = new Intent();
				intent.setClass(context, MYJY_XQ.class);
				Bundle bundle = new Bundle();
				// MYJY_Bean must be Serializable for putSerializable; the bean is passed to the
				// detail screen under the key "DZGG".
				bundle.putSerializable("DZGG", Lei);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}



	/**
	 * Holder for one row's widgets, stored in the row view's tag.
	 */
	public final class ListItemView{      //自定义控件集合  
		public TextView t1;
		public TextView t2;//建议公司
		public TextView t3;//建议时间
		public TextView t4;
		public TextView textView;//建议分类
		public ImageView py;
		public ImageView PY2;
	}

}
