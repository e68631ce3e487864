/*
 * Binds QDModel check-in records to qditem_new rows. Each row's text views are filled from the
 * model, with fixed prefixes. When the record has image paths, a photo grid is added whose cells
 * open ImagePagerActivity at the tapped photo. setmes only swaps the list reference, so the caller
 * must then call notifyDataSetChanged for the view to update.
 */
package com.example.THJJWGH.ld.zsxd;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.qd.MyGridAdapter2;
import com.example.THJJWGH.ld.qd.QDModel;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;

import java.util.List;

/**
 * Rows of a check-in record list (GRQDlist3): who, when, where, the service item, the enterprise,
 * the reception person and the photos, in the qditem_new layout without its like and comment bar.
 */
public class QDadapter2 extends BaseAdapter {
	private Activity context;
	private LayoutInflater listContainer;
	private List<QDModel> listItems;

	public QDadapter2(Activity context, List<QDModel> listItems) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public void setmes(List<QDModel> listItems) {
		// Does not call notifyDataSetChanged; the caller must do so.
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems == null ? 0 : listItems.size();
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
		if (convertView == null) {
			// Hiding the like and comment views once, at inflation, is enough, because recycled
			// rows come from this adapter and are already hidden.
			convertView = listContainer.inflate(R.layout.qditem_new, null);
			for (int id : new int[] {R.id.show_msg_zan, R.id.message_last, R.id.show_pinglun, R.id.show_pinglun1}) {
				convertView.findViewById(id).setVisibility(View.GONE);
			}
		}
		QDModel item = listItems.get(position);
		((TextView) convertView.findViewById(R.id.text1)).setText(item.getQDXX_RYMC());
		((TextView) convertView.findViewById(R.id.sj)).setText(item.getQDXX_JG());
		((TextView) convertView.findViewById(R.id.text1_1)).setText("打卡时间: " + item.getQDXX_QDSJ());
		((TextView) convertView.findViewById(R.id.text2_1)).setText("企业地址: " + item.getQDXX_DZ());
		((TextView) convertView.findViewById(R.id.text4_1)).setText("服务事项: " + item.getQDXX_SX());
		((TextView) convertView.findViewById(R.id.text5_1)).setText(item.getQDXX_XMMC());
		((TextView) convertView.findViewById(R.id.text6_1)).setText("接待人员: " + item.getQDXX_XMKH());
		NoScrollGridView grid = (NoScrollGridView) convertView.findViewById(R.id.gridView);
		// The image field holds relative paths separated by "|", with newlines stripped first. For
		// example, "a.jpg|b.jpg" becomes SERVICE_URL2+"a.jpg" and SERVICE_URL2+"b.jpg", and an
		// empty field hides the grid.
		String images = item.getQDXX_Image().replace("\n", "");
		// Both branches set the grid's visibility, because a recycled row may still show the
		// previous record's grid.
		if (images.length() == 0) {
			grid.setVisibility(View.GONE);
		} else {
			// Each row gets its own final array, so the click listener below opens this row's
			// photos and not another row's.
			final String[] urls = images.split("\\|");
			for (int i = 0; i < urls.length; i++) {
				urls[i] = WebServiceUtil.SERVICE_URL2 + urls[i];
			}
			grid.setVisibility(View.VISIBLE);
			grid.setAdapter(new MyGridAdapter2(urls, context));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
					Intent intent = new Intent(context, ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					// The tapped cell's index is also its place in urls, so the pager opens on
					// that photo.
					intent.putExtra("image_index", index);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}
}
