/*
 * Binds ZCDX_Bean records to qd_qy_item rows in a RecyclerView and reports taps through an
 * optional listener. onCreateViewHolder inflates the row and finds its four text views once per
 * holder; onBindViewHolder fills them from the bean at the position and attaches a click handler
 * that forwards that position.
 */
package com.example.THJJWGHNew2.ZCDX.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGHNew2.ZCDX.model.ZCDX_Bean;

import java.util.List;

/**
 * One policy-redemption application per qd_qy_item row: enterprise, policy, street, current step.
 */
public class ZCDXAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ZCDX_Bean> list;
    private OnItemClickListener listener;
    private LayoutInflater inflater;

    public ZCDXAdapter(Context context, List<ZCDX_Bean> list) {
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so later edits appear after the caller notifies
        // the adapter.
        this.list = list;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new HolderView(inflater.inflate(R.layout.qd_qy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HolderView view = (HolderView) holder;
        ZCDX_Bean bean = list.get(position);
        view.text01.setText(bean.getZLXX_QYMC());
        view.t2.setText(bean.getZLXX_ZLMC());
        view.t3.setText(bean.getDq());
        // The step value is shown after the "进度：" label.
        view.t4.setText("进度：" + bean.getZLXX_STEP());
        // A new click handler is attached on each bind, replacing the one a recycled row held.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnItemClickListener is called are ignored.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class HolderView extends RecyclerView.ViewHolder {
        TextView text01, t2, t3, t4;

        HolderView(View view) {
            super(view);
            text01 = (TextView) view.findViewById(R.id.titleItem);
            t2 = (TextView) view.findViewById(R.id.text2_1);
            t3 = (TextView) view.findViewById(R.id.text2_2);
            t4 = (TextView) view.findViewById(R.id.text03);
            // Done once per holder, so the icon stays hidden on recycled rows too.
            view.findViewById(R.id.im1).setVisibility(View.GONE);
        }
    }
}
