/*
 * Shows one dish's details: its name, ingredients, remarks and picture. onCreate takes the dish id
 * from the launching intent's "cook_id" extra and immediately calls getCookInfo. getCookInfo
 * requests that dish with the Teacher singleton's userId and sessionId, parses the response's
 * "data" object into a Food, and fills the three text views and the image.
 */
package com.cybevio.teacher.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.teacher.Model.Food;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.List;
import java.util.Map;

public class RecipesDetailActivity extends BaseActivity {

    /**
     * The text views are indexed 0 name, 1 materials, 2 remarks, matching the order of ids here.
     */
    @BindViews({R.id.food_name, R.id.food_material, R.id.remarks})
    List<TextView> mTextList;

    @BindView(R.id.food_img)
    ImageView mFoodImg;

    String mCookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes_detail);
        setCenterTitle("菜肴详情");
        ButterKnife.bind(this);

        // The launching intent must carry an extras bundle; without one, getExtras() returns null
        // and this line throws before any request is made.
        mCookId = getIntent().getExtras().getString("cook_id");

        getCookInfo();
    }

    private void getCookInfo() {
        Map<String, String> map = MddApiData.getInstance().getFoodInfoDetail(Teacher.getInstance(this).userId, Teacher.getInstance(this).sessionId,
                mCookId);
        MddHttpTool.getInstance().GetFoodInfo(map).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject response) {
                JsonObject json = response.get("data").getAsJsonObject();
                Food food = new Gson().fromJson(json, Food.class);
                // Name and materials are inserted into formatted string resources. The description
                // is shown as received.
                mTextList.get(0).setText(getResources().getString(R.string.food_name, food.name));
                mTextList.get(1).setText(getResources().getString(R.string.food_material, food.materials));
                mTextList.get(2).setText(food.desc);

                // Passes the dish's img value and the target ImageView to CommonTools.ImgPcsLoad,
                // using the activity as the context.
                CommonTools.ImgPcsLoad(RecipesDetailActivity.this,food.img,mFoodImg);

            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });

    }
}
