/*
 * Shows homework assignments in a list, one row per HomeworkModel, built from the
 * item_homework_manage layout. Each row shows the title, the creation date, and the total,
 * submitted and evaluated counts. Views are recycled through a ViewHolder stored in each row's
 * tag, and the backing list passed to the constructor is read directly on every call.
 */
package com.cybevio.teacher.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybevio.common.CommonTools;
import com.cybevio.teacher.Model.HomeworkModel;
import com.cybevio.teacher.R;

import java.util.ArrayList;

public class HomeworkManageAdapter extends BaseAdapter {

    Context context;

    ArrayList<HomeworkModel> listDatas;
    private LayoutInflater listContainer;
    private ViewHolder viewHolder;

    public HomeworkManageAdapter(Context context,
                                 ArrayList<HomeworkModel> listDatas) {
        this.listDatas = listDatas;
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates and tags a new row only when no recycled view is supplied; otherwise it reuses
        // that view's holder.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_homework_manage,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeworkModel hm = (HomeworkModel) getItem(position);
        viewHolder.homeworkTitle.setText(hm.title);
        // Only the part of the formatted timestamp before the first space is kept. A value of "A
        // B" shows as "A", and a value with no space is shown whole.
        viewHolder.homeworkTime.setText(CommonTools.TransformatTimestamp(hm.createTime).split(" ")[0]);
        // Each count is appended to a fixed label, so a total of 30 shows as "总人数：30".
        viewHolder.total.setText("总人数：" + hm.totalNum);
        viewHolder.submited.setText("已提交：" + hm.submitNum);
        viewHolder.evaluated.setText("已批改：" + hm.evalNum);

        return convertView;
    }

    /**
     * Holds the row's five TextViews, looked up once when the row is inflated.
     */
    private static class ViewHolder {
        TextView homeworkTime;
        TextView homeworkTitle;
        TextView total;
        TextView submited;
        TextView evaluated;

        public ViewHolder(View view) {
            homeworkTime = (TextView) view.findViewById(R.id.homework_create);
            homeworkTitle = (TextView) view.findViewById(R.id.homework_name);
            total = (TextView) view.findViewById(R.id.total);
            submited = (TextView) view.findViewById(R.id.submited);
            evaluated = (TextView) view.findViewById(R.id.evaluated);
        }
    }
}
