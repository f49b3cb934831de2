package me.iwf.photopicker;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Part of the PhotoPicker stand-in (see {@link PhotoPreview}): the photos full screen, one a page,
 * opened at the current one; the title shows "n/total".
 */
public class PhotoPreviewActivity extends AppCompatActivity {
    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        ViewPager pager = new ViewPager(this);
        pager.setId(android.R.id.list);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page here is a plain ImageView, so it cannot be pinch-zoomed and no delete
                // action is offered, unlike the PhotoPicker library's preview, which shows its
                // pages in PhotoView and can delete photos when asked to.
                ImageView image = new ImageView(PhotoPreviewActivity.this);
                Picasso.with(PhotoPreviewActivity.this).load(new File(photos.get(position))).fit().centerInside().into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle((position + 1) + "/" + photos.size());
            }
        });
        int current = getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);
        pager.setCurrentItem(current);
        setTitle((current + 1) + "/" + photos.size());
        setContentView(pager);
    }
}
