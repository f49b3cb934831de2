/*
 * Renders a post's comments as single text lines for the reply list inside a post row. Each line
 * is "fromName: content", or "fromName回复toName: content" when toName is set, and the names are
 * colored with the CourseTab_Manual color through foreground spans. A touch listener on each
 * line's layout switches its background while pressed and returns false, so the event is not
 * consumed and normal click handling continues.
 */
package com.cybevio.common.Adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybevio.common.Model.DynamicReply;
import com.cybevio.common.R;

import java.util.ArrayList;

/*
 * <pre>
 *  动态评论与回复的适配器
 *
 * </pre>
 */
public class DynamicReplyAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private TextView mClassName;
    private ImageView mLiveImg;
    private int length;
    private Context context;

    ViewHolder viewHolder;
    ArrayList<DynamicReply> reply;

    public DynamicReplyAdapter(Context context, ArrayList<DynamicReply> reply) {
        this.context = context;
        listContainer = LayoutInflater.from(context);

        this.reply = reply;

    }

    @Override
    public int getCount() {
        return reply.size();
    }

    @Override
    public Object getItem(int position) {
        return reply.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.dynamic_reply_item, null);
            viewHolder = new ViewHolder();
            viewHolder.replyInfo = (TextView) convertView.findViewById(R.id.reply_info);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.reply_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each name gets its own span object; setting one span object a second time on a builder
        // moves it rather than adding a copy.
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(
                R.color.CourseTab_Manual));

        DynamicReply dReply = (DynamicReply) getItem(position);
        // Empty and null toName both count as a plain comment; "".equals(null) is false, so a null
        // toName falls through to the second test.
        if ("".equals(dReply.toName) || dReply.toName == null) {
            String info = dReply.fromName + ": " + dReply.content;
            viewHolder.replyInfo.setText(info);
            SpannableStringBuilder style = new SpannableStringBuilder(viewHolder.replyInfo
                    .getText().toString());
            // The range 0 to fromName.length() colors only the author, e.g. "Ann: hi" colors
            // "Ann".
            style.setSpan(span, 0, dReply.fromName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.replyInfo.setText(style);
        } else {
            String info = dReply.fromName + "回复" + dReply.toName + ": " + dReply.content;
            viewHolder.replyInfo.setText(info);
            SpannableStringBuilder style = new SpannableStringBuilder(viewHolder.replyInfo
                    .getText().toString());

            style.setSpan(span, 0, dReply.fromName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(
                    R.color.CourseTab_Manual));
            // The second span starts after the two characters of 回复; e.g. fromName "Ann" and
            // toName "Bo" give "Ann回复Bo: hi", colored at 0–3 and 5–7.
            style.setSpan(span1, dReply.fromName.length() + 2, dReply.fromName.length() + 2
                    + dReply.toName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.replyInfo.setText(style);
        }

        //按下时的背景变化
        viewHolder.linearLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing turns the line white; ACTION_UP falls through into
                        // ACTION_CANCEL, and both restore the BACKGROUND color.
                        v.setBackgroundColor(context.getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundColor(context.getResources().getColor(R.color.BACKGROUND));
                    case MotionEvent.ACTION_CANCEL:
                        v.setBackgroundColor(context.getResources().getColor(R.color.BACKGROUND));
                        break;
                }
                return false;
            }
        });
        return convertView;

    }

    private static class ViewHolder {
        TextView replyInfo;
        LinearLayout linearLayout;
    }
}
