/*
 * Opens a full-screen zoomable image from the first URL in the "pics" extra and closes on a single
 * tap.
 */
package com.ixrovel.remote.circle.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixrovel.remote.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 看大图：显示 intent 里 "pics" 列表的第一张，可缩放，单击关闭。
 */
public class PhotoDetailActivity extends Activity {

    public static final String KEY_PICS = "pics";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);

        PhotoView photoView = (PhotoView) findViewById(R.id.image_photo_detail);
        // A tap on the view ends the activity; zoom gestures do not.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

        List<String> pics = getIntent().getStringArrayListExtra(KEY_PICS);
        // With a missing or empty list the PhotoView stays blank, and entries after the first are
        // ignored.
        if (pics != null && !pics.isEmpty()) {
            ImageLoader.getInstance().displayImage(pics.get(0), photoView);
        }
    }
}
