/*
 * Shows a list of MYRW_Bean records in a RecyclerView, one zcdx_item row each, and opens a
 * DZGGInfo4 screen for the tapped record. The constructor keeps the caller's list by reference, so
 * getItemCount and onBindViewHolder always read its current contents, and the caller must notify
 * the adapter after changing it. Each bind fills the holder's cached views from the bean at that
 * position and attaches fresh click and long-click handlers, so a recycled row never keeps
 * handlers from its previous item.
 */
package com.example.THJJWGHNew3.NEW.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGHNew3.NEW.DZGGInfo4;
import com.example.THJJWGHNew3.NEW.model.MYRW_Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MyrwAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Universal Image Loader options that cache loaded images in memory and on disk.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();
    private LayoutInflater inflater;
    private List<MYRW_Bean> jobslist;
    private Context context;
    private OnItemClickListener mListener;

    //    传递数据给适配器
    public MyrwAdapter(Context context, List<MYRW_Bean> jobslist) {
        this.context = context;
        // The inflater is built once from the context, so every onCreateViewHolder call reuses it.
        inflater = LayoutInflater.from(context);
        this.jobslist = jobslist;
    }

    //    生成ViewHolder并且返回，把xml布局填充进来
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView but leaves attaching it to the RecyclerView itself.
        View view = inflater.inflate(R.layout.zcdx_item, parent, false);
        return new HolderView(view);
    }

    //    建立Holder中视图与控件的绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HolderView view = (HolderView) holder;
        final MYRW_Bean bean = jobslist.get(position);
        view.t1.setText(bean.getDZGG_BT());
        // Each label is a fixed caption followed by the value inside a blue font tag, parsed by
        // Html.fromHtml; for example, a creator name of Admin shows the caption in the default
        // colour and Admin in #3592D1. A null value is concatenated as the text null.
        view.t2.setText(Html.fromHtml("发布人: <font color='#3592D1'>" + bean.getDZGG_CreaterName() + "</font> "));
        view.t3.setText(Html.fromHtml("发布时间: <font color='#3592D1'>" + bean.getDZGG_CreateTime() + "</font> "));
        // The third line shows the modify time under the deadline caption.
        view.t4.setText(Html.fromHtml("截止时间: <font color='#3592D1'>" + bean.getDZGG_ModifyTime() + "</font> "));

        // These are set on every bind, so each row, whether new or recycled, shows the same hidden
        // fifth line and fixed icon.
        view.t5.setVisibility(View.GONE);
        view.im1.setImageResource(R.mipmap.zcdx);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);

                }
            }
        });

        //长按回调
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onClick(position);
                }
                // Returning true consumes the long press, so the click handler does not also fire
                // when the finger lifts.
                return true;
            }
        });

        // 替换上面的点击监听，点击打开详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bean is read again at click time, from the same list and the index captured
                // when the row was bound.
                MYRW_Bean bean = jobslist.get(position);
                Intent intent = new Intent();
                intent.setClass(context, DZGGInfo4.class);
                Bundle bundle = new Bundle();
                // The whole bean travels under the key DZGG as a Serializable, so it and
                // everything it holds, including its yylist items, must stay serializable.
                bundle.putSerializable("DZGG", bean);
                intent.putExtras(bundle);
                // The intent carries no new-task flag, so the context given to the constructor
                // needs to be an Activity.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly; an empty list shows
        // no rows.
        return jobslist.size();
    }

    private OnItemLongClickListener longClickListener;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;

    }

    @Override
    public long getItemId(int i) {
        // Ids equal the adapter position, so an item's id changes whenever items before it are
        // added or removed.
        return i;
    }

    public interface OnItemClickListener {
        public void onClick(int position);
    }

    public interface OnItemLongClickListener {
        public void onClick(int position);
    }

    //  持有View实例
    private class HolderView extends RecyclerView.ViewHolder {
        public TextView t1, t2, t3, t4, t5;
        ImageView PY;
        ImageView im1;
        private RelativeLayout R1;

        public HolderView(View view) {
            super(view);
            // Views are looked up once per holder, so binding only sets their contents.
            R1 = (RelativeLayout) view.findViewById(R.id.R1);
            t1 = (TextView) view.findViewById(R.id.t1);
            t2 = (TextView) view.findViewById(R.id.t2);
            t3 = (TextView) view.findViewById(R.id.t3);
            t4 = (TextView) view.findViewById(R.id.t4);
            t5 = (TextView) view.findViewById(R.id.t5);
            im1 = (ImageView) view.findViewById(R.id.im1);
            PY = (ImageView) view.findViewById(R.id.PY);
        }
    }
}
