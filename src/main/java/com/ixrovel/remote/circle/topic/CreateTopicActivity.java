/*
 * Offers three ways to start a new topic: a text-only topic, photos picked in the gallery
 * selector, or a photo taken with the camera. Each way opens another activity and closes this one.
 * For a capture, the camera is given a file Uri before launch; mUri keeps it, and it is saved
 * across recreation so onActivityResult can still find it. Both photo paths wrap file paths in
 * PhotoModel objects and pass the list to CreatePhotoTopicActivity as a Serializable extra. The
 * directory helpers use external storage when it is mounted and the app cache otherwise, creating
 * folders as needed.
 */
package com.ixrovel.remote.circle.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropParams;

public class CreateTopicActivity extends BaseActivity {

    @Bind(R.id.rl_create_topic)
    RelativeLayout mRlCreateTopic;
    @Bind(R.id.text_text)
    TextView mTextText;
    @Bind(R.id.text_select)
    TextView mSelectText;
    @Bind(R.id.text_take)
    TextView mTakeTake;

    /**
     * Request code for the photo selector. The camera launch uses the literal 123, and
     * onActivityResult tells the two apart by these values.
     */
    private final static int PHOTO_SELECT_CODE = 0;

    private final static String KEY_CAMERA_URI = "camera_uri";

    /**
     * File Uri the camera app is told to write to. gotoTake sets it, and it is read back when the
     * capture result arrives.
     */
    private Uri mUri;

    private CropHandler mCropHandler;
    CropParams mCropParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be destroyed while the camera app is in front. Restoring the Uri here
        // lets the later capture result still resolve to the file.
        if (savedInstanceState != null) {
            mUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }
        setContentView(R.layout.activity_create_topic);
        ButterKnife.bind(this);

        initText();

        initCropper();
    }

    private void initText() {
        mRlCreateTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCreateText();
            }
        });

        mSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSelectPhotos();
            }
        });

        mTakeTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTake();
            }
        });
    }

    private void initCropper() {
        // Sets JPEG as the crop output. The handler treats a successful crop like a camera capture
        // and forwards the cropped Uri to gotoCreateFromTake; a cancelled or failed crop is only
        // logged.
        mCropParams = new CropParams();
        mCropParams.outputFormat = Bitmap.CompressFormat.JPEG.toString();

        mCropHandler = new CropHandler() {
            @Override
            public void onPhotoCropped(Uri uri) {
                LogUtil.e(getClass().toString(), uri.toString());
                gotoCreateFromTake(uri.toString());
            }

            @Override
            public void onCropCancel() {
                LogUtil.e(getClass().toString(), "crop cancel");
            }

            @Override
            public void onCropFailed(String message) {
                LogUtil.e(getClass().toString(), "crop failed");
            }

            @Override
            public CropParams getCropParams() {
                return mCropParams;
            }

            @Override
            public Activity getContext() {
                return CreateTopicActivity.this;
            }
        };
    }

    private void gotoCreateText() {
        Intent intent = new Intent(this, CreateTextTopicActivity.class);
        startActivity(intent);

        // Finishing removes this chooser from the back stack, so leaving the next screen does not
        // return here.
        finish();
    }

    private void gotoSelectPhotos() {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        // Passes 9 to the selector under "key_max"; its result comes back under PHOTO_SELECT_CODE.
        intent.putExtra("key_max", 9);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, PHOTO_SELECT_CODE);
    }

    private void gotoTake() {
        // The capture file lives on external storage, so when no media is mounted the user gets a
        // toast and the camera is not launched.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showToast(this, "没有sd卡");
            return;
        }
        String path = getSecondDir(this, "photos");
        // The file name is the current time in milliseconds plus ".png", for example
        // ".../ddtc/photos/<millis>.png".
        File file = new File(path + "/" + new Date().getTime() +".png");
        mUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, 123);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_SELECT_CODE) {
            // Returns early when the selector sends back no intent or no extras. The result code
            // is not read here, so any result that carries a non-empty "photos" list goes on.
            if (data == null || data.getExtras() == null) {
                return;
            }

            @SuppressWarnings("unchecked")
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (photos == null || photos.isEmpty()) {
                return;
            }

            gotoCreatePhotos(photos);
        } else if (requestCode == 123) {
            // Only RESULT_OK is handled. By then the camera has written to mUri, which gotoTake
            // set or onCreate restored.
            if (resultCode == RESULT_OK) {
                gotoCreateFromTake(mUri.toString());
            }
        }
    }

    private void gotoCreatePhotos(List<PhotoModel> photoModels) {
        Intent intent = new Intent(this, CreatePhotoTopicActivity.class);
        intent.putExtra("com.ixrovel.ddtc.circle.topic.CreatePHotoTopicActivity.photos", (Serializable) photoModels);
        startActivity(intent);

        finish();
    }

    /**
     * Example: in "file:/x/y.png" the first ':' is at index 4, so substring(5) gives "/x/y.png". A
     * string with no ':' gives indexOf -1 and is kept whole. The one-item list is sent under the
     * same extra key that gotoCreatePhotos uses.
     */
    private void gotoCreateFromTake(String filePath) {
        // drop the uri scheme prefix ("file:") to get the plain path
        PhotoModel photoModel = new PhotoModel(filePath.substring(filePath.indexOf(":") + 1));
        List<PhotoModel> photoModels = new ArrayList<>();
        photoModels.add(photoModel);

        Intent intent = new Intent(this, CreatePhotoTopicActivity.class);
        intent.putExtra("com.ixrovel.ddtc.circle.topic.CreatePHotoTopicActivity.photos", (Serializable) photoModels);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera Uri, which may be null, so that onCreate can restore it.
        outState.putParcelable(KEY_CAMERA_URI, mUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returns a path ending in "/ddtc/". It points under external storage when that is mounted and
     * under the app cache dir otherwise, and the folder is created first if it does not exist.
     */
    public String getBaseDir(Context context) {
        String dir = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory() + "/ddtc/";
        } else {
            dir = context.getCacheDir().getAbsolutePath() + "/ddtc/";
        }

        File basedir = new File(dir);
        if (!basedir.exists()) {
            basedir.mkdirs();
        }

        return dir;
    }

    /**
     * Appends dirname directly because the base path already ends with '/'. For example, "photos"
     * gives ".../ddtc/photos" with no trailing slash, so callers add their own separator.
     */
    public String getSecondDir(Context context, String dirname) {
        String basedir = getBaseDir(context);
        String dir = basedir + dirname;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        return dir;
    }
}
