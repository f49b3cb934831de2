/*
 * Shows a list of strings, one per row, using the platform's single-line layout. A recycled row is
 * reused and only its text is reset.
 */
package com.cybevio.common.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 文字列表，一行一条
 */
public class TextAdapter extends BaseAdapter {
    private ArrayList<String> listDatas;
    private LayoutInflater listContainer;

    public TextAdapter(Context context, ArrayList<String> listDatas) {
        this.listDatas = listDatas;
        this.listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the row's layout params
            // without adding the row to the list itself.
            convertView = listContainer.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(listDatas.get(position));
        return convertView;
    }
}
