/*
 * Adapts a post's replies to bbs_xq_item rows showing the reply text and the author with the time.
 * The delete label appears only on replies whose userName equals the saved name, and after a
 * confirm dialog it hands the reply's ID to BBS_XQ.instance.DeleteQD. Unlike the post list, this
 * adapter sends no request itself, and tapping a row opens nothing.
 */
package com.example.THJJWGH.bbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.bbs.model.BBSXQ_Bean;

import java.util.List;

//帖子回复列表
public class bbs_xqAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    /**
     * Kept as an Activity because AlertDialog.Builder needs a window context; it is also used to
     * read the sdlxLogin preferences.
     */
    private Activity context;
    private List<BBSXQ_Bean.BodyBean.HflistBean> listItems;

    public bbs_xqAdapter(Activity context, List<BBSXQ_Bean.BodyBean.HflistBean> listItems) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses convertView with its ListItemView tag, so each inflated row looks up its three
        // views only once.
        ListItemView listItemView = null;
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.bbs_xq_item, null);
            listItemView.t1 = (TextView) convertView.findViewById(R.id.t1);
            listItemView.t2 = (TextView) convertView.findViewById(R.id.t2);
            listItemView.sc = (TextView) convertView.findViewById(R.id.sc);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        final BBSXQ_Bean.BodyBean.HflistBean item = listItems.get(position);
        listItemView.t1.setText(item.getContentStr());
        listItemView.t2.setText(item.getUserName() + "  " + item.getTimeStr());
        // 只有回复人可以删除自己的回复
        String name = context.getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("name", "");
        // Set both ways because a recycled row may have shown another person's reply.
        listItemView.sc.setVisibility(name.equals(item.getUserName()) ? View.VISIBLE : View.GONE);
        listItemView.sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setMessage("确定删除该回复吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // item is final and captured, so the dialog acts on the reply that
                                // was bound to this row when the label was tapped.
                                BBS_XQ.instance.DeleteQD(item.getID());
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        return convertView;
    }

    public final class ListItemView {
        public TextView t1;
        public TextView t2;
        public TextView sc;
    }
}
