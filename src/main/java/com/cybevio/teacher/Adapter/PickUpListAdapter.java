package com.cybevio.teacher.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybevio.teacher.Model.PickupModel;
import com.cybevio.teacher.R;

import java.util.ArrayList;

/**
 * 接送记录列表，每行一个幼儿
 */
public class PickUpListAdapter extends BaseAdapter {

    Context context;

    ArrayList<PickupModel> listDatas;
    private LayoutInflater listContainer;

    public PickUpListAdapter(Context context, ArrayList<PickupModel> listDatas) {
        this.listDatas = listDatas;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_pick_up_list, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.realname);
        name.setText(listDatas.get(position).realname);
        return convertView;
    }
}
