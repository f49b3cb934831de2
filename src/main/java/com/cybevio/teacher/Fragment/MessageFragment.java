/*
 * Runs the message tab. When the view is created it binds the notice dot, creates a PushModelUtils
 * store and asks the hosting MainActivity to refresh its dot reminders. Taps on the contacts,
 * notice and email entries each start their own activity. Other code calls showPoint and hidePoint
 * to switch the notice dot; hiding also records savePushFalse(2) in the store, and so does opening
 * notices.
 */
package com.cybevio.teacher.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevio.teacher.Activity.MessageTab.ContactsActivity;
import com.cybevio.teacher.Activity.MessageTab.NoticeActivity;
import com.cybevio.teacher.Activity.MessageTab.SendEmailActivity;
import com.cybevio.teacher.DBUtils.PushModelUtils;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.R;

public class MessageFragment extends Fragment {
    @BindView(R.id.notice_point)
    TextView mNoticePoint;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Created in onCreateView right after ButterKnife.bind, so it is set whenever mNoticePoint is
     * non-null.
     */
    PushModelUtils mDBUtils;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        mDBUtils = new PushModelUtils();
        ((MainActivity)getActivity()).SetDotRemind();
        return view;
    }


    @OnClick({R.id.contacts, R.id.notice, R.id.opinion_email})
    public void ItemOnClick(View view){
        Intent i;
        switch (view.getId()){
            case R.id.contacts:
                i = new Intent(getActivity(), ContactsActivity.class);
                startActivity(i);
                break;
            case R.id.notice:
                i = new Intent(getActivity(), NoticeActivity.class);
                // The dot is hidden and the push flag is saved before the notice screen opens, so
                // the reminder is cleared as soon as the user goes to read notices.
                hidePoint();
                startActivity(i);
                break;
            case R.id.opinion_email:
                i = new Intent(getActivity(), SendEmailActivity.class);
                startActivity(i);
                break;
        }
    }

    public void showPoint(){
        // isAdded() keeps calls from outside from touching the view while the fragment is
        // detached; the view is bound only in onCreateView, which an added page may not have run yet.
        if(isAdded() && mNoticePoint != null){
            mNoticePoint.setVisibility(View.VISIBLE);
        }
    }

    public void hidePoint(){
        if(isAdded() && mNoticePoint != null) {
            mNoticePoint.setVisibility(View.GONE);
            // The same null check as the line above covers this call, because mDBUtils is assigned
            // in the same onCreateView that binds mNoticePoint.
            mDBUtils.savePushFalse(2);
        }
    }
}
