/*
 * Shows a read-only list of posts for monitoring, one row per dynamicArrayList item with no header
 * row. Each bind fills the dynamic_item layout with author, time, content and avatar, hands
 * comments to a new DynamicReplyAdapter and the image string to a new DynamicPhotoAdapter, then
 * hides the collect, praise, praise-count and reply controls. No click listeners are set here, so
 * the rows offer no actions beyond those of the nested image adapter.
 */
package com.cybevio.common.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevio.common.CommonTools;
import com.cybevio.common.Model.Dynamic;
import com.cybevio.common.R;
import com.cybevio.common.Views.NoScrollGridView;
import com.cybevio.common.Views.NoScrollListView;

import java.util.ArrayList;

/*
 * <pre>
 *
 *
 * 监控管理中动态适配器
 *
 * </pre>
 */
public class DynamicMonitorAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private Context context;

    DynamicPhotoAdapter photoAdapter;
    DynamicReplyAdapter replyAdapter;
    /**
     * Holds the holder of the row most recently bound; only initDynamic reads it.
     */
    ViewHolder viewHolder;
    ArrayList<Dynamic> dynamicArrayList;

    public DynamicMonitorAdapter(Context context, ArrayList<Dynamic> dynamicArrayList) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.dynamicArrayList = dynamicArrayList;
    }

    @Override
    public int getCount() {
        // The count is the list size, so adapter position and list index are the same number.
        return dynamicArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return dynamicArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        return initDynamic(position, convertView);

    }

    private View initDynamic(int position, View convertView) {

        // A recycled view reuses its tagged ViewHolder; a view without a tag gets a freshly
        // inflated layout.
        if (convertView == null || convertView.getTag() == null) {
            convertView = listContainer.inflate(R.layout.dynamic_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Dynamic dynamic = (Dynamic) getItem(position);
        viewHolder.userName.setText(dynamic.teacherName);
        viewHolder.dynamicTime.setText(CommonTools.TransformatTimestamp(dynamic.createTime));
        viewHolder.dynamicContent.setText(dynamic.content);
        CommonTools.ImgPcsLoad(context, dynamic.teacherPhoto, viewHolder.userIcon);

        // An empty comment list hides the reply list so a recycled row does not keep its previous
        // comments.
        if (dynamic.commentList.size() != 0) {
            replyAdapter = new DynamicReplyAdapter(context, dynamic.commentList);
            viewHolder.replyList.setAdapter(replyAdapter);
            viewHolder.replyList.setVisibility(View.VISIBLE);
        } else {
            viewHolder.replyList.setVisibility(View.GONE);
        }

        // These controls are hidden on every bind, not only at inflation, so a recycled row shows
        // none of them.
        viewHolder.collectIcon.setVisibility(View.GONE);
        if (dynamic.isUp) {
            viewHolder.praiseIcon.setImageResource(R.drawable.praise_red);
        } else {
            viewHolder.praiseIcon.setImageResource(R.drawable.praise);
        }
        viewHolder.praiseNum.setVisibility(View.GONE);
        String[] imgs = new String[0];

        // Image names are '|'-separated; a null value leaves an empty array and the grid gets no
        // images.
        if (dynamic.imgs != null)
            imgs = dynamic.imgs.split("\\|");

        //如果是视频的话，前面是封面，后面是视频路径
        // A blank cover counts as none, as a null imgs does.
        if (dynamic.type == 2 && imgs.length > 0 && !"".equals(imgs[0].trim())) {
            String cover = imgs[0];
            // A type 2 post keeps only its cover plus videoUrl, e.g. "c.jpg|d.jpg" becomes
            // {"c.jpg", videoUrl}; a blank cover leaves imgs unchanged.
            imgs = new String[]{cover, dynamic.videoUrl};
        }
        photoAdapter = new DynamicPhotoAdapter(context, imgs, dynamic.type);
        viewHolder.imageList.setAdapter(photoAdapter);

        //按钮不显示
        viewHolder.replyIcon.setVisibility(View.GONE);
        viewHolder.praiseIcon.setVisibility(View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        ImageView userIcon;
        ImageView collectIcon;
        ImageView praiseIcon;
        ImageView replyIcon;

        TextView userName;
        TextView dynamicTime;
        TextView dynamicContent;
        TextView praiseNum;

        NoScrollListView replyList;
        NoScrollGridView imageList;

        public ViewHolder(View view) {
            userIcon = (ImageView) view.findViewById(R.id.friend_icon);
            praiseIcon = (ImageView) view.findViewById(R.id.praise);
            replyIcon = (ImageView) view.findViewById(R.id.reply);
            collectIcon = (ImageView) view.findViewById(R.id.collect);
            userName = (TextView) view.findViewById(R.id.friend_name);
            dynamicTime = (TextView) view.findViewById(R.id.dynamic_time);
            dynamicContent = (TextView) view.findViewById(R.id.dynamic_content);
            praiseNum = (TextView) view.findViewById(R.id.praise_num);
            replyList = (NoScrollListView) view.findViewById(R.id.dynamic_reply);
            imageList = (NoScrollGridView) view.findViewById(R.id.photo_grid);
        }
    }
}
