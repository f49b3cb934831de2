package com.cybevio.common.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cybevio.common.R;

/**
 * This fragment is used to add a contact to the book.
 * Use {@link AddContactFragment.OnFragmentAddListener} interface
 * to handle interaction events.
 *
 */
public class AddContactFragment extends Fragment
{

    private EditText mName;
    private EditText mTel;
    private Button mAddBtn;
    /**
     * Set in onAttach and cleared in onDetach; clicks while detached are dropped.
     */
    private OnFragmentAddListener mListener;

    public AddContactFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_contact, container, false);
        mName = (EditText) view.findViewById(R.id.accountenter);
        // The name comes from the accountenter field and the phone from the passwordenter field.
        mTel = (EditText) view.findViewById(R.id.passwordenter);
        mAddBtn = (Button) view.findViewById(R.id.AddButton);
        mAddBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards against clicks that arrive after onDetach has nulled the listener.
                if (mListener != null)
                {
                    //pass data to activity
                    mListener.onFragmentInteraction(mName.getText().toString().trim(),
                            mTel.getText().toString().trim());
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentAddListener, otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentAddListener) {
            mListener = (OnFragmentAddListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentAddListener
    {
        /**
         * Both values arrive trimmed and may be empty strings when the fields are blank.
         */
        void onFragmentInteraction(String name, String tel);
    }
}
