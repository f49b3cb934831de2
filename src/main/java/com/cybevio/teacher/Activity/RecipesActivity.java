/*
 * Shows a day's meals in four horizontal lists (breakfast, lunch, afternoon tea, dinner) and
 * reloads them whenever a date is chosen. onCreate wires each RecyclerView to its own adapter and
 * list, then creates a DateSeletorUtils whose two callbacks each turn a CustomDate into a
 * zero-padded year-month-day string and call getRecipesData. getRecipesData requests the recipes
 * for the logged-in teacher's session and date. On success it empties all four lists and refills
 * them from the response. Each list's title and RecyclerView are shown or hidden depending on
 * whether that meal has dishes.
 */
package com.cybevio.teacher.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Model.CustomDate;
import com.cybevio.common.Utils.DateSeletorUtils;
import com.cybevio.teacher.Adapter.RecipesAdapter;
import com.cybevio.teacher.Model.Food;
import com.cybevio.teacher.Model.Meal;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecipesActivity extends BaseActivity {

    @BindView(R.id.breakfast_list)
    RecyclerView mBreakfastList;
    @BindView(R.id.afternoon_tea_list)
    RecyclerView mAfternoonList;
    @BindView(R.id.lunch_list)
    RecyclerView mLunchList;
    @BindView(R.id.dinner_list)
    RecyclerView mDinnerList;

    /**
     * The titles are indexed in this order: 0 breakfast, 1 lunch, 2 afternoon tea, 3 dinner. That
     * is not the order of the list fields above, so the success handler picks titles by these
     * indexes.
     */
    @BindViews({R.id.breakfast_title, R.id.lunch_title, R.id.afternoon_tea_title, R.id.dinner_title})
    List<TextView> mTitles;

    private DateSeletorUtils mDataUtils;

    /**
     * Each adapter is built over one of the lists below. The success handler only clears and
     * refills those same list objects and then notifies the matching adapter, so the lists must
     * never be reassigned after onCreate.
     */
    private RecipesAdapter mBreakfastAdpter, mLunchAdapter, mAfternoonAdapter, mDinnerAdapter;
    private ArrayList<Food> mBreakfastData, mLunchData, mAfternoonData, mDinnerData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes);
        setCenterTitle("食谱");
        ButterKnife.bind(this);

        // The lists must exist before the adapters are constructed, because each adapter receives
        // the list reference at construction.
        mBreakfastData = new ArrayList<>();
        mLunchData = new ArrayList<>();
        mAfternoonData = new ArrayList<>();
        mDinnerData = new ArrayList<>();

        LinearLayoutManager break_manager = new LinearLayoutManager(this);
        LinearLayoutManager lunch_manager = new LinearLayoutManager(this);
        LinearLayoutManager after_manager = new LinearLayoutManager(this);
        LinearLayoutManager dinner_manager = new LinearLayoutManager(this);

        // Every meal is a single row that scrolls sideways, so each RecyclerView needs its own
        // horizontal manager instance.
        break_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lunch_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        after_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dinner_manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mBreakfastList.setLayoutManager(break_manager);
        mLunchList.setLayoutManager(lunch_manager);
        mAfternoonList.setLayoutManager(after_manager);
        mDinnerList.setLayoutManager(dinner_manager);

        mBreakfastAdpter = new RecipesAdapter(this, mBreakfastData);
        mLunchAdapter = new RecipesAdapter(this, mLunchData);
        mAfternoonAdapter = new RecipesAdapter(this, mAfternoonData);
        mDinnerAdapter = new RecipesAdapter(this, mDinnerData);

        mBreakfastList.setAdapter(mBreakfastAdpter);
        mLunchList.setAdapter(mLunchAdapter);
        mAfternoonList.setAdapter(mAfternoonAdapter);
        mDinnerList.setAdapter(mDinnerAdapter);

        // Both the initial date and every later pick go through the same formatting and end in
        // getRecipesData, so the screen loads as soon as the selector reports its starting date.
        mDataUtils = new DateSeletorUtils(this, new DateSeletorUtils.DataUtilsListener() {
            @Override
            public void OnClick(CustomDate click_date) {
                String month;
                // Pads single-digit values so the request always gets two-digit fields; month 3
                // becomes "03" while day 12 stays "12".
                if (click_date.getMonth() < 10) {
                    month = "0" + click_date.getMonth();
                } else {
                    month = "" + click_date.getMonth();
                }

                String day;
                if (click_date.getDay() < 10) {
                    day = "0" + click_date.getDay();
                } else {
                    day = "" + click_date.getDay();
                }
                String date = click_date.getYear() + "-" + month + "-" + day;
                getRecipesData(date);
            }

            @Override
            public void OnInit(CustomDate init_date) {
                String month;
                if (init_date.getMonth() < 10) {
                    month = "0" + init_date.getMonth();
                } else {
                    month = "" + init_date.getMonth();
                }

                String day;
                if (init_date.getDay() < 10) {
                    day = "0" + init_date.getDay();
                } else {
                    day = "" + init_date.getDay();
                }
                String date = init_date.getYear() + "-" + month + "-" + day;

                getRecipesData(date);
            }
        });
    }

    /**
     * Builds the request parameters from the Teacher singleton's userId and sessionId plus the
     * formatted date, then sends the request asynchronously. The callback runs later, so
     * overlapping requests from quick date changes each clear and refill the same lists.
     */
    private void getRecipesData(String date) {
        Map<String, String> map = MddApiData.getInstance().getRecipesData(Teacher.getInstance(this).userId, Teacher.getInstance(this).sessionId, date);
        MddHttpTool.getInstance().GetRecipes(map).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject response) {

                // Cleared first so that picking another date shows only that date's meals rather
                // than adding to the previous ones. Each list is told at once, so a meal type that
                // the new date lacks or leaves empty shows no old rows.
                mBreakfastData.clear();
                mLunchData.clear();
                mAfternoonData.clear();
                mDinnerData.clear();
                mBreakfastAdpter.notifyDataSetChanged();
                mLunchAdapter.notifyDataSetChanged();
                mAfternoonAdapter.notifyDataSetChanged();
                mDinnerAdapter.notifyDataSetChanged();

                // Each element of the "data" array is parsed into a Meal. Its type chooses the
                // list it feeds: 1 breakfast, 2 lunch, 3 afternoon tea, 4 dinner. Any other type
                // is skipped by the switch.
                JsonArray mealList = response.getAsJsonArray("data");
                for (int i = 0; i < mealList.size(); i++) {
                    Meal meal = new Gson().fromJson(mealList.get(i).getAsJsonObject(), Meal.class);
                    switch (meal.type) {
                        case 1:
                            // A null or empty cookList hides that meal's title and list. Otherwise
                            // they are made visible and the dishes are appended. Visibility
                            // changes only for types present in the response, so a type missing
                            // from the response keeps the visibility set for an earlier date.
                            if (meal.cookList == null || meal.cookList.size() == 0) {
                                mTitles.get(0).setVisibility(View.GONE);
                                mBreakfastList.setVisibility(View.GONE);
                            } else {
                                mTitles.get(0).setVisibility(View.VISIBLE);
                                mBreakfastList.setVisibility(View.VISIBLE);
                                // Uses addAll rather than replacing the list, so two entries with
                                // the same type in one response both end up in the same row.
                                mBreakfastData.addAll(meal.cookList);
                                mBreakfastAdpter.notifyDataSetChanged();
                            }

                            break;
                        case 2:
                            if (meal.cookList == null || meal.cookList.size() == 0) {
                                mTitles.get(1).setVisibility(View.GONE);
                                mLunchList.setVisibility(View.GONE);
                            } else {
                                mTitles.get(1).setVisibility(View.VISIBLE);
                                mLunchList.setVisibility(View.VISIBLE);
                                mLunchData.addAll(meal.cookList);
                                mLunchAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 3:
                            if (meal.cookList == null || meal.cookList.size() == 0) {
                                mTitles.get(2).setVisibility(View.GONE);
                                mAfternoonList.setVisibility(View.GONE);
                            } else {
                                mTitles.get(2).setVisibility(View.VISIBLE);
                                mAfternoonList.setVisibility(View.VISIBLE);
                                mAfternoonData.addAll(meal.cookList);
                                mAfternoonAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 4:
                            if (meal.cookList == null || meal.cookList.size() == 0) {
                                mTitles.get(3).setVisibility(View.GONE);
                                mDinnerList.setVisibility(View.GONE);
                            } else {
                                mTitles.get(3).setVisibility(View.VISIBLE);
                                mDinnerList.setVisibility(View.VISIBLE);
                                mDinnerData.addAll(meal.cookList);
                                mDinnerAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }

            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }
}
