// Stand-in for the photoselector library's PhotoSelectorActivity: a plain picker. It lists the
// images in MediaStore (newest first), lets the user tick up to "key_max" minus "totalPhotosNum"
// (ints, defaults 9 and 0) of them and returns RESULT_OK with extra "photos", an ArrayList of
// PhotoModel. Back returns RESULT_CANCELED and no data.
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.photoselector.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorActivity extends Activity {

    private final List<String> mPaths = new ArrayList<>();
    private ListView mList;
    private Button mDone;
    private int mLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra("key_max", 9);
        mLimit = Math.max(0, max - getIntent().getIntExtra("totalPhotosNum", 0));
        setTitle("选择图片");

        loadImages();
        List<String> names = new ArrayList<>();
        for (String path : mPaths) {
            // Each row shows only the file name in a checkable list, unlike the library's picker,
            // which shows the photos as a grid of thumbnails.
            names.add(new File(path).getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList.isItemChecked(position) && checkedCount() > mLimit) {
                    mList.setItemChecked(position, false);
                }
                updateDone();
            }
        });
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mList.setEmptyView(empty);

        mDone = new Button(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        root.addView(mDone, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        updateDone();

        setContentView(root);
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media.DATA }, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    mPaths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no media provider or no permission: an empty list
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private int checkedCount() {
        int count = 0;
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; checked != null && i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    private void updateDone() {
        mDone.setText("确定(" + checkedCount() + "/" + mLimit + ")");
    }

    private void finishWithSelection() {
        ArrayList<PhotoModel> photos = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; checked != null && i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                photos.add(new PhotoModel(mPaths.get(checked.keyAt(i))));
            }
        }
        Intent data = new Intent();
        data.putExtra("photos", photos);
        setResult(RESULT_OK, data);
        finish();
    }
}
