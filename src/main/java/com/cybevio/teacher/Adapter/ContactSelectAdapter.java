package com.cybevio.teacher.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevio.common.Model.ContactModel;
import com.cybevio.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择通知接收人：按首字母分组的联系人，每行一个勾选框
 */
public class ContactSelectAdapter extends BaseAdapter {

    Context context;
    ArrayList<ContactModel> listDatas;
    /**
     * 每个首字母第一次出现的位置，在这一行上显示字母
     */
    HashMap<String, Integer> mNameInitials;
    private LayoutInflater listContainer;
    private ViewHolder viewHolder;
    private OnSelectListener selectListener;

    public interface OnSelectListener {
        void select(int pos, boolean isSelect);
    }

    public ContactSelectAdapter(Context context, ArrayList<ContactModel> listDatas, HashMap<String, Integer> mNameInitials, OnSelectListener selectListener) {
        this.context = context;
        this.listDatas = listDatas;
        this.mNameInitials = mNameInitials;
        this.selectListener = selectListener;
        listContainer = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_contact_select, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ContactModel contact = (ContactModel) getItem(position);
        viewHolder.name.setText(contact.name);
        viewHolder.tel.setText(contact.tel);

        if (mNameInitials.get(contact.nameInitials) == position) {
            viewHolder.letter.setText(contact.nameInitials);
            viewHolder.letter.setVisibility(View.VISIBLE);
        } else {
            viewHolder.letter.setVisibility(View.GONE);
        }

        // 勾选状态记在列表上（全选也只设置列表），每次显示这一行时同步给调用者
        final ListView listView = (ListView) parent;
        boolean checked = listView.isItemChecked(position);
        viewHolder.check.setChecked(checked);
        selectListener.select(position, checked);
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((CheckBox) v).isChecked();
                listView.setItemChecked(position, isChecked);
                selectListener.select(position, isChecked);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public ViewHolder(View convertView) {
            letter = (TextView) convertView.findViewById(R.id.letter);
            check = (CheckBox) convertView.findViewById(R.id.check);
            name = (TextView) convertView.findViewById(R.id.name);
            tel = (TextView) convertView.findViewById(R.id.tel);
        }

        public TextView letter;
        public CheckBox check;
        public TextView name;
        public TextView tel;
    }
}
