/*
 * Shows temporary pick-up requests in a list and confirms them against the server. The status
 * given to the constructor fixes the mode. It selects the action label from mTitles, hides the
 * pick-up type in mode 1, and allows only modes other than 1 to send a confirmation. A tap on the
 * status label in such a mode posts the confirmation for that row with the current teacher's
 * userId and sessionId. On success the adapter shows a toast, removes the item from its own list
 * and refreshes. setNeedChecked swaps the apply time for a checkbox, and the change appears on
 * rows bound afterwards.
 */
package com.cybevio.teacher.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.cybevio.common.CommonTools;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.Model.TempTakeModel;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.ArrayList;
import java.util.Map;

public class TempTakeListAdapter extends BaseAdapter {

    Context context;


    ArrayList<TempTakeModel> listDatas;
    private LayoutInflater listContainer;
    private ViewHolder viewHolder;
    /**
     * Indexed by status in getView, so only 0 and 1 are valid modes; any other value throws
     * ArrayIndexOutOfBoundsException when a row is bound.
     */
    private String[] mTitles = new String[]{"确认接送申请", "确认完成"};
    /**
     * When true, each row shows its checkbox in place of the apply time.
     */
    private boolean isNeedChecked = false;
    /**
     * Set once in the constructor and never changed; it selects both the row label and whether
     * tapping sends a request.
     */
    private int status;

    public TempTakeListAdapter(Context context, ArrayList<TempTakeModel> listDatas, int status) {
        this.listDatas = listDatas;
        this.context = context;
        this.status = status;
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
        // The position is the id, so ids shift after a confirmed row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is supplied; otherwise its tagged holder is
        // reused.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_temp_take_list,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final TempTakeModel ttm = (TempTakeModel) getItem(position);
        viewHolder.childName.setText(ttm.childRealname);
        viewHolder.takePersonName.setText("接送人：" + ttm.takeRealname);
        viewHolder.takePersonIdCard.setText(ttm.takeIdCard);
        viewHolder.applyTime.setText("申请时间：" + CommonTools.TransformatTimestamp(ttm.createTime));
        viewHolder.takeTime.setText("接送时间：" + ttm.takeTime);
        // Only the code "1" shows the pick-up-into-school text, and any other value shows the
        // pick-up-out-of-school text. A null takeType throws here.
        if (ttm.takeType.equals("1")) {
            viewHolder.takeType.setText("接送入园");
        } else {
            viewHolder.takeType.setText("接送出园");
        }

        // Both visibilities are set in each branch because a recycled row may still carry the
        // other state.
        if (isNeedChecked) {
            viewHolder.checkbox.setVisibility(View.VISIBLE);
            viewHolder.applyTime.setVisibility(View.GONE);
        } else {
            viewHolder.checkbox.setVisibility(View.GONE);
            viewHolder.applyTime.setVisibility(View.VISIBLE);
        }

        // The photo is loaded only when a path exists. Without one, ImgPcsLoad gets no name and
        // clears the photo and tap left on a recycled row by its previous child.
        if (ttm.childPhoto != null) {
            CommonTools.ImgPcsLoad(context, ttm.childPhoto, viewHolder.childIcon);
        } else {
            CommonTools.ImgPcsLoad(context, null, viewHolder.childIcon);
        }
        // With status 0 the label reads "确认接送申请", and with status 1 it reads "确认完成".
        viewHolder.takeStatus.setText(mTitles[status]);
        final String id = ttm.id;
        // The listener is replaced on every bind and captures this row's model, so a recycled view
        // confirms the item it currently shows.
        viewHolder.takeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassTempTake(id, ttm);
            }
        });

        // Mode 1 hides the pick-up type; other modes show it again on recycled rows.
        if (status == 1) {
            viewHolder.takeType.setVisibility(View.GONE);
        } else {
            viewHolder.takeType.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Sends the confirmation only in modes other than 1, so in mode 1 a tap does nothing. The
     * request is enqueued and runs asynchronously; the list is changed only later, inside the
     * success callback.
     */
    private void PassTempTake(String id, final TempTakeModel item) {

        if (status != 1) {
            Map<String, String> data = MddApiData.getInstance().getConfirmTempData(Teacher.getInstance(context).userId, Teacher.getInstance(context).sessionId, id);
            MddHttpTool.getInstance().ConfirmTempTake(data).enqueue(new MddCallback<JsonObject>(context) {
                @Override
                public void onMddSuccess(JsonObject data) {
                    Toast.makeText(TempTakeListAdapter.this.context, "确认临时接送成功", Toast.LENGTH_SHORT).show();
                    // Removes the tapped row wherever it now is. Once it is gone (a second tap, or
                    // a reload), nothing is removed.
                    listDatas.remove(item);
                    notifyDataSetChanged();
                }

                // Failures reported through this hook are ignored here, so the row stays in the
                // list and no message is shown.
                @Override
                public void onMddEspecialFail(String errorCode, String errorMsg) {

                }
            });
        }

    }

    /**
     * Caches the row's seven TextViews, the image view and the checkbox, each looked up once when
     * the row is inflated.
     */
    private static class ViewHolder {
        TextView childName;
        TextView takePersonName;
        TextView applyTime;
        TextView takeType;
        TextView takeTime;
        TextView takePersonIdCard;
        TextView takeStatus;
        ImageView childIcon;
        CheckBox checkbox;

        public ViewHolder(View view) {
            childName = (TextView) view.findViewById(R.id.child_name);
            takePersonName = (TextView) view.findViewById(R.id.take_person);
            applyTime = (TextView) view.findViewById(R.id.apply_time);
            takeType = (TextView) view.findViewById(R.id.take_type);
            takeTime = (TextView) view.findViewById(R.id.take_time);
            takePersonIdCard = (TextView) view.findViewById(R.id.take_person_id_card);
            takeStatus = (TextView) view.findViewById(R.id.status);
            childIcon = (ImageView) view.findViewById(R.id.child_icon);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }

    /**
     * Only stores the flag. Rows already on screen change only after the host calls
     * notifyDataSetChanged or the rows are rebound.
     */
    public void setNeedChecked(boolean needChecked) {
        isNeedChecked = needChecked;
    }
}
