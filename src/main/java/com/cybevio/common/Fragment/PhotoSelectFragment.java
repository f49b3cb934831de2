/*
 * Lets the user build a list of up to photoNum local photo paths, shown in a non-scrolling grid.
 * Tapping the cell one past the last photo opens PhotoPicker for the remaining slots, and tapping
 * a photo opens a preview. The picker is started from the activity with request code 233. The
 * result can go to UpdateImgList, which the activity calls, or to onActivityResult here; both
 * append the picked paths to imgPaths and refresh the grid. The adapter shares imgPaths, and
 * getImgPaths returns that same live list.
 */
package com.cybevio.common.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cybevio.common.Adapter.PhotoSelectAdapter;
import com.cybevio.common.CommonTools;
import com.cybevio.common.R;
import com.cybevio.common.Views.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * A simple {@link Fragment} subclass.
 * 
 * 
 */
@SuppressLint("ValidFragment")
public class PhotoSelectFragment extends Fragment {
	NoScrollGridView gridView;
	PhotoSelectAdapter mAdapter;

	/**
	 * Owned here and shared with the adapter, and every change is followed by
	 * notifyDataSetChanged. Duplicates are kept.
	 */
	private ArrayList<String> imgPaths = new ArrayList<String>();

	private final String TAG = "PhotoSelect";
	/**
	 * Limit used when no count is given.
	 */
	private int photoNum = 9;

	public PhotoSelectFragment() {

	}

	/**
	 * photoNum is also stored in the arguments, so an instance rebuilt by the framework through the
	 * empty constructor keeps it.
	 */
	public PhotoSelectFragment(int photoNum) {
		super();
		this.photoNum = photoNum;
		setArguments(new Bundle());
		getArguments().putInt("photoNum", photoNum);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// getInt returns 0 when the key is missing.
			photoNum = getArguments().getInt("photoNum");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.fragment_photo_select, container,
				false);

		gridView = (NoScrollGridView) view.findViewById(R.id.photo_grid);

		mAdapter = new PhotoSelectAdapter(getActivity(), imgPaths);
		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Nothing happens unless the storage permission is already granted. The helper is
				// passed request code 1 for its request.
				if (CommonTools
						.checkAndRequestPermiss(getActivity(), 1, PERMISSIONS)) {
					// A position equal to the photo count is the cell after the last photo. The
					// picker is limited to the free slots, so photoNum 9 with 3 paths allows 6
					// more.
					if (position == imgPaths.size()) {
						PhotoPicker.builder()
								.setPhotoCount(
										photoNum - imgPaths.size())
								.setShowCamera(true).setGridColumnCount(3)
								.setPreviewEnabled(false)
								.setShowGif(true)
								.start(getActivity(), 233);
					} else {
						PhotoPreview.builder().setPhotos(imgPaths)
								.setCurrentItem(position)
								.setShowDeleteButton(false)
								.start(getActivity());
					}
				}
			}
		});

		return view;
	}

	/**
	 * Needs onCreateView to have run, since it refreshes mAdapter. It returns the live imgPaths
	 * for an OK result with code 233, and a new empty list otherwise, so an empty return does not
	 * mean imgPaths is empty.
	 */
	public ArrayList<String> UpdateImgList(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 233) {
			List<String> photos = null;
			if (data != null) {
				photos = data
						.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
			}
			if (photos != null) {
				// The outer check already requires 233, so here the picked paths are appended to
				// those chosen before.
				if (requestCode == 233) {
					this.imgPaths.addAll(photos);
				} else {
					this.imgPaths.retainAll(photos);
				}
			}
			mAdapter.notifyDataSetChanged();
			return this.imgPaths;
		} else {
			return new ArrayList<String>();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 233) {
				List<String> photos = null;
				if (data != null) {
					photos = data
							.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
				}
				if (photos != null) {
					if (requestCode == 233) {
						imgPaths.addAll(photos);
					} else {
						imgPaths.retainAll(photos);
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Checked before each grid tap opens the picker or the preview.
	 */
	static final String[] PERMISSIONS = new String[] {
		    Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	
	/**
	 * Opens the picker for the free slots without the permission check a grid tap makes.
	 */
	public void imageSelect() {
		PhotoPicker.builder().setPhotoCount(photoNum - imgPaths.size())
				.setShowCamera(true).setGridColumnCount(3)
				.setPreviewEnabled(false)
				.setShowGif(true)
				.start(getActivity(), 233);
	}

	/**
	 * Empties the shared list and redraws the grid, which needs the view to exist.
	 */
	public void ClearImg() {
		imgPaths.clear();
		mAdapter.notifyDataSetChanged();
	}

	public ArrayList<String> getImgPaths() {
		return this.imgPaths;
	}
}
