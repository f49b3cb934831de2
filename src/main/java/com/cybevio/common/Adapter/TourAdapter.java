/*
 * Binds TourModel rows to a list item showing title, intro, price, a business-hours label with the
 * begin and end times, a status label and a photo. The statue code chooses which parts show. "1"
 * shows the label given to the constructor, or a fixed published label by default. "2" shows a
 * fixed label. "3" hides the price and status fields and replaces the time text. Any other value
 * shows the prices and hides the status. Rows reuse their views through a ViewHolder kept in each
 * view's tag.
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
import com.cybevio.common.Model.TourModel;
import com.cybevio.common.R;

import java.util.ArrayList;

public class TourAdapter extends BaseAdapter {
    ArrayList<TourModel> listDatas;
    private LayoutInflater listContainer;
    Context context;
    /**
     * Status text for statue "1"; the three-argument constructor replaces it.
     */
    private String signName = "已发布";

    public TourAdapter(Context context, ArrayList<TourModel> listDatas) {
        this.listDatas = listDatas;
        this.context = context;
        listContainer = LayoutInflater.from(context);
    }

    public TourAdapter(Context context, ArrayList<TourModel> listDatas, String signName) {
        // Delegates so the list, context and inflater are set up the same way before the label is
        // swapped.
        this(context, listDatas);
        this.signName = signName;
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public TourModel getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Refers only to the holder of the last row bound; it is not per-row state.
     */
    private TourAdapter.ViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated and its holder is stored as its tag once. A recycled view gets
        // its holder back from the tag, so the findViewById lookups run only once per view.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_tour_list,
                    null);
            viewHolder = new TourAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (TourAdapter.ViewHolder) convertView.getTag();
        }
        TourModel tour = getItem(position);
        viewHolder.title.setText(tour.title);
        viewHolder.intro.setText(tour.intro);
        viewHolder.price.setText(tour.price);
        viewHolder.ready.setText("营业时间");
        // The times are joined with "--", so begin 9:00 and end 18:00 give "9:00--18:00". For
        // statue "3" this text is overwritten below.
        viewHolder.time.setText(tour.beginTime + "--" + tour.endTime);

        // Each branch sets the visibility of all four views, because a recycled view keeps
        // whatever the previous row left. Without this, fields hidden by a statue "3" row would
        // stay hidden. Calling equals on the literal means a null statue falls through to the last
        // branch.
        if ("1".equals(tour.statue)) {
            viewHolder.up.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.pricetype.setVisibility(View.VISIBLE);
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.status.setText(signName);


        } else if ("2".equals(tour.statue)) {
            viewHolder.up.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.pricetype.setVisibility(View.VISIBLE);
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.status.setText("确认中");
        } else if ("3".equals(tour.statue)) {
            viewHolder.up.setVisibility(View.INVISIBLE);
            viewHolder.price.setVisibility(View.INVISIBLE);
            viewHolder.pricetype.setVisibility(View.INVISIBLE);
            viewHolder.status.setVisibility(View.INVISIBLE);
            viewHolder.time.setText("敬请期待");
        } else {
            viewHolder.up.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.pricetype.setVisibility(View.VISIBLE);
            // The status is hidden here, but its text is left as the recycled view had it.
            viewHolder.status.setVisibility(View.INVISIBLE);
        }
        if (tour.photo != null) {

            CommonTools.ImgPcsLoadWithoutClick(context,
                    tour.photo, viewHolder.photo);
        } else {
            // A null photo cancels any load still pending for the view and clears what it showed.
            CommonTools.ImgPcsLoadWithoutClick(context, null, viewHolder.photo);
        }
        return convertView;
    }

    private static class ViewHolder {

        TextView title;
        TextView intro;
        TextView price;
        ImageView photo;
        TextView status;
        TextView ready;
        TextView up;
        TextView time;
        TextView pricetype;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            // ready is bound to tv_time and time to tv_hours, so the label goes in tv_time and the
            // time range in tv_hours.
            ready = (TextView) view.findViewById(R.id.tv_time);
            time = (TextView) view.findViewById(R.id.tv_hours);
            photo = (ImageView) view.findViewById(R.id.img_photo);
            status = (TextView) view.findViewById(R.id.tv_status);
            intro = (TextView) view.findViewById(R.id.tv_intro);
            price = (TextView) view.findViewById(R.id.tv_price);
            up = (TextView) view.findViewById(R.id.tv_up);
            pricetype = (TextView) view.findViewById(R.id.tv_pricetype);
        }
    }
}
