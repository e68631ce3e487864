/*
 * Binds a list of JDXXitem records to rows inflated from R.layout.jditem, each showing a
 * year.month label, a project name, two yes/no flags and a procedure-status text, all rendered
 * through Html.fromHtml. A ListItemView holder kept in each row's tag lets recycled rows skip the
 * child lookups. setmes swaps the backing list without notifying observers, so the caller must
 * call notifyDataSetChanged afterwards. A private helper opens ImagePagerActivity on a URL array
 * at a chosen index.
 */
package com.example.THJJWGHNew2.wtbb.xmfw.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGHNew2.wtbb.xmfw.model.JDXXitem;

import java.util.List;

public class JDAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater listContainer;
	/**
	 * May be null, in which case getCount reports zero rows and getView is never asked for a
	 * position.
	 */
	private  List<JDXXitem>  listItems;
	
	/**
	 * Caches a row's child views so findViewById runs once per inflated row, not on every bind.
	 */
	public final class ListItemView { 
		public TextView t1;
		public TextView t2;
		public TextView t3;
		public TextView t4;
		public TextView t5;
		public NoScrollGridView detail;
	
	}
	
	public JDAdapter(Context context, List<JDXXitem> list2) {
		super();
		this.context = context;
		listContainer = LayoutInflater.from(context);
		listItems=list2;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty rather than failing on size().
		if (listItems == null) {
			return 0;
		}
		return listItems.size();
	}
	/**
	 * Takes the given list reference as is; a null list later yields zero rows through getCount.
	 */
	public void setmes(List<JDXXitem> list3){
		listItems=list3;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;
		View viewtmp = null;
		// A null convertView means no row is available for reuse, so a new one is inflated (with
		// no parent) and its holder attached; otherwise the holder comes back from the reused
		// row's tag.
		if(convertView==null)
		{
			
			listItemView=new ListItemView(); 
			viewtmp = listContainer.inflate(R.layout.jditem, null);
			listItemView.t1 = ((TextView)viewtmp.findViewById(R.id.t1));
			listItemView.t2 = ((TextView)viewtmp.findViewById(R.id.t2));
			listItemView.t3 = ((TextView)viewtmp.findViewById(R.id.t3));
			listItemView.t4 = ((TextView)viewtmp.findViewById(R.id.t4));
			listItemView.t5 = ((TextView)viewtmp.findViewById(R.id.t5));
			listItemView.detail = ((NoScrollGridView)viewtmp.findViewById(R.id.gridView));
			viewtmp.setTag(listItemView); 
		}
		else
		{
			viewtmp = convertView;
			listItemView = (ListItemView) viewtmp.getTag();
		}		
		// The two values are joined with a dot and shown without the black font tag used by the
		// other lines.
		listItemView.t1.setText(Html.fromHtml(listItems.get(position).getYearND()+"."+listItems.get(position).getYearYF()));
		listItemView.t2.setText(Html.fromHtml("项目名称: "+"<font color='#000000'>"+listItems.get(position).getProName()+"</font> "));
		// The flag reads 是 whenever the string contains the character "1" anywhere, so "1" and
		// "10" both show 是 and every other string shows 否.
		if (listItems.get(position).getZd1().contains("1")) {
			listItemView.t3.setText(Html.fromHtml("是否工商注册: "+"<font color='#000000'>"+"是"+"</font> "));
		}else
		{
			listItemView.t3.setText(Html.fromHtml("是否工商注册: "+"<font color='#000000'>"+"否"+"</font> "));
		}	
		// Same containment test as above, applied to getZd2 for the 是否开工 line.
		if (listItems.get(position).getZd2().contains("1")) {
			listItemView.t4.setText(Html.fromHtml("是否开工: "+"<font color='#000000'>"+"是"+"</font> "));
		}else
		{
			listItemView.t4.setText(Html.fromHtml("是否开工: "+"<font color='#000000'>"+"否"+"</font> "));
		}
		listItemView.t5.setText(Html.fromHtml("手续办理情况: "+"<font color='#000000'>"+listItems.get(position).getDeferReason()+"</font> "));

        return viewtmp;
	}
	
	
	/**
	 * Puts the URL array under "image_urls" and the start position under "image_index", then
	 * starts the activity from the adapter's context.
	 */
	private void imageBrower(int position, String[] urls2) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		context.startActivity(intent);

	}
}
