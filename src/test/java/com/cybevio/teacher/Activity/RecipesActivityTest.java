/*
 * Checks the recipes screen: tapping a day in the week picker loads that day's meals, and a meal
 * with no dishes hides its title and list. A dish opens the detail screen, and the detail's
 * picture opens the image viewer with the picture's URL. Each day switch waits until requestNum is
 * back to zero and an expected dish shows, so the assertions never read the previous day's views.
 */
package com.cybevio.teacher.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cybevio.common.ArrayImageActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipesActivityTest extends ServerCase {

    @Test
    public void pickedDayShowsItsMealsEmptyOnesHiddenAndDishOpensDetail() {
        login();
        RecipesActivity recipes = Robolectric.buildActivity(RecipesActivity.class).setup().get();
        // The initial load must settle before a day is tapped, so its reply cannot land after the
        // chosen day's.
        waitFor(() -> MddHttpTool.requestNum == 0);
        ViewGroup week = recipes.findViewById(R.id.date_picker);

        // 周一 of this week
        week.getChildAt(0).performClick();
        waitFor(() -> MddHttpTool.requestNum == 0 && texts(recipes).contains("肉末面条"));
        // The heading is built from this week's Monday as year年month月day日, with month and day not
        // zero-padded.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        List<String> shown = texts(recipes);
        assertTrue(shown.contains(monday.getYear() + "年" + monday.getMonthValue() + "月" + monday.getDayOfMonth() + "日"));
        assertTrue(shown.containsAll(Arrays.asList("早餐", "小米南瓜粥", "鸡蛋饼", "午餐", "番茄炒蛋", "午点", "香蕉牛奶", "晚餐")));

        // 周三 has no dinner: its title and list are hidden
        week.getChildAt(2).performClick();
        waitFor(() -> MddHttpTool.requestNum == 0 && texts(recipes).contains("紫菜蛋花汤"));
        shown = texts(recipes);
        // The dinner title and Monday's dinner dish must both be gone; this catches both a hidden
        // list left unhidden and stale rows kept from the previous day.
        assertFalse(shown.contains("晚餐"));
        assertFalse(shown.contains("肉末面条"));
        assertTrue(shown.containsAll(Arrays.asList("早餐", "苹果", "午点")));

        RecyclerView breakfast = recipes.findViewById(R.id.breakfast_list);
        // Wednesday's first breakfast dish is the one whose detail is checked below.
        breakfast.getChildAt(0).performClick();
        Intent next = shadowOf(recipes).getNextStartedActivity();
        assertEquals(RecipesDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is fed to a new activity, so the detail screen gets exactly the
        // extras the recipes screen passed.
        RecipesDetailActivity detail = Robolectric.buildActivity(RecipesDetailActivity.class, next).setup().get();
        waitFor(() -> texts(detail).contains("菜名：小米南瓜粥"));
        assertTrue(texts(detail).containsAll(Arrays.asList("食材：小米、南瓜", "软糯香甜，养胃易消化。")));
        detail.findViewById(R.id.food_img).performClick();
        Intent img = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArrayImageActivity.class.getName(), img.getComponent().getClassName());
        // Only the path ending is compared, leaving the host part to whatever address the server
        // runs on.
        assertTrue(img.getStringArrayExtra("Imgs")[0].endsWith("/files/food_1.jpg"));
    }
}
