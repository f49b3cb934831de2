/*
 * Shows homework submissions in a list, one row per HomeworkCorrectModel, built from the
 * item_homework_correct layout. Each row shows the child's name, the homework title, the star
 * evaluation, the formatted creation time and a status label. The label's colour depends on the
 * status code "0", "1" or "2". The list's recycling calls getView, which reuses inflated rows
 * through the ViewHolder kept in each view's tag. setListDatas swaps the backing list but does not
 * call notifyDataSetChanged, so the visible rows change only when the host asks for a refresh.
 */
package com.cybevio.teacher.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybevio.common.CommonTools;
import com.cybevio.teacher.Model.HomeworkCorrectModel;
import com.cybevio.teacher.R;

import java.util.ArrayList;

public class HomeworkCorrectAdapter extends BaseAdapter {

    Context context;

    /**
     * getCount and getItem read this list directly, so a null list throws on the first getCount
     * call.
     */
    ArrayList<HomeworkCorrectModel> listDatas;
    private LayoutInflater listContainer;
    /**
     * Holds only the holder of the row bound last, because getView overwrites it on every call.
     */
    private ViewHolder viewHolder;

    public HomeworkCorrectAdapter(Context context,
                                  ArrayList<HomeworkCorrectModel> listDatas) {
        this.listDatas = listDatas;
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
    }

    public void setListDatas(ArrayList<HomeworkCorrectModel> list) {
        this.listDatas = list;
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
        // The id is just the position, so the same item gets a different id after rows before it
        // are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated and given a new holder only when nothing is offered for reuse.
        // Otherwise the holder stored in the recycled view's tag saves the findViewById lookups.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_homework_correct,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeworkCorrectModel hcm = (HomeworkCorrectModel) getItem(position);
        viewHolder.childName.setText(hcm.childName);
        viewHolder.homeworkTitle.setText(hcm.title);
        // Joining the value to "" turns it into text, so a value of 3 shows as "3". setText then
        // gets a CharSequence rather than an int it would read as a resource id.
        viewHolder.teacherEval.setText("" + hcm.evalStar);
        viewHolder.date.setText(CommonTools.TransformatTimestamp(hcm.createTime));
        // A null status, or any code other than "0", "1" or "2", leaves the status label's text
        // and colour as they already were on this view.
        if (hcm.status != null) {
            switch (hcm.status) {
                case "0":
                    viewHolder.homeworkStatus.setText("待提交");
                    viewHolder.homeworkStatus.setTextColor(context.getResources()
                            .getColor(R.color.warning));
                    break;

                case "1":
                    viewHolder.homeworkStatus.setText("待批改");
                    viewHolder.homeworkStatus.setTextColor(context.getResources()
                            .getColor(R.color.info));
                    break;

                case "2":
                    viewHolder.homeworkStatus.setText("已批改");
                    viewHolder.homeworkStatus.setTextColor(context.getResources()
                            .getColor(R.color.success));
                    break;

                default:
                    break;
            }
        }

        return convertView;
    }

    /**
     * Caches the five TextViews of one inflated row so each rebind skips the view lookups.
     */
    private static class ViewHolder {
        TextView childName;
        TextView homeworkTitle;
        TextView homeworkStatus;
        TextView teacherEval;
        TextView date;

        public ViewHolder(View view) {
            childName = (TextView) view.findViewById(R.id.child_name);
            homeworkTitle = (TextView) view.findViewById(R.id.homework_title);
            homeworkStatus = (TextView) view.findViewById(R.id.homework_status);
            date = (TextView) view.findViewById(R.id.date);
            teacherEval = (TextView) view.findViewById(R.id.teacher_eval);
        }
    }
}
