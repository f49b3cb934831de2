/*
 * Draws a pie chart whose slices are offset from the center by a fixed margin. setDatas turns the
 * values into sweep angles proportional to their share of the total, onMeasure records the view
 * size, and onDraw derives the center and radius, then calls drawPie once per slice in order.
 * drawPie advances the shared start_angle by each sweep, so every slice begins where the previous
 * one ended. With no data or a zero total, a plain gray oval is drawn instead.
 */
package com.cybevio.common.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.cybevio.common.CommonTools;
import com.cybevio.common.R;

public class SolidPie extends View {

    //饼状图中圆形的圆心
    private float[] center = new float[]{0, 0};
    /**
     * Set from CommonTools.dip2px(context, 10); it both shrinks the radius and sets how far each
     * slice shifts from the center.
     */
    private float pie_margin = CommonTools.dip2px(this.getContext(), 10);
    private float width;
    private float radius = 0;
    private float height;
    private float total;
    private float[] datas;
    /**
     * Slice colors, reused in a cycle when there are more slices than colors.
     */
    private int[] colors = new int[]{0xFF4ED471, 0xFFF5A623, 0xFFF57831, getResources().getColor(R.color.CourseTab_Manual), getResources().getColor(R.color.SUCCESS)};
    //起始角度
    private float start_angle = -90;
    private float rate = (float) 0.8;

    public SolidPie(Context context) {
        super(context);
    }

    public SolidPie(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SolidPie(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SolidPie(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Also covers empty input, where total is 0; the gray oval fills the whole measured
        // rectangle with no margin.
        if (datas == null || total == 0) {   //无数据或数据总和为0则画个灰色的圆
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.GRAY);
            RectF r = new RectF(0, 0, width, height);
            canvas.drawArc(r, 0, 360, true, paint);
        } else {
            center[0] = width / 2;
            center[1] = height / 2;
            // The radius uses the shorter side; for example, a 400 by 300 view gets 150 minus
            // pie_margin.
            if (width >= height) radius = height / 2 - pie_margin;    //设置半径
            else radius = width / 2 - pie_margin;
            for (int i = 0; i < datas.length; i++) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                //扇状图的颜色
                paint.setColor(colors[i % colors.length]);
                drawPie(canvas, paint, datas[i]);        //画扇状图
            }
        }
    }

    private void drawPie(Canvas canvas, Paint paint, float angle) {
        float[] new_center = center.clone();
        // Moves this slice's center by pie_margin opposite the direction of its start angle; at
        // -90, cos is 0 and sin is -1, so the center moves down by pie_margin.
        new_center[0] = center[0] - (float) (pie_margin * Math.cos(Math.toRadians(start_angle)));
        new_center[1] = center[1] - (float) (pie_margin * Math.sin(Math.toRadians(start_angle)));
        RectF r = new RectF(new_center[0] - radius, new_center[1] - radius, new_center[0] + radius, new_center[1] + radius);
        canvas.drawArc(r, start_angle, angle, true, paint);
        // Advancing the shared angle is what chains slices, so calls must follow the order of
        // datas.
        start_angle += angle;
    }

    public void setDatas(float... d) {
        datas = new float[d.length];
        total = 0;
        int i;
        for (i = 0; i < d.length; i++) {
            // The total is summed before conversion because each angle needs the full sum.
            total += d[i];
        }
        for (i = 0; i < d.length; i++) {
            // Converts each value to degrees; for example, 1, 1 and 2 sum to 4 and become 90, 90
            // and 180. A zero total gives non-finite angles, which onDraw avoids by taking the
            // gray branch.
            datas[i] = d[i] / total * 360;
        }
    }

    public void setDatas(String... f) {
        datas = new float[f.length];
        total = 0;
        int i;
        for (i = 0; i < f.length; i++) {
            // Each string is parsed twice, and non-numeric text throws NumberFormatException.
            total += Float.valueOf(f[i]);
            datas[i] = Float.valueOf(f[i]);
        }
        for (i = 0; i < datas.length; i++) {
            datas[i] = datas[i] / total * 360;
        }
    }

    /**
     * 设置扇区颜色
     *
     * @param id 颜色值
     */
    public void setColors(@IdRes int... id) {
        // Replaces the whole palette; onDraw takes entries modulo its length.
        colors = id;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the measured size for onDraw, which has no other source for width and height.
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
    }

}
