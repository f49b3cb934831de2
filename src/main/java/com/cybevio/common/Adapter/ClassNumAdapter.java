/*
 * Feeds an ExpandableListView with a two-level list: each ClassNumModel in the supplied list is a
 * group row, and the entries of its childNumArr are the child rows under it. The list view calls
 * the count methods to size each level, then getGroupView and getChildView to bind one row at a
 * time. Recycled rows are reused through a ViewHolder stored in the row's tag. The adapter holds
 * the list passed in, so each call reads whatever that list contains at that moment.
 */
package com.cybevio.common.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevio.common.Model.ClassNumModel;
import com.cybevio.common.R;

import java.util.ArrayList;
import java.util.List;

public class ClassNumAdapter extends BaseExpandableListAdapter {
    private Activity context;
    private LayoutInflater listContainer;
    private List<ClassNumModel> classNumModels;

    public ClassNumAdapter(Activity context, ArrayList<ClassNumModel> classNumModels) {
        this.context = context;
        this.classNumModels = classNumModels;
        listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return classNumModels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count for a group is the size of that group's childNumArr, so a group with an
        // empty list expands to nothing.
        return classNumModels.get(groupPosition).childNumArr.size();
    }

    @Override
    public ClassNumModel getGroup(int groupPosition) {
        return classNumModels.get(groupPosition);
    }

    @Override
    public ClassNumModel.ChildNumModel getChild(int groupPosition, int childPosition) {
        return classNumModels.get(groupPosition).childNumArr.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0. Because hasStableIds returns false, the list does
        // not rely on these ids to match rows across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is inflated and its three views looked up only when no recycled row is passed
        // in. Otherwise the holder saved in the tag avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_class_num, null);
            viewHolder = new ViewHolder();
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.tv_class);
            viewHolder.txtInfo = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.imgArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClassNumModel classNumModel = getGroup(groupPosition);

        viewHolder.txtTitle.setText(classNumModel.name);
        // The count is shown with the suffix 人 appended, e.g. num 35 becomes "35人".
        viewHolder.txtInfo.setText(classNumModel.num + "人");

        // The arrow drawable is set from the expansion state on every bind, since a recycled row
        // may still carry the other image.
        if (isExpanded)
            viewHolder.imgArrow.setImageResource(R.drawable.bt_arrow2_h);
        else
            viewHolder.imgArrow.setImageResource(R.drawable.bt_arrow2_n);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.item_class_child_num, null);
            viewHolder = new ViewHolder();
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.txtInfo = (TextView) convertView.findViewById(R.id.tv_phone_num);
            // Child rows use the same holder class but fill txtChildNum instead of imgArrow, which
            // stays null in this holder.
            viewHolder.txtChildNum = (TextView) convertView.findViewById(R.id.tv_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClassNumModel.ChildNumModel childNumModel = getChild(groupPosition, childPosition);
        viewHolder.txtTitle.setText(childNumModel.chlidName);
        viewHolder.txtInfo.setText(childNumModel.tel);
        // familyNum is shown with the same 人 suffix as the group count.
        viewHolder.txtChildNum.setText(childNumModel.familyNum + "人");

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes child rows non-selectable, so the list does not treat them as
        // clickable choices.
        return false;
    }

    /**
     * One holder type serves both row layouts, and each layout sets only the fields it has.
     */
    private static class ViewHolder {
        public ImageView imgArrow;
        public TextView txtInfo;
        public TextView txtTitle;

        public TextView txtChildNum;

    }
}
