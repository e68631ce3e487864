/*
 * Feeds XMXX_Bean project records into a RecyclerView, one R.layout.xmxx_item row per bean,
 * showing seven labelled fields whose values appear in black HTML font. Tapping a row starts
 * XMFW_Gong with that row's bean passed as a serializable extra under "rows". A long press
 * forwards the bound position to an optional OnItemLongClickListener and consumes the event. Both
 * listener fields are read only when a click happens, so their setters can be called before or
 * after binding.
 */
package com.example.THJJWGHNew2.wtbb.xmfw.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGHNew2.wtbb.xmfw.XMFW_Gong;
import com.example.THJJWGHNew2.wtbb.xmfw.model.XMXX_Bean;

import java.util.List;

public class XmxsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Must not be null, since getItemCount calls size() on it directly.
	 */
	private List<XMXX_Bean> jobslist;
	private OnItemClickListener mListener;

	public XmxsListAdapter(Context context, List<XMXX_Bean> jobslist) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.jobslist = jobslist;
	}



	// 创建ViewHolder
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with attachToRoot false gives the row layout params from the
		// RecyclerView while leaving attachment to the RecyclerView itself.
		View view = inflater.inflate(R.layout.xmxx_item, parent, false);

		return new HolderView(view);
	}

	// 设置值
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		HolderView holderView = (HolderView) holder;
		final XMXX_Bean bean = jobslist.get(position);
		// Made visible on every bind, so a recycled holder always shows the start-date line.
		holderView.t7.setVisibility(View.VISIBLE);
		holderView.t1.setText(Html.fromHtml("项目名称: " + "<font color='#000000'>" + bean.getProName() + "</font> "));
		holderView.t2.setText(Html.fromHtml("招引单位: " + "<font color='#000000'>" + bean.getProdq() + "</font> "));
		holderView.t3.setText(Html.fromHtml("产业类别: " + "<font color='#000000'>" + bean.getProProfession() + "</font> "));
		// The investment total is shown with a 万元 suffix appended after the value.
		holderView.t4.setText(Html.fromHtml("投资总额: " + "<font color='#000000'>" + bean.getInvestTotal() + "万元" + "</font> "));
		holderView.t5.setText(Html.fromHtml("投资方名称: " + "<font color='#000000'>" + bean.getUnitName2() + "</font> "));
		holderView.t6.setText(Html.fromHtml("项目落户地: " + "<font color='#000000'>" + bean.getAddress() + "</font> "));
		holderView.t7.setText(Html.fromHtml("计划开工日期: " + "<font color='#000000'>" + bean.getBeginDate() + "</font> "));
		// The handlers capture the position passed to this bind, not the holder's current adapter
		// position.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onClick(position);
				}
			}
		});


		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(longClickListener!=null){
					longClickListener.onClick(position);
				}
				// Returning true consumes the long press, so no click is delivered after it.
				return true;

			}

		});

		// replaces the click listener set above
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bean is fetched again from jobslist at click time, using the position
				// captured at bind.
				final XMXX_Bean bean = jobslist.get(position);
				Intent intent = new Intent();
				intent.setClass(context, XMFW_Gong.class);

				Bundle bundle = new Bundle();

				// Stored under the key "rows"; putSerializable accepts it because XMXX_Bean
				// implements Serializable.
				bundle.putSerializable("rows", bean);
				intent.putExtras(bundle);

				context.startActivity(intent);

			}

		});
	}

	@Override
	public int getItemCount() {

		return jobslist.size();
	}

	/**
	 * Both stay null until their setters are called, and each is null-checked before use.
	 */
	private OnItemClickListener listener;
	private OnItemLongClickListener longClickListener;

	/**
	 * Looks up the seven TextViews once per inflated row so binding only sets their text.
	 */
	private class HolderView extends RecyclerView.ViewHolder {

		public TextView t1;
		public TextView t2;
		public TextView t3;
		public TextView t4;
		public TextView t5;
		public TextView t6;
		public TextView t7;
		ImageView im1;
		public HolderView(View itemView) {
			super(itemView);
			t1 = (TextView) itemView.findViewById(R.id.t1);
			t2 = (TextView) itemView.findViewById(R.id.t2);
			t3 = (TextView) itemView.findViewById(R.id.t3);
			t4 = (TextView) itemView.findViewById(R.id.t4);
			t5 = (TextView) itemView.findViewById(R.id.t5);
			t6 = (TextView) itemView.findViewById(R.id.t6);
			t7 = (TextView) itemView.findViewById(R.id.t7);


		}
	}


	/**
	 * Receives the position the row was bound at.
	 */
	public interface OnItemClickListener {
		void onClick(int pos);

	}


	public interface OnItemLongClickListener {
		void onClick(int pos);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}


	@Override
	public long getItemId(int position) {
		// The id equals the position, so an item's id changes whenever rows before it are inserted
		// or removed.
		return position;
	}

}
