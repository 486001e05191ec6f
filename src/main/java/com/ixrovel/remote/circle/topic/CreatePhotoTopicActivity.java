/*
 * Lets the user compose a topic from text and up to nine photos and post it to the circle service.
 * Photos arrive from the launching intent and from the photo picker and accumulate in
 * mPhotoModelList. The grid adapter reads that same list through its listener, so the activity
 * notifies the adapter after each change. Confirming uploads the photo files to a URL carrying the
 * token, the topic JSON and client details, on a background thread; an OK reply closes the screen
 * and any other outcome goes to errProc.
 */
package com.ixrovel.remote.circle.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.DdtcApplication;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.circle.homepage.CircleModel;
import com.ixrovel.remote.circle.homepage.OkhttpUploadModel;
import com.ixrovel.remote.circle.response.CreateTopicResp;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.util.CircleWebConfig;
import com.ixrovel.remote.util.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class CreatePhotoTopicActivity extends BaseExActivity {

    /**
     * Intent extra key for a serializable list of PhotoModel to preload into the grid, read once
     * in initPhotos.
     */
    public final static String KEY_PHOTOS = "com.ixrovel.ddtc.circle.topic.CreatePHotoTopicActivity.photos";

    @Bind(R.id.layout_recycler)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.edit_text)
    EditText mContentEdit;

    /**
     * Holds the photos in display and upload order; the adapter reads it through getImageUrlList
     * on every count and bind, and the upload thread iterates it.
     */
    private List<PhotoModel> mPhotoModelList = new ArrayList<>();

    /**
     * Matches the request code 0 passed to startActivityForResult in gotoSelectPhotos; if only one
     * of them changed, onActivityResult would ignore the picker's result.
     */
    private static final int PHOTO_SELECT_CODE = 0x00;

    private CreatePhotoRecyclerAdapter mCreatePhotoRecyclerAdapter;

    private OkhttpUploadModel uploadModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_photo_topic);
        ButterKnife.bind(this);

        initPhotos();

        initToolBar();
        initRecyclerView();

        initOkhttpUploadModel();
    }

    private void initOkhttpUploadModel() {
        uploadModel = new OkhttpUploadModel();
    }


    private void initPhotos(){
        // The extra is optional; without it the screen starts with an empty grid showing only the
        // add cell.
        List<PhotoModel> photos = (List) getIntent().getSerializableExtra(KEY_PHOTOS);
        if(photos!=null){
            mPhotoModelList.addAll(photos);
        }
    }

    private void initToolBar() {
        mToolbar.setTitle("取消");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_create_text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_confirm:
                confirm();
                break;
        }

        // After confirm runs, the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void initRecyclerView() {
        // Four columns, so nine photos fill two rows and one cell of a third, and with fewer than
        // nine the add cell follows the last photo.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        mCreatePhotoRecyclerAdapter = new CreatePhotoRecyclerAdapter(new CreatePhotoRecyclerAdapter.CreatePhotoAdapterListener() {
            @Override
            public Context getContextEx() {
                return CreatePhotoTopicActivity.this;
            }

            @Override
            public void gotoSelect() {
                gotoSelectPhotos();
            }

            @Override
            public List<PhotoModel> getImageUrlList() {
                return mPhotoModelList;
            }
        });
        mRecyclerView.setAdapter(mCreatePhotoRecyclerAdapter);
    }

    private void confirm() {

        final String text = mContentEdit.getText().toString();
        // Posting needs text or at least one photo; text with an empty list still uploads, with an
        // empty path list.
        if (TextUtils.isEmpty(text) && mPhotoModelList.isEmpty()) {
            ToastUtil.showToast(this, "请选择图片或输入文字");
            return;
        } else {
            // The path list is built and the upload started on a new thread, while the loading
            // indicator is requested on the calling thread right after the start.
            Thread uploadThread = new Thread(){
                @Override
                public void run() {
                    List<String> photos = new ArrayList<>();
                    // Only the original file paths are sent, in list order.
                    for(PhotoModel m : mPhotoModelList){
                        photos.add(m.getOriginalPath());
                    }
                    uploadModel.uploadFile(getUrl(text), photos, new OkhttpUploadModel.UploadCallback() {
                        @Override
                        public void onFailure(IOException e) {
                            Log.i("图片上传失败", "e.getMessage()=" + e.getMessage() + " \n e.getLocalizedMessage() = " + e.getLocalizedMessage());
                            hideLoading();
                            // A transport failure has no response, so errProc gets null.
                            errProc(null);
                        }
                        @Override
                        public void onResponse(Response response) {
                            CreateTopicResp resp = null;
                            try {
                                String body = response.body().string();
                                Log.i("图片上传成功", body);
                                // If reading or parsing the body throws, resp stays null and is
                                // passed to isOk and errProc as null.
                                resp = JSON.parseObject(body, CreateTopicResp.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // As for a text topic, only an OK response flags the topic list for
                            // refresh and closes the screen. Every other outcome goes to errProc
                            // and the screen stays open.
                            hideLoading();
                            if (BaseResponse.isOk(resp)) {
                                CircleModel.setNeedRefreshTopics(CreatePhotoTopicActivity.this, true);
                                finish();
                            } else {
                                errProc(resp);
                            }
                        }
                    });
                }
            };
            uploadThread.start();
            sendLoadingMsg();
        }
    }

    private void gotoSelectPhotos(){
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        // Passes the same cap of nine that the adapter uses for its add cell, plus the current
        // count; with 4 photos chosen the extras are key_max 9 and totalPhotosNum 4.
        intent.putExtra("key_max", 9);
        intent.putExtra("totalPhotosNum", mPhotoModelList.size());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.startActivityForResult(intent, 0);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==PHOTO_SELECT_CODE){
            // Results without extras are ignored; otherwise new photos are appended after those
            // already present and never replace them.
            if((data==null)||data.getExtras()==null)
                return;
            List<PhotoModel> photos = (List) data.getExtras().getSerializable("photos");
            if(photos==null||photos.isEmpty()){
                return;
            }
            mPhotoModelList.addAll(photos);
            mCreatePhotoRecyclerAdapter.notifyDataSetChanged();
        }

    }

    private String getUrl(String text) {
        Topic mTopic = new Topic();
        mTopic.text = text;
        // Builds host plus /topic/createTopic with query parameters; topic is a Topic with only
        // text set, serialized to JSON and URL-encoded, and OSVersion is Android: followed by the
        // OS release, also encoded, while the token is inserted unencoded.
        String url = String.format("%s?token=%s&topic=%s&appVersion=%s&OSVersion=%s&requestSource=%s",
                CircleWebConfig.getHost() + "/topic/createTopic",
                UserInfoModel.getInstance().getToken(this),
                URLEncoder.encode(JSON.toJSONString(mTopic)),
                URLEncoder.encode(DdtcApplication.getAppVersionName(this)),
                URLEncoder.encode("Android:" + Build.VERSION.RELEASE),
                "app");
        return url;
    }
}
