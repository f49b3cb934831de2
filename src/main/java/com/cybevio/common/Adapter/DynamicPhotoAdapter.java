/*
 * Feeds the image grid inside a post row from an array of stored image names. The constructor
 * drops blank entries and builds two parallel arrays: photoList with the raw names, used to load
 * thumbnails, and imgs with full addresses, passed to the viewer screens. For a video post (type
 * 2) the grid has a single cell showing the cover, and tapping it opens PlayVideoActivity with the
 * cover and video paths. Otherwise each thumbnail opens ArrayImageActivity at its own index.
 */
package com.cybevio.common.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevio.common.ArrayImageActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.common.Constant;
import com.cybevio.common.PlayVideoActivity;
import com.cybevio.common.R;

import java.util.ArrayList;

/*
 * <pre>
 *
 * 动态中图片的适配器
 *
 * </pre>
 */
public class DynamicPhotoAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private TextView mClassName;
    private ImageView mLiveImg;
    private int length;
    private int type;
    private Context context;
    /**
     * Full addresses, index-aligned with photoList; these go to the viewer activities.
     */
    private String[] imgs;
    ViewHolder viewHolder;
    String[] photoList;

    public DynamicPhotoAdapter(Context context, String[] photo, int type) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.type = type;

        ArrayList<String> mChecks = new ArrayList<>();
        // Entries that are empty after trimming are skipped, e.g. {"a.jpg", " ", "b.jpg"} leaves
        // photoList {"a.jpg", "b.jpg"}, so indexes count only real images.
        for (int i = 0; i < photo.length; i++) {
            if (!"".equals(photo[i].trim())) {
                mChecks.add(photo[i]);
            }
        }
        photoList = new String[mChecks.size()];
        imgs = new String[mChecks.size()];
        for (int ii = 0; ii < mChecks.size(); ii++) {
            photoList[ii] = mChecks.get(ii);
            //视频的地址不加前缀
            if (type == 2 && ii == 1) {
                imgs[ii] = photoList[ii];
            } else {
                imgs[ii] = Constant.Album_Base_Url + "/" + photoList[ii];
            }
        }
    }

    @Override
    public int getCount() {
        //视频的话，只显示一个封面
        return type == 2 ? 1 : photoList.length;
    }

    @Override
    public Object getItem(int position) {
        return photoList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Cells are inflated only when convertView is null; otherwise the ViewHolder stored in the
        // tag is reused.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.dynamic_photo_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imgs = (ImageView) convertView.findViewById(R.id.photo_info);
            viewHolder.videoPlay = (ImageView) convertView.findViewById(R.id.video_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This covers the type 2 case where getCount is 1 even if every entry was blank and
        // photoList is empty; that cell is left unfilled.
        if (photoList.length > 0 && photoList[position] != null) {
            CommonTools.ImgPcsLoad70Px(context, photoList[position], viewHolder.imgs);
            //视频的封面
            if (type == 2) {
                // The play badge is set in both branches, so its state never carries over from an
                // earlier bind of the cell.
                viewHolder.videoPlay.setVisibility(View.VISIBLE);
                viewHolder.imgs.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, PlayVideoActivity.class);
                        // Cover and video path are read from imgs at tap time; the constructor has
                        // already resolved both.
                        i.putExtra("COVER_PATH", imgs[0]);
                        i.putExtra("VIDEO_PATH", imgs[1]);
                        context.startActivity(i);
                    }
                });
            } else {
                viewHolder.videoPlay.setVisibility(View.GONE);
                viewHolder.imgs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, ArrayImageActivity.class);
                        // The viewer gets every full address and starts at the tapped cell's
                        // index.
                        i.putExtra("Imgs", imgs);
                        i.putExtra("Statr_pos", position);
                        context.startActivity(i);
                    }
                });
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgs;
        ImageView videoPlay;
    }
}
