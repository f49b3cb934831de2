package com.cybevio.teacher.Activity.SchoolActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.Adapter.TourAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Model.IntentModel;
import com.cybevio.common.Model.TourModel;
import com.cybevio.common.TourWebViewActivity;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.ArrayList;
import java.util.Map;

/**
 * 说    明：亲子游列表，点击进入活动详情网页
 */

public class TourMainActivity extends BaseActivity {

    ListView mListView;
    ArrayList<TourModel> mTours;
    TourAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_main);
        setCenterTitle("亲子游");

        mTours = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.list_view);
        mAdapter = new TourAdapter(this, mTours);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TourModel tour = mTours.get(position);
                IntentModel model = new IntentModel();
                model.id = tour.id;
                model.title = tour.title;
                model.url = tour.detailUrl;
                Intent i = new Intent(TourMainActivity.this, TourWebViewActivity.class);
                i.putExtra(TourWebViewActivity.INTENTMODEL, model);
                startActivity(i);
            }
        });
        getTourList();
    }

    private void getTourList() {
        Map<String, String> data = MddApiData.getInstance().getLogoutData(Teacher.getInstance(this).userId,
                Teacher.getInstance(this).sessionId);
        MddHttpTool.getInstance(this).GetTourList(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                JsonArray tours = data.get("data").getAsJsonArray();
                for (int i = 0; i < tours.size(); i++) {
                    mTours.add(new Gson().fromJson(tours.get(i).getAsJsonObject(), TourModel.class));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }
}
