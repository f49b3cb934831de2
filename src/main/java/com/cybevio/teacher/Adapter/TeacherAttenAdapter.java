/*
 * Shows teachers' leave records as a read-only list built from the item_teacher_attendance layout.
 * Each row shows the person's name, the time range taken from the hour part of the begin and end
 * times, and a status word whose colour depends on the status code. Rows are recycled through a
 * ViewHolder stored in the view's tag, and nothing in a row reacts to taps.
 */
package com.cybevio.teacher.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybevio.teacher.Model.TeacherAttenModel;
import com.cybevio.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TeacherAttenAdapter extends BaseAdapter {

    Context context;

    ArrayList<TeacherAttenModel> listDatas;
    private LayoutInflater listContainer;
    private ViewHolder viewHolder;

    public TeacherAttenAdapter(Context context,ArrayList<TeacherAttenModel> listDatas) {
        this.listDatas = listDatas;
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // Reads the constructor's list directly, so a null list throws here.
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates and tags a new row only when no recycled view is offered.
        if(convertView==null){
            convertView=listContainer.inflate(R.layout.item_teacher_attendance, null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        TeacherAttenModel leave=(TeacherAttenModel)getItem(position);
        viewHolder.name.setText(leave.realname);
        // Each time is cut at its first colon, so "14:00" becomes "14". The two parts fill the two
        // arguments of R.string.leave_time, and a null time throws.
        viewHolder.time.setText(context.getString(R.string.leave_time,leave.beginTime.split(":")[0],leave.endTime.split(":")[0]));
        String status="";
        // A code outside -2, -1, 0 and 1 leaves status empty and does not change the colour, so
        // the label shows no text but keeps the colour it had before.
        switch (leave.status){
            case -2:
                status="已失效";
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.Hint_Text));
                break;
            case -1:
                status="已拒绝";
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.DANGER));
                break;
            case 1:
                status="已通过";
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.success));
                break;
            case 0:
                status="审核中";
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.warning));
                break;
        }
        viewHolder.status.setText(status);
        return convertView;
    }

    /**
     * Caches the row's views, including the circular image view, so rebinding avoids repeated
     * lookups.
     */
    private static class ViewHolder{
        TextView status;
        TextView name;
        TextView time;
        CircleImageView mIcon;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.leave_user);
            time=(TextView)view.findViewById(R.id.atten_time);
            status = (TextView) view.findViewById(R.id.status);
            mIcon = (CircleImageView)view.findViewById(R.id.teacher_icon);
        }
    }
}
