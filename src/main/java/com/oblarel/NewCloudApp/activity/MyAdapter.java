package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 侧边菜单列表：每行显示菜单项的名字。
 */
public class MyAdapter extends BaseAdapter {

    private Context context;
    private List<MenuInfo> mData;
    private List<Map<String, String>> receiveDate;
    private String imagurlpathunzip;

    public MyAdapter(Context context, List<MenuInfo> mData, List<Map<String, String>> receiveDate,
                     String imagurlpathunzip) {
        this.context = context;
        this.mData = mData;
        this.receiveDate = receiveDate;
        this.imagurlpathunzip = imagurlpathunzip;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        textView.setText(mData.get(position).getName());
        return textView;
    }
}
