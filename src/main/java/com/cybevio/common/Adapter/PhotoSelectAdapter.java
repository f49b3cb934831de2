/*
 * Backs a grid of picked local image files followed by one extra cell showing the photo_add image.
 * Positions below imgLists.size() load the file at that path with Picasso, resized to 70dp square
 * with a loading placeholder. The last position has no item, and getItem returns null for it.
 */
package com.cybevio.common.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cybevio.common.CommonTools;
import com.cybevio.common.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择相册图片的适配器
 *
 */
public class PhotoSelectAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    Context mContext;
    private ViewHolder viewHolder;
    ArrayList<String> imgLists;

    @SuppressWarnings("unused")
    public PhotoSelectAdapter(Context context, ArrayList<String> imgLists) {
        mContext = context;
        this.imgLists = imgLists;
        listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra cell for the add image, so an empty list still shows it.
        return imgLists.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == imgLists.size()) {
            return null;
        } else {
            return imgLists.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.photo_select_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position == imgLists.size()) {
            // The scale type is set on every bind because a recycled cell can switch between the
            // add cell and a photo.
            viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Picasso.with(mContext).load(R.drawable.photo_add).into(viewHolder.img);
        } else {
            File tmpFile = new File(imgLists.get(position));
            viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // dip2px converts 70dp to pixels for the screen density, and Picasso decodes the file
            // at that size rather than at full resolution.
            Picasso.with(mContext).load(tmpFile).resize(CommonTools.dip2px(mContext, 70),
                    CommonTools.dip2px(mContext, 70)).placeholder(R.drawable.loading_img)
                    .into(viewHolder.img);

        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView img; // 图片

        @SuppressWarnings("unused")
        public ViewHolder(View view) {

            img = (ImageView) view.findViewById(R.id.image);

        }
    }
}
