/*
 * Binds a list of QD_QYlist records to RecyclerView rows inflated from qd_qy_item. Each row shows
 * three text fields and a remote image, and taps and long presses are forwarded to listeners set
 * from outside. The list is held by reference, so the caller changes it and notifies the adapter
 * itself. Each bind reads the item at the bound position, and the click handlers attached there
 * report that same position.
 */
package com.example.THJJWGHNew.page.WGDT;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.util.WebServiceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡
            .build();
    private Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<QD_QYlist> jobslist;
    private OnItemClickListener listener;
    private OnItemClickListener mListener;
    private OnItemLongClickListener longClickListener;
    private LayoutInflater inflater;

    public JobListAdapter(Context context, List<QD_QYlist> jobslist) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.jobslist = jobslist;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params resolve.
        view = inflater.inflate(R.layout.qd_qy_item, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HolderView view = (HolderView) holder;
        final QD_QYlist zdygg = jobslist.get(position);
        view.text01.setText(zdygg.getEnterprise());
        view.t3.setText(zdygg.getUnit_zd1());
        view.t2.setText(zdygg.getTittle());
        // t4 is hidden on every bind, so the layout's fourth text field never shows in this list.
        view.t4.setVisibility(view.t4.GONE);
        // The image path is used only when it is non-null, non-empty and not the literal text
        // "null". For example, "null" falls to the placeholder, while "a.jpg" loads getURL2() plus
        // "a.jpg". Setting the placeholder also replaces an image left over from the recycled
        // row's previous item.
        if (zdygg.getUnit_JSFZR() != null && zdygg.getUnit_JSFZR().length() != 0 && !zdygg.getUnit_JSFZR().equals("null")) {
            ImageLoader.getInstance().displayImage(WebServiceUtil.getURL2() + zdygg.getUnit_JSFZR(), view.im1, options);
        } else {
            view.im1.setImageResource(R.mipmap.qy);
        }

        // The position is captured when the row is bound and reported as is; both listeners are
        // optional, and a tap with none set does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onClick(position);

                }
                // Returning true consumes the long press even without a listener, so a long press
                // never also triggers the ordinary click.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return jobslist.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class HolderView extends RecyclerView.ViewHolder {
        public TextView text01;
        public TextView t2;
        public TextView t3;
        public TextView t4;
        ImageView im1;
        private RelativeLayout R1;

        /**
         * Looks up each child view once per holder, so binds only set values.
         */
        public HolderView(View view) {
            super(view);
            text01 = (TextView) view.findViewById(R.id.titleItem);
            R1 = (RelativeLayout) view.findViewById(R.id.R1);
            t2 = (TextView) view.findViewById(R.id.text2_1);
            t3 = (TextView) view.findViewById(R.id.text2_2);
            t4 = (TextView) view.findViewById(R.id.text03);
            im1= (ImageView) view.findViewById(R.id.im1);
        }


    }


}
