package com.cybevio.common.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevio.common.Adapter.PhotoShowAdapter;
import com.cybevio.common.R;
import com.cybevio.common.Views.NoScrollGridView;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * 
 * 
 */
@SuppressLint("ValidFragment")
public class PhotoShowFragment extends Fragment {
	NoScrollGridView gridView;
	PhotoShowAdapter mAdapter;

	private ArrayList<String> imgPaths;

	private final String TAG = "PhotoSelect";

	public PhotoShowFragment() {

	}

	/**
	 * The list must be non-null, since size() is called on it. A single blank entry means no
	 * photos, and the caller's list is cleared in place. The list is kept in the arguments, so an
	 * instance rebuilt by the framework through the empty constructor shows it too.
	 */
	public PhotoShowFragment(ArrayList<String> imgPaths) {
		super();

		this.imgPaths = imgPaths;
		if(this.imgPaths.size()==1&&this.imgPaths.get(0).trim().equals("")){
            this.imgPaths.clear();
        }
		setArguments(new Bundle());
		getArguments().putStringArrayList("imgPaths", imgPaths);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imgPaths = getArguments().getStringArrayList("imgPaths");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.fragment_photo_select, container,
				false);

		gridView = (NoScrollGridView) view.findViewById(R.id.photo_grid);

		// The adapter receives this same list object, so getImgPaths and the grid always share one
		// list.
		mAdapter = new PhotoShowAdapter(getActivity(), imgPaths);
		gridView.setAdapter(mAdapter);

		return view;
	}

	public ArrayList<String> getImgPaths() {
		return this.imgPaths;
	}
}
