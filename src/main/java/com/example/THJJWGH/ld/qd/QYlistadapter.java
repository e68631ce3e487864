/*
 * Adapts a list of enterprise rows for a ListView. It inflates qd_qy_item only when no recycled
 * view is offered and caches its four text views in a ListItemView tag. It then writes each row's
 * enterprise, area name, tittle and address into them.
 */
package com.example.THJJWGH.ld.qd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;

import java.util.List;

/**
 * Binds one QD_QYlist (an enterprise) per row of the qd_qy_item layout.
 */
public class QYlistadapter extends BaseAdapter {
	private LayoutInflater listContainer; // 视图容器
	private List<QD_QYlist> listItems;

	public QYlistadapter(Context context, List<QD_QYlist> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows; getItem and getView still expect a non-null list.
		return listItems == null ? 0 : listItems.size();
	}

	/**
	 * Swaps the list without notifying, so the caller must call notifyDataSetChanged afterwards
	 * for the rows to redraw.
	 */
	public void setmes(List<QD_QYlist> listItems) {
		this.listItems = listItems;
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		// A new view gets its holder stored as the tag and a recycled one takes it back, so
		// findViewById runs only once per inflated view.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.qd_qy_item, null);
			listItemView.text01 = (TextView) convertView.findViewById(R.id.titleItem);
			listItemView.t2 = (TextView) convertView.findViewById(R.id.text2_1);
			listItemView.t3 = (TextView) convertView.findViewById(R.id.text2_2);
			listItemView.t4 = (TextView) convertView.findViewById(R.id.text03);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		QD_QYlist item = listItems.get(position);
		listItemView.text01.setText(item.getEnterprise());
		listItemView.t2.setText(item.getAreaname());
		listItemView.t3.setText(item.getTittle());
		listItemView.t4.setText(item.getAddress());
		return convertView;
	}

	public final class ListItemView {
		public TextView text01;
		public TextView t2;
		public TextView t3;
		public TextView t4;
	}
}
