package com.cybevio.teacher.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cybevio.common.Adapter.ContactAdapter;
import com.cybevio.common.Model.ContactModel;
import com.cybevio.teacher.Activity.MessageTab.AddContactActivity;
import com.cybevio.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通讯录的一页：按首字母分组的联系人，点电话图标拨号
 */
public class ContactFragment extends Fragment {

    ListView mListView;
    ArrayList<ContactModel> mContacts;
    HashMap<String, Integer> mNameInitials;

    public ContactFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        mListView = (ListView) view.findViewById(R.id.list_view);
        view.findViewById(R.id.add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddContactActivity.class));
            }
        });
        showDatas();
        return view;
    }

    /**
     * 数据可能在页面创建之前到达，先保存，页面创建后再显示
     */
    public void setDatas(ArrayList<ContactModel> contacts, HashMap<String, Integer> nameInitials) {
        mContacts = contacts;
        mNameInitials = nameInitials;
        showDatas();
    }

    private void showDatas() {
        if (mListView == null || mContacts == null) {
            return;
        }
        mListView.setAdapter(new ContactAdapter(getActivity(), mContacts, mNameInitials, new ContactAdapter.phoneIconClickListener() {
            @Override
            public void click(int position) {
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mContacts.get(position).tel));
                startActivity(i);
            }
        }));
    }
}
