package me.iwf.photopicker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Part of the PhotoPicker stand-in (see {@link PhotoPicker}): a grid of the device's images from
 * MediaStore, newest first. A tap chooses or un-chooses a photo, up to the count asked for;
 * "完成" returns the chosen paths in the order chosen. The grid's id is android.R.id.list, the
 * button's android.R.id.button1.
 */
public class PhotoPickerActivity extends AppCompatActivity {
    private ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private GridView grid;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        String selection = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, true)
                ? null : MediaStore.Images.Media.MIME_TYPE + "!='image/gif'";
        // All images go into one flat grid, whereas the library's picker also groups them by
        // folder and lets the user switch between folders.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }

        int columns = getIntent().getIntExtra(PhotoPicker.EXTRA_GRID_COLUMN, 3);
        final int size = getResources().getDisplayMetrics().widthPixels / columns;
        grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(columns);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(PhotoPickerActivity.this);
                    image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setPadding(6, 6, 6, 6);
                }
                // 选中的图片加蓝色边框
                image.setBackgroundColor(selected.contains(getItem(position)) ? 0xFF3F8EF5 : Color.TRANSPARENT);
                Picasso.with(PhotoPickerActivity.this).load(new File(getItem(position)))
                        .resize(size, size).centerCrop().into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                } else {
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((ArrayAdapter<?>) grid.getAdapter()).notifyDataSetChanged();
                done.setText("完成(" + selected.size() + "/" + maxCount + ")");
            }
        });

        done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("完成(0/" + maxCount + ")");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
                finish();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done);
        setContentView(layout);
    }
}
