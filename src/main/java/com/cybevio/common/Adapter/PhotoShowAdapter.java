/*
 * Shows a grid of photo thumbnails from a list of image paths and opens a full-screen viewer when
 * one is tapped. The constructor and notifyDataSetChanged both rebuild imgs, an array of full URLs
 * made by joining Constant.Album_Base_Url and each path with a slash. The viewer gets that whole
 * array, while the thumbnail loader gets the raw path. The path list is shared with the caller, so
 * after changing it the caller must call notifyDataSetChanged to keep imgs in step.
 */
package com.cybevio.common.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cybevio.common.ArrayImageActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.common.Constant;
import com.cybevio.common.R;

import java.util.ArrayList;

public class PhotoShowAdapter extends BaseAdapter {
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // This is rebuilt after the super call, and the click listeners read imgs only when
        // tapped, so they see the new array. For paths "a.jpg" and "b.jpg" it holds base+"/a.jpg"
        // and base+"/b.jpg".
        imgs=new String[imgLists.size()];
        for(int i=0;i<imgLists.size();i++){
            imgs[i]= Constant.Album_Base_Url +"/"+imgLists.get(i);
        }
    }

    Context mContext;
    ArrayList<String> imgLists;
    private LayoutInflater listContainer;
    private String[] imgs;

    public PhotoShowAdapter(Context context, ArrayList<String> imgLists) {
        this.mContext = context;
        this.imgLists = imgLists;
        // A list holding one blank entry stands for no photos. It is cleared in place, which also
        // empties the caller's list.
        if(this.imgLists.size()==1&&this.imgLists.get(0).trim().equals("")){
            this.imgLists.clear();
        }
        listContainer = LayoutInflater.from(context);
        imgs=new String[imgLists.size()];
        for(int i=0;i<imgLists.size();i++){
            imgs[i]=Constant.Album_Base_Url +"/"+imgLists.get(i);
        }
    }

    @Override
    public int getCount() {
        return imgLists.size();
    }

    @Override
    public Object getItem(int position) {
        return imgLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds only the holder of the row bound most recently, since getView reassigns it on every
     * call.
     */
    private ViewHolder viewHolder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.photo_select_item,
                    null);
            viewHolder= new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommonTools.ImgPcsLoad70Px(mContext,
                imgLists.get(position), viewHolder.img);
        // Each bind replaces the listener, so a recycled view opens the viewer at its current
        // position with the whole URL array.
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mContext, ArrayImageActivity.class);
                i.putExtra("Imgs",imgs);
                i.putExtra("Statr_pos",position);
                mContext.startActivity(i);
            }
        });
        return convertView;
    }
    private static class ViewHolder
    {
        ImageView img;
        public ViewHolder(View view)
        {
            img = (ImageView) view.findViewById(R.id.image);
        }
    }
}
