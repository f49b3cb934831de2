/*
 * Binds a list of NewsModel items to news rows, each with a title, a one-line summary of source,
 * visit count and up count, and a photo loaded with Picasso. getView passes straight through to
 * getNewsView. That method reuses a recycled row when it carries a tag and inflates a new one
 * otherwise. A null list counts as empty.
 */
package com.cybevio.common.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevio.common.Constant;
import com.cybevio.common.Model.NewsModel;
import com.cybevio.common.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DiscoverAdapter extends BaseAdapter {

    private Activity context;
    private LayoutInflater listContainer;
    private ArrayList<NewsModel> newsList;

    public DiscoverAdapter(Activity context, ArrayList<NewsModel> newsList) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.newsList = newsList;
    }
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public NewsModel getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getNewsView(position, convertView);
    }

    @SuppressLint("NewApi")
    private View getNewsView(int position, View convertView) {
        ViewHolder viewHolder;
        // A recycled row with no tag is inflated fresh as well, so the else branch runs only when
        // a tag is present.
        if (convertView == null || convertView.getTag() == null) {
            convertView = listContainer.inflate(R.layout.item_discover_news, null);
            viewHolder = new ViewHolder();
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.txtInfo = (TextView) convertView.findViewById(R.id.tv_detail);
            viewHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.img_show);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        NewsModel news = getItem(position);
        viewHolder.txtTitle.setText(news.title);
        // The summary joins source, visitNum and upNum with literal separators and suffixes, e.g.
        // source "A", 12 and 3 give "A·12浏览·3赞".
        viewHolder.txtInfo.setText(news.source + "·" + news.visitNum + "浏览·" + news.upNum+"赞");
        // The photo path is appended to Constant.Album_Base_Url after a slash to form the full
        // image URL.
        String new_path=Constant.Album_Base_Url+"/"+news.photo;
        // The request is tagged "FLING_TAG" so Picasso can pause or resume these loads as a group.
        // The placeholder shows while loading, and question_mark replaces it if the load fails.
        // Loading into a recycled ImageView replaces that view's earlier Picasso request.
        Picasso.with(context).load(new_path).tag("FLING_TAG").placeholder(R.drawable.loading_img)
                .error(R.drawable.question_mark).into(viewHolder.imgPhoto);

        return convertView;
    }

    private static class ViewHolder {
        public TextView txtTitle;
        public TextView txtInfo;
        public ImageView imgPhoto;
    }

}
