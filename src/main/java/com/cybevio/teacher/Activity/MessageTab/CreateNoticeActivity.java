/*
 * Sends a notice with a title and body to parent contacts picked from a checkable list. The parent
 * list is requested on start, each contact gets an initial letter, and sortContacter copies them
 * into the shown list, sorts it, recomputes the first index of each initial and refreshes the
 * adapter. Selection lives in each contact's isSelect, set by the adapter's listener or the
 * select-all box, and ReleaseNotcie joins the phone numbers of selected contacts and posts the
 * notice.
 */
package com.cybevio.teacher.Activity.MessageTab;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Model.ContactModel;
import com.cybevio.common.Utils.CharacterParser;
import com.cybevio.common.Utils.PinyinComparator;
import com.cybevio.common.Views.NoScrollListView;
import com.cybevio.teacher.Adapter.ContactSelectAdapter;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 说    明：发起通知
 */

public class CreateNoticeActivity extends BaseActivity {

    /**
     * 27 keys: A to Z plus "#", the only values getParents assigns to nameInitials.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "#"};

    @BindView(R.id.title)
    EditText mTitle;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.select_all)
    CheckBox mSelectAllCheck;
    @BindView(R.id.parent_sel)
    CheckBox mParentCheck;
    @BindView(R.id.listview)
    NoScrollListView mContacterList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    PinyinComparator pinyinComparator;

    /**
     * First index in mShowContacter for each initial, or -1 when absent; the same map object is
     * handed to the adapter and changed in place.
     */
    HashMap<String, Integer> mNameInitials;
    /**
     * mParentContacter keeps contacts in reply order; mShowContacter is the sorted copy the
     * adapter shows, whose positions are the ones selection indexes use.
     */
    private ArrayList<ContactModel> mShowContacter;
    private ArrayList<ContactModel> mParentContacter;
    private ContactSelectAdapter mContactSelectAdapter;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice);

        ButterKnife.bind(this);

        setCenterTitle("发送通知");

        InitParameter();
        // Registered after InitParameter, so the lists exist by the time the box can be toggled.
        mSelectAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeAllSelect(isChecked);
            }
        });

        getParents();
    }

    /**
     * Sets the list's checked state and each model's isSelect, which ReleaseNotcie reads.
     */
    private void changeAllSelect(boolean isChecked) {
        for (int i = 0; i < mShowContacter.size(); i++) {
            mContacterList.setItemChecked(i, isChecked);
            mShowContacter.get(i).isSelect = isChecked;
        }
    }

    private void InitParameter() {
        // These objects are passed to the adapter below, so later code clears and refills them
        // rather than assigning new ones.
        mShowContacter = new ArrayList<>();
        mParentContacter = new ArrayList<>();
        mNameInitials = new HashMap<>();

        for (int i = 0; i < letters.length; i++) {
            mNameInitials.put(letters[i], -1);
        }

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        mParentCheck.setChecked(true);

        mContactSelectAdapter = new ContactSelectAdapter(this, mShowContacter, mNameInitials, new ContactSelectAdapter.OnSelectListener() {
            @Override
            public void select(int pos, boolean isSelect) {
                // pos indexes mShowContacter; this is how taps in the list reach the isSelect
                // flags that ReleaseNotcie reads.
                mShowContacter.get(pos).isSelect = isSelect;
            }
        });
        mContacterList.setAdapter(mContactSelectAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_confirm_title, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            ReleaseNotcie();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void ReleaseNotcie() {
        String title = mTitle.getText().toString().trim();
        String content = mContent.getText().toString().trim();

        // Both fields are required, and a whitespace-only entry counts as empty after trim.
        if ("".equals(title) || "".equals(content)) {
            Toast.makeText(this, R.string.edit_info_remind, Toast.LENGTH_SHORT).show();
            return;
        }

        ContactModel contact;
        String allowPersons = "";
        // Joins the tel values of selected contacts in list order with commas: the first selected
        // one starts the string, each later one is appended after a comma, so selecting the first
        // and third contacts gives first tel + "," + third tel.
        for (int i = 0; i < mShowContacter.size(); i++) {
            contact = mShowContacter.get(i);
            if (contact.isSelect && allowPersons.equals("")) {
                allowPersons = contact.tel;
            } else if (contact.isSelect && !allowPersons.equals("")) {
                allowPersons = allowPersons + "," + contact.tel;
            }
        }

        // An empty result means no contact was selected, so no request is sent.
        if ("".equals(allowPersons)) {
            Toast.makeText(this, "请至少选择一位通知接受人", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("contact", allowPersons);

        Map<String, String> data = MddApiData.getInstance().getReleaseNewNoticeData(Teacher.
                        getInstance(this).userId,
                Teacher.getInstance(this).sessionId, title, content, allowPersons);
        MddHttpTool.getInstance().ReleaseNewNotice(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                Toast.makeText(CreateNoticeActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the calling screen know a notice was sent.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

    private void getParents() {
        Map<String, String> data = MddApiData.getInstance().getBaseData(Teacher.getInstance(this).
                userId, Teacher.getInstance(this).sessionId);
        MddHttpTool.getInstance().GetParentContacter(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // Cleared first so a repeated reply does not duplicate contacts.
                mParentContacter.clear();
                JsonArray jsonArray = data.get("data").getAsJsonArray();
                ContactModel contact;
                String pinyin, sortString;

                for (int i = 0; i < jsonArray.size(); i++) {
                    contact = new Gson().fromJson(jsonArray.get(i).getAsJsonObject(), ContactModel.class);
                    pinyin = characterParser.getSelling(contact.name);
                    // The first pinyin character, upper-cased, becomes the initial if it is A to
                    // Z; anything else files the contact under "#".
                    sortString = pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        contact.nameInitials = sortString.toUpperCase();
                    } else {
                        contact.nameInitials = "#";
                    }
                    mParentContacter.add(contact);
                }

                sortContacter();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

    private void sortContacter() {
        mShowContacter.clear();
        // Reset before refilling so initials absent from the new list do not keep indices from an
        // earlier one.
        for (int i = 0; i < letters.length; i++) {
            mNameInitials.put(letters[i], -1);
        }

        mShowContacter.addAll(mParentContacter);

        Collections.sort(mShowContacter, pinyinComparator);
        // Applied after sorting so checked rows and flags line up with the new order; with
        // select-all off, each isSelect keeps the value Gson parsed.
        if (mSelectAllCheck.isChecked()) {
            changeAllSelect(true);
        }
        ContactModel contact;
        for (int i = 0; i < mShowContacter.size(); i++) {
            contact = mShowContacter.get(i);
            // Records only the first position of each initial, so sorted initials A, A, B give A=0
            // and B=2.
            if (mNameInitials.get(contact.nameInitials) == -1) {
                mNameInitials.put(contact.nameInitials, i);
            }
        }
        // The adapter redraws from the same list and map objects changed above.
        mContactSelectAdapter.notifyDataSetChanged();
    }

}
