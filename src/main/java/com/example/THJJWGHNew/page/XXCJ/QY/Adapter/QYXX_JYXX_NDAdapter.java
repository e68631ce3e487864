/*
 * Lists the monthly JYXXBean records of a JYXX_NDBean in the xxcq_jyxx_nd layout, with each row
 * showing the year and month and whether the record has been reported. The reported state comes
 * from getUnitJY_sz10. Tapping a row opens QYXX_JYXX_SB_new with the bean under "DZGG" and the
 * constructor's unit ID under "Unit_ID". Rows reuse a ListItemView holder kept in the view's tag.
 */
package com.example.THJJWGHNew.page.XXCJ.QY.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;
import com.example.THJJWGHNew.page.XXCJ.QY.QYXX_JYXX_SB_new;

import java.util.List;

public class QYXX_JYXX_NDAdapter extends BaseAdapter {
	private List<JYXX_NDBean.BodyBean.JYXXBean> listItems;//数据集合
	private LayoutInflater listContainer;//视图容器
	private Context context;

	/**
	 * Stored by the constructor and forwarded on each row click as the "Unit_ID" extra.
	 */
	private String unit_ID = "";
	private String UnitType_Name="";
	public QYXX_JYXX_NDAdapter(Context context, List<JYXX_NDBean.BodyBean.JYXXBean> data, String unit_ID,String UnitType_Name) {
		this.context = context;				
		this.listContainer = LayoutInflater.from(context);	//创建视图容器并设置上下文
		// The list is kept as given; setmes swaps it, and the caller must call
		// notifyDataSetChanged to refresh.
		this.listItems = data;
		this.unit_ID=unit_ID;
		this.UnitType_Name=unit_ID;
		Log.d("dev","listItems:"+data );


	}
	
	
	public int getCount() {
		// listItems must be non-null, since size() is called without a check.
		return listItems.size();
	}

	public void setmes(List<JYXX_NDBean.BodyBean.JYXXBean> data) {
		 this.listItems = data;
	}
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}





	/**
	 * position is final so the click listener below can capture it.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			//获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.xxcq_jyxx_nd, null);

			//获取控件对象
			listItemView.t1 = (TextView) convertView.findViewById(R.id.t1);
			listItemView.t2 = (TextView) convertView.findViewById(R.id.t2);

			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else{
			listItemView = (ListItemView)convertView.getTag();
		}

		// Builds text such as "X 年 7 月 " from getUnitJY_sz1 and getUnitJY_sz2 as they come, so a
		// null field prints as "null".
		listItemView.t1.setText(listItems.get(position).getUnitJY_sz1()+" 年 "+listItems.get(position).getUnitJY_sz2()+" 月 ");

		// A row counts as reported only when sz10 is non-null, non-empty and not the text "null";
		// for example, "" or "null" fall to the grey 未上报 branch.
		if(listItems.get(position).getUnitJY_sz10()!=null&&listItems.get(position).getUnitJY_sz10().length()!=0&&!listItems.get(position).getUnitJY_sz10().equals("null")){
			listItemView.t2.setText("已上报");
			// Text and colour are set in both branches, so a recycled row never keeps the red of
			// an earlier reported item.
			listItemView.t2.setTextColor(Color.rgb(255,0,0));

		}else{

			listItemView.t2.setText("未上报");
			listItemView.t2.setTextColor(Color.rgb(132,132,132));

		}

		// The listener is rebound on every bind so a recycled row opens its current record.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JYXX_NDBean.BodyBean.JYXXBean Lei = new JYXX_NDBean.BodyBean.JYXXBean();
				Lei = listItems.get(position);
				Intent intent = new Intent();
				intent.setClass(context, QYXX_JYXX_SB_new.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("DZGG", Lei);
				// Unit_ID goes in as a plain extra beside the bundle; putExtras adds the bundle's
				// entries to the same intent, so both keys arrive together.
				intent.putExtra("Unit_ID",unit_ID);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}



	/**
	 * Holder for the time and status text views of one row.
	 */
	public final class ListItemView{      //自定义控件集合
		public TextView t1;//时间
		public TextView t2;//状态
		public ImageView image;



	}

}
