/*
 * Shows leave requests in a list and lets the user approve or reject the pending ones. A row whose
 * status is 0 shows Agree and Refuse buttons and hides the status label. Any other status hides
 * the buttons and shows a coloured status text instead. Button taps are passed to the LeaveRequest
 * supplied to the constructor, together with the request id and the row position. The host decides
 * what approval or rejection does and whether the list is then refreshed. Rows are recycled
 * through a ViewHolder stored in each view's tag.
 */
package com.cybevio.teacher.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cybevio.teacher.Model.LeaveModel;
import com.cybevio.teacher.R;

import java.util.ArrayList;

public class LeaveManageAdapter extends BaseAdapter {

    Context context;


    ArrayList<LeaveModel> listDatas;
    private LayoutInflater listContainer;
    private ViewHolder viewHolder;
    /**
     * Receives every Agree and Refuse tap; the adapter itself neither changes the list nor
     * refreshes it.
     */
    private LeaveRequest leaveRequest;

    /**
     * The host implements this interface. pos is the row position at the time of binding, which
     * the host can use to locate the item in its own list.
     */
    public interface LeaveRequest {
        void Agree(String id, int pos);

        void Refuse(String id, int pos);
    }

    public LeaveManageAdapter(Context context,
                              ArrayList<LeaveModel> listDatas, LeaveRequest leaveRequest) {
        this.listDatas = listDatas;
        this.context = context;
        this.leaveRequest = leaveRequest;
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
        // The position is used as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when nothing is offered for reuse; otherwise the holder kept
        // in the tag is used.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_leave_manage,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LeaveModel lm = (LeaveModel) getItem(position);
        viewHolder.mName.setText("请假人：" + lm.realname);
        viewHolder.mReason.setText("请假原因：" + lm.reson);
        // Both times are cut at their first colon, so "08:30" becomes "08". The two parts fill the
        // two format arguments of R.string.leave_time, and a null beginTime or endTime throws
        // here.
        viewHolder.mTime.setText(context.getResources().getString(R.string.leave_time, lm.beginTime.split(":")[0], lm.endTime.split(":")[0]));
        // Status 0 means the request still awaits a decision, so the buttons appear and the label
        // is hidden. Each branch sets all three visibilities because the view may have been
        // recycled from a row in the other state.
        if (lm.status == 0) {
            viewHolder.mAgree.setVisibility(View.VISIBLE);
            viewHolder.mRefuse.setVisibility(View.VISIBLE);
            viewHolder.mStatus.setVisibility(View.GONE);
        } else {
            viewHolder.mAgree.setVisibility(View.GONE);
            viewHolder.mRefuse.setVisibility(View.GONE);
            viewHolder.mStatus.setVisibility(View.VISIBLE);
            // An unknown status leaves this empty, so the label shows nothing and keeps whatever
            // colour it had before.
            String status = "";
            switch (lm.status) {
                case -2:
                    status = "已失效";
                    viewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.Hint_Text));
                    break;
                case -1:
                    status = "已拒绝";
                    viewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.DANGER));
                    break;
                case 1:
                    status = "已通过";
                    viewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.success));
                    break;
                case 0:
                    status = "审核中";
                    viewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.warning));
                    break;
                default:
                    break;
            }
            viewHolder.mStatus.setText(status);
        }
        // The id and the final position are captured for the listeners below. The listeners are
        // replaced on every bind, so a recycled row always reports its current item. They are set
        // even while the buttons are hidden.
        final String id = lm.id;
        viewHolder.mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveRequest.Agree(id, position);
            }
        });
        viewHolder.mRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveRequest.Refuse(id, position);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's four TextViews and two Buttons so each rebind skips the view lookups.
     */
    private static class ViewHolder {
        TextView mStatus;
        TextView mName;
        TextView mReason;
        TextView mTime;
        Button mAgree;
        Button mRefuse;

        public ViewHolder(View view) {
            mName = (TextView) view.findViewById(R.id.leave_people);
            mReason = (TextView) view.findViewById(R.id.leave_reason);
            mTime = (TextView) view.findViewById(R.id.leave_time);
            mAgree = (Button) view.findViewById(R.id.agree);
            mRefuse = (Button) view.findViewById(R.id.refuse);
            mStatus = (TextView) view.findViewById(R.id.status);
        }
    }
}
