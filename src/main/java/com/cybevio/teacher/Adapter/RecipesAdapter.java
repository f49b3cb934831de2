package com.cybevio.teacher.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevio.common.CommonTools;
import com.cybevio.teacher.Activity.RecipesDetailActivity;
import com.cybevio.teacher.Model.Food;
import com.cybevio.teacher.R;

import java.util.ArrayList;

/**
 * 一餐的菜肴，横向排列：图片和菜名，点击查看菜肴详情
 */
public class RecipesAdapter extends RecyclerView.Adapter<RecipesAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Food> foodList;

    public RecipesAdapter(Context context, ArrayList<Food> foodList) {
        this.context = context;
        this.foodList = foodList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recipes, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Food food = foodList.get(position);
        holder.foodName.setText(food.name);
        CommonTools.ImgPcsLoad70Px(context, food.img, holder.foodImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, RecipesDetailActivity.class);
                i.putExtra("cook_id", food.cookId);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return foodList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView foodImg;
        TextView foodName;

        ViewHolder(View itemView) {
            super(itemView);
            foodImg = (ImageView) itemView.findViewById(R.id.food_img);
            foodName = (TextView) itemView.findViewById(R.id.food_name);
        }
    }
}
