/*
 * Binds a list of HQZC_Bean items to rows inflated from hqzcfl_item, putting the title in one
 * TextView and the showtime and delflg values in the other. Tapping a row starts HQZC_XQ with that
 * row's bean attached as a Serializable extra under "DZGG". setmes swaps the backing list, so the
 * caller must call notifyDataSetChanged afterwards for the ListView to redraw.
 */
package com.example.THJJWGHNew.page.HQZC;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.HQZC_XQ;
import com.example.THJJWGH.hqzc.model.HQZC_Bean;

import java.util.List;

public class HQZCAdapter extends BaseAdapter{  
	private List<HQZC_Bean> listItems;
    private LayoutInflater listContainer;// 视图容器  
    private Context context;
    @Override  
    public int getCount() {// 获得ListItem的项数  
        // The row count comes straight from the backing list, so the list passed in or set through
        // setmes must not be null.
        return listItems.size();  
    }  
    public void setmes(List<HQZC_Bean> list){
		listItems=list;
	}
    public HQZCAdapter(Context context,List<HQZC_Bean> listItems) {  
    	this.context=context;
        this.listContainer = LayoutInflater.from(context); //创建视图容器实例  
        this.listItems=listItems;
        Log.d("yin", "listItems:"+listItems);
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
        //自定义视图  
    	ListItemView  listItemView = null;  
        // A recycled row already carries its ListItemView as its tag, so the findViewById lookups
        // run only once for each inflated row.
        if (convertView == null) {  
            listItemView = new ListItemView();  
            //获取布局文件的视图  
            convertView = listContainer.inflate(R.layout.hqzcfl_item, null);  
  
            //获取 listItemView 中的控件  
            listItemView.t1 = (TextView) convertView.findViewById(R.id.t1);  
            listItemView.t2 = (TextView) convertView.findViewById(R.id.t2);  

            //设置标签  
            convertView.setTag(listItemView);  
  
        } else {  
            listItemView = (ListItemView) convertView.getTag();  
        }  
        //设置文字  
        listItemView.t1.setText(listItems.get(position).getTittle());
        listItemView.t2.setText("发布日期："+listItems.get(position).getShowtime()+"    阅读数："+listItems.get(position).getDelflg());
        
        
        // The listener is set again on every bind, so a recycled row opens the item at its current
        // position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new HQZC_Bean();
				HQZC_Bean model = (HQZC_Bean) listItems.get(position);
				Intent intent1 = new Intent();
				intent1.setClass(context, HQZC_XQ.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("DZGG", model);
				intent1.putExtras(bundle1);
				context.startActivity(intent1);				
			}
		});
 
        return convertView;  
    }  
  
      
    /**
     * Holds the two text views of one row, stored as the row's tag.
     */
    public final class ListItemView{             //自定义控件集合    
      public TextView t1;    
      public TextView t2;    
       	    
 }

	
}
