/*
 * Binds a list of ContactModel entries to contact rows. Each row shows the name, the phone number
 * and a one-character badge taken from the name. A letter header also appears on the row that the
 * caller's map assigns to the contact's initial. The caller supplies that map and a listener that
 * receives the row position when the row's phone icon is tapped. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.cybevio.common.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevio.common.Model.ContactModel;
import com.cybevio.common.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactAdapter extends BaseAdapter {

    ArrayList<ContactModel> listDatas;
    HashMap<String, Integer> mNameInitials;
    private LayoutInflater listContainer;
    Context context;
    private ViewHolder viewHolder;
    private phoneIconClickListener phoneClick;

    /**
     * Callback for taps on a row's phone icon; it receives the adapter position of that row.
     */
    public interface phoneIconClickListener {
        void click(int position);
    }

    public ContactAdapter(Context context, ArrayList<ContactModel> listDatas, HashMap<String, Integer> mNameInitials, phoneIconClickListener phoneClick) {
        this.listDatas = listDatas;
        this.context = context;
        this.mNameInitials = mNameInitials;
        this.phoneClick = phoneClick;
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
        // The id is the position itself, so it changes if the list is reordered.
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_contact_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ContactModel contact = (ContactModel) getItem(position);

        viewHolder.name.setText(contact.name);

        viewHolder.tel.setText(contact.tel);

        // The badge shows the first character of the name, or nothing when the name is empty, so
        // substring is not run on an empty string.
        viewHolder.icon.setText(contact.name.equals("") ? "" : contact.name.substring(0, 1));

        // The header shows only when the map's stored position for this contact's initial equals
        // this row. For example, with "B" mapped to 3, the row at position 3 shows B and the later
        // B rows hide it. GONE is set explicitly because a recycled row may still have its header
        // visible.
        if (mNameInitials.get(contact.nameInitials) == position) {

            viewHolder.letter.setText(contact.nameInitials);

            viewHolder.letter.setVisibility(View.VISIBLE);

        } else {

            viewHolder.letter.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind so a recycled row reports its current position,
        // not the one it was created for.
        viewHolder.phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了电话按钮
                phoneClick.click(position);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.name);
            tel = (TextView) convertView.findViewById(R.id.tel);
            icon = (TextView) convertView.findViewById(R.id.text_icon);
            letter = (TextView) convertView.findViewById(R.id.letter);
            phoneIcon = (ImageView) convertView.findViewById(R.id.phone_icon);

        }

        public TextView name;
        public TextView tel;
        public TextView icon;
        public TextView letter;
        public ImageView phoneIcon;
    }

}
