/*
 * Hosts an add-contact fragment and checks the name and phone number it reports back. initAddFrag
 * places the fragment in the add_contact_frag container during onCreate, and the fragment then
 * calls onFragmentInteraction through the listener interface this activity implements.
 */
package com.cybevio.teacher.Activity.MessageTab;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.cybevio.common.BaseActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.common.Fragment.AddContactFragment;
import com.cybevio.teacher.R;

/**
 * 说    明：添加联系人页面
 */

public class AddContactActivity extends BaseActivity implements AddContactFragment.OnFragmentAddListener {

    AddContactFragment mAddFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);

        initAddFrag();
    }

    //初始化添加联系人的Fragment
    private void initAddFrag() {
        mAddFrag = new AddContactFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.add_contact_frag, mAddFrag);
        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentInteraction(String name, String tel) {
        // The name is checked first, so with both fields empty only the name message shows; an
        // empty phone string is rejected before isTel is called.
        if (name.equals("")) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (tel.equals("") || !CommonTools.isTel(tel)) {
            Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
        }
    }
}
