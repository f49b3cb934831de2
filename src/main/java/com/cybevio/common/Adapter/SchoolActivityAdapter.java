/*
 * Binds school-activity records to list rows and reuses row views through a holder kept in each
 * view's tag, so each row looks up its child views only once. getView takes the record for the
 * position, writes the title and intro, joins the formatted time and the visit count into one
 * line, and passes the photo name to the shared thumbnail loader.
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
import com.cybevio.common.Model.ActivityModel;
import com.cybevio.common.R;

import java.util.ArrayList;

/**
 * 校园活动列表：图片、标题、简介、发布时间和浏览数
 */
public class SchoolActivityAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;
    private ArrayList<ActivityModel> activityList;

    public SchoolActivityAdapter(Context context, ArrayList<ActivityModel> activityList) {
        this.context = context;
        this.activityList = activityList;
        listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activityList.size();
    }

    /**
     * Narrows the return type to ActivityModel, so getView can read the record's fields without a
     * cast.
     */
    @Override
    public ActivityModel getItem(int position) {
        return activityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder is stored as the view's tag; a recycled row gives its holder back from that tag.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_school_activity, null);
            viewHolder = new ViewHolder();
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.txtIntro = (TextView) convertView.findViewById(R.id.tv_intro);
            viewHolder.txtInfo = (TextView) convertView.findViewById(R.id.tv_detail);
            viewHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.img_show);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ActivityModel activity = getItem(position);
        viewHolder.txtTitle.setText(activity.title);
        viewHolder.txtIntro.setText(activity.intro);
        // createTime must be a numeric seconds string or the parse throws. The text is the
        // formatted time, two spaces, then the count with the view suffix, so visitNum 12 ends in
        // "12浏览".
        viewHolder.txtInfo.setText(CommonTools.TransformatTimestamp(activity.createTime) + "  " + activity.visitNum + "浏览");
        // Even an empty photo name goes through the loader, which sizes the image to a 70dp
        // square.
        CommonTools.ImgPcsLoad70Px(context, activity.photo, viewHolder.imgPhoto);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter and only caches the four child views.
     */
    private static class ViewHolder {
        public TextView txtTitle;
        public TextView txtIntro;
        public TextView txtInfo;
        public ImageView imgPhoto;
    }
}
