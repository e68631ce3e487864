/*
 * Binds a list of QYXX_Bean to qd_qy_item rows, showing the enterprise, area, tittle and GGLD of
 * each entry. Each row view keeps its looked-up children in a ListItemView stored as the view's
 * tag, so recycled rows skip findViewById. setmes only swaps the list reference, so the caller has
 * to call notifyDataSetChanged afterwards.
 */
package com.example.THJJWGH.ld.qycx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;

import java.util.List;

public class QYlist_Newadapter extends BaseAdapter {
	private LayoutInflater listContainer; // 视图容器
	private Context context;
	private List<QYXX_Bean> listItems;

	public QYlist_Newadapter(Context context,List<QYXX_Bean> listItems) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems=listItems;
	}

	@Override
	public int getCount() {

		// A null list counts as zero rows, so the adapter can be attached before any data arrive.
		if(listItems==null){
			return 0;
		}else{
			return listItems.size();
		}
		
	}
	
	public void setmes(List<QYXX_Bean> listItems){
		this.listItems=listItems;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;
		// A fresh row is inflated and its holder is cached in the tag. A recycled row reuses the
		// holder, and every field is then overwritten so no stale text remains.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取qd_qy_item布局文件的视图
			convertView = listContainer.inflate(R.layout.qd_qy_item, null);

			listItemView.text01 = (TextView) convertView
					.findViewById(R.id.titleItem);
			listItemView.R1 = (RelativeLayout) convertView.findViewById(R.id.R1);
			listItemView.t2 = (TextView) convertView
					.findViewById(R.id.text2_1);
			listItemView.t3 = (TextView) convertView
					.findViewById(R.id.text2_2);			
			listItemView.t4 = (TextView) convertView
					.findViewById(R.id.text03);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}


		listItemView.text01.setText(listItems.get(position).getEnterprise());
		listItemView.t2.setText(listItems.get(position).getAreaname());
		listItemView.t3.setText(listItems.get(position).getTittle());
		// The leader's name is shown after the fixed label "挂钩领导：".
		listItemView.t4.setText("挂钩领导："+listItems.get(position).getGGLD());

		return convertView;
	}

	public final class ListItemView {
		private RelativeLayout R1;
		public TextView text01;
		public TextView t2;
		public TextView t3;
		public TextView t4;
	}
}
