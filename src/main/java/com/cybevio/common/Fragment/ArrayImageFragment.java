/*
 * Shows one zoomable image loaded by URL with Picasso, as a page of a multi-image viewer. The URL
 * and an auto-load flag arrive through setArguments. If the flag is set, the image loads as soon
 * as the view is made; otherwise the host calls setImageView later. clearImageView drops the
 * bitmap, so a later setImageView loads it again. A tap on the photo acts as the back button.
 */
package com.cybevio.common.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevio.common.R;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A simple {@link Fragment} subclass that shows one zoomable image.
 */
public class ArrayImageFragment extends Fragment
{

    public static final String IMAGE_URL = "IMG_URL";
    public static final String IMAGE_INIT = "IMAGE_INIT";
    private String url;
    private PhotoView imageView;
    private boolean haveImg = false;
    private boolean imageinit = false;

    public ArrayImageFragment()
    {
    }

    @Override
    public void setArguments(Bundle args)
    {
        // These are read here rather than in onCreate, so url and imageinit are set as soon as the
        // arguments are given. args must be non-null.
        url = args.getString(IMAGE_URL);
        imageinit = args.getBoolean(IMAGE_INIT);
        super.setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_array_image, container, false);
        imageView = (PhotoView) view.findViewById(R.id.image);
        if (imageinit)
        {
            setImageView();
        }

        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener()
        {
            @Override
            public void onOutsidePhotoTap()
            {

            }

            @Override
            public void onPhotoTap(View view, float v, float v1)
            {
                // Tapping the photo closes the viewer like the back key; taps outside the photo
                // are ignored.
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    public void clearImageView()
    {
        // Does nothing before the view exists or once the fragment is not added, and haveImg then
        // stays unchanged.
        if (imageView != null && isAdded())
        {
            imageView.setImageBitmap(null);
            haveImg = false;
        }
    }

    /**
     * Returns false only when there is no view or the fragment isn't added. It returns true both
     * when a load starts and when one already ran, since haveImg blocks a second request.
     */
    public boolean setImageView()
    {
        if (imageView != null && isAdded())
        {
            if (!haveImg)
            {
            	Picasso.with(getActivity()).load(url)
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.question_mark)
                .into(imageView);
                haveImg = true;
            }
        }
        else
        {
            return false;
        }

        return true;
    }

    public Bitmap getImgBitMap()
    {

        // Needs onCreateView to have run, since imageView is null before then.
        return imageView.getDrawingCache();

    }
}
