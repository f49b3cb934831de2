/*
 * Backs a list of posts (Dynamic items) headed by a profile row. Adapter position 0 renders the
 * header from userName, userIcon and banner, and position n renders post n-1 of dynamicArrayList.
 * Each post row fills a ViewHolder, hands the post's comments to a new DynamicReplyAdapter and its
 * image string to a new DynamicPhotoAdapter, then wires reply, praise and collect taps to the
 * fragment or to CollectClick. Collect and praise callbacks receive list indexes without the
 * header, while the reply long-click gets the adapter position. setBanner and setUserIcon take
 * effect the next time the header row is bound, since the setters do not refresh the list.
 */
package com.cybevio.common.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevio.common.CommonTools;
import com.cybevio.common.Fragment.BaseDynamicFragment;
import com.cybevio.common.Model.Dynamic;
import com.cybevio.common.Model.DynamicReply;
import com.cybevio.common.R;
import com.cybevio.common.Views.NoScrollGridView;
import com.cybevio.common.Views.NoScrollListView;

import java.util.ArrayList;

/*
 *<pre>
 *
 *   动态的Adapter
 *
 *
 *</pre>
 */
@SuppressWarnings("deprecation")
public class DynamicAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private TextView mClassName;
    private ImageView mLiveImg;
    private int length;
    private Context context;

    private String userName;

    /**
     * These hold whatever the most recent getView call built; they are scratch state shared by all
     * rows, not one per row.
     */
    DynamicPhotoAdapter photoAdapter;
    DynamicReplyAdapter replyAdapter;
    ViewHolder viewHolder;
    ViewHolderTop viewHolderTop;
    ArrayList<Dynamic> dynamicArrayList;
    BaseDynamicFragment fragment;

    String banner = "";
    String userIcon = "";
    /**
     * Last non-empty banner shown; initTop falls back to it when banner is later set empty or
     * null.
     */
    String lastBanner = "";

    /**
     * Set only by the CollectClick constructor, true exactly when a non-null callback was given;
     * it decides whether any row shows the collect icon.
     */
    private boolean isShowCollect = false;
    private CollectClick collectClick;
    ReplyItemClick replyOnItemLongClick;
    public interface CollectClick {
        public void collect(String id, int position);
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }


    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public DynamicAdapter(Context context, ArrayList<Dynamic> dynamicArrayList, BaseDynamicFragment fragment, String name) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.dynamicArrayList = dynamicArrayList;
        this.fragment = fragment;
        userName = name;

    }

    public DynamicAdapter(Context context, ArrayList<Dynamic> dynamicArrayList, BaseDynamicFragment fragment, String name, CollectClick collectClick) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.dynamicArrayList = dynamicArrayList;
        this.fragment = fragment;
        userName = name;
        this.collectClick = collectClick;
        if (this.collectClick != null) {
            isShowCollect = true;
        } else {
            isShowCollect = false;
        }
    }

    /**
     * Leaves fragment and collectClick null, so the collect icon stays hidden and reply and praise
     * taps do nothing, because their handlers check fragment for null.
     */
    public DynamicAdapter(Context context, ArrayList<Dynamic> dynamicArrayList, String name) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.dynamicArrayList = dynamicArrayList;
        userName = name;

    }

    @Override
    public int getCount() {
        // One extra slot for the header row, so an empty list still yields a count of 1 and shows
        // the header alone.
        return dynamicArrayList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header row and maps to the first post; other positions shift down by
        // one, e.g. position 3 gives list index 2.
        if (position == 0) {
            return dynamicArrayList.get(position);
        } else {
            return dynamicArrayList.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return initTop(position, convertView);
        } else {
            return initDynamic(position, convertView);
        }
    }

    private View initTop(int position, View convertView) {
        // The header is inflated anew on every call and never tagged, so if it is recycled into a
        // post row it fails initDynamic's getTag check and is replaced.
        convertView = listContainer.inflate(R.layout.friend_circle_top, null);
        viewHolderTop = new ViewHolderTop(convertView);

        viewHolderTop.userName.setText(userName);
        CommonTools.ImgPcsLoad(context, userIcon, viewHolderTop.userIcon);
        // An empty or null banner shows the last one that was loaded.
        if (banner == null || "".equals(banner)) banner = lastBanner;
        // Only a non-empty value is loaded and remembered; with both banner and lastBanner empty,
        // no image load is issued.
        if (banner != null && !"".equals(banner)) {
            lastBanner = banner;
            CommonTools.ImgPcsLoadWithoutClick(context, banner, R.drawable.class_info, viewHolderTop.banner);
        }
        return convertView;
    }

    private static class ViewHolderTop {
        ImageView userIcon;
        ImageView banner;
        TextView userName;

        public ViewHolderTop(View view) {
            userIcon = (ImageView) view.findViewById(R.id.user_icon);
            banner = (ImageView) view.findViewById(R.id.banner);
            userName = (TextView) view.findViewById(R.id.user_name);
        }
    }

    @SuppressLint("NewApi")
    private View initDynamic(int posiiton, View convertView) {

        // A new row is inflated when there is nothing to reuse, always for the first post at
        // position 1, and when the recycled view has no ViewHolder tag, as a recycled header has
        // none.
        if (convertView == null || (posiiton == 1) || convertView.getTag() == null) {
            convertView = listContainer.inflate(R.layout.dynamic_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so the listeners below capture this row's post; every listener is set again on
        // each bind, so a recycled row acts on its new post.
        final Dynamic dynamic = (Dynamic) getItem(posiiton);
        viewHolder.userName.setText(dynamic.teacherName);
        viewHolder.dynamicTime.setText(CommonTools.TransformatTimestamp(dynamic.createTime));
        viewHolder.dynamicContent.setText(dynamic.content);
        CommonTools.ImgPcsLoad(context, dynamic.teacherPhoto, viewHolder.userIcon);

        // Comments get a new DynamicReplyAdapter on each bind; an empty list hides the reply list
        // instead of leaving a recycled row's old comments visible.
        if (dynamic.commentList.size() != 0) {
            replyAdapter = new DynamicReplyAdapter(context, dynamic.commentList);
            viewHolder.replyList.setAdapter(replyAdapter);
            viewHolder.replyList.setVisibility(View.VISIBLE);
        } else {
            viewHolder.replyList.setVisibility(View.GONE);
        }

        //处理收藏
        if (isShowCollect) {
            viewHolder.collectIcon.setVisibility(View.VISIBLE);
            if (dynamic.isCollect) {   //已经收藏
                viewHolder.collectIcon.setImageResource(R.drawable.save_red);
                viewHolder.collectIcon.setOnClickListener(null);
            } else {   //未收藏
                viewHolder.collectIcon.setImageResource(R.drawable.save);
                // The click listener is attached only for items that are not yet collected; a
                // recycled row drops the one set for its previous item. The callback receives the
                // list index, without the header row.
                viewHolder.collectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collectClick.collect(dynamic.id, posiiton - 1);

                    }
                });
            }
        } else {
            viewHolder.collectIcon.setVisibility(View.GONE);
        }
        if (dynamic.isUp) {
            viewHolder.praiseIcon.setImageResource(R.drawable.praise_red);
        } else {
            viewHolder.praiseIcon.setImageResource(R.drawable.praise);
        }
        // Concatenation with an empty string turns upNum into a String, so setText shows it as
        // text.
        viewHolder.praiseNum.setText("" + dynamic.upNum);

        String[] imgs = new String[0];

        // imgs is a '|'-separated list and the regex escapes the pipe, which split would otherwise
        // read as alternation; e.g. "a.jpg|b.jpg" gives {"a.jpg", "b.jpg"}, and null leaves an
        // empty array.
        if (dynamic.imgs != null)
            imgs = dynamic.imgs.split("\\|");

        //如果是视频的话，前面是封面，后面是视频路径
        // A blank cover counts as none, as a null imgs does.
        if (dynamic.type == 2 && imgs.length > 0 && !"".equals(imgs[0].trim())) {
            String cover = imgs[0];
            // For a video post (type 2) only the cover and videoUrl pass on, e.g. "c.jpg|d.jpg"
            // becomes {"c.jpg", videoUrl}; the photo adapter then shows only the cover.
            imgs = new String[]{cover, dynamic.videoUrl};
        }
        photoAdapter = new DynamicPhotoAdapter(context, imgs, dynamic.type);
        viewHolder.imageList.setAdapter(photoAdapter);

        // Tapping a comment passes that comment and its post to the fragment; position is the
        // comment's index in commentList.
        viewHolder.replyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fragment != null) {
                    fragment.replyDynamic(dynamic.commentList.get(position), dynamic);
                }
            }
        });
        // pos is the adapter position with the header counted, so the long-click callback's
        // dynamicItem is one more than the list index given to the collect and praise callbacks.
        final int pos = posiiton;
        viewHolder.replyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (replyOnItemLongClick != null) {
                    replyOnItemLongClick.OnItemLongClick(dynamic.commentList.get(position), pos, position);
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        // The reply icon replies to the post itself, whereas tapping a comment replies to that
        // comment.
        viewHolder.replyIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    fragment.replyDynamic(dynamic);
                }

            }
        });
        viewHolder.praiseIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    // The praise callback gets the post id and its list index, e.g. adapter
                    // position 1 becomes index 0.
                    fragment.admireDynamic(dynamic.id, posiiton - 1);
                }

            }
        });
        return convertView;
    }

    /**
     * Caches the views of one post row so a recycled row skips the findViewById lookups.
     */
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

    /**
     * Optional; with no listener set, long presses on comments are still consumed but do nothing.
     */
    public void setReplyOnItemLongClick(ReplyItemClick itemClick) {
        this.replyOnItemLongClick = itemClick;
    }

    /**
     * dynamicItem is the adapter position, header included, and replyItem the comment's index
     * within that post.
     */
    public interface ReplyItemClick {
        public void OnItemLongClick(DynamicReply reply, int dynamicItem, int replyItem);
    }
}
