/*
 * Lets the user post a text-only topic: the confirm menu action sends the entered text with the
 * user's token through CreateTopicReq. An OK response flags the topic list for refresh and closes
 * the screen, and anything else goes to errProc.
 */
package com.ixrovel.remote.circle.topic;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.homepage.CircleModel;
import com.ixrovel.remote.circle.request.CreateTopicReq;
import com.ixrovel.remote.circle.response.CreateTopicResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.util.ToastUtil;

public class CreateTextTopicActivity extends BaseExActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.edit_text)
    EditText mContentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_text);
        ButterKnife.bind(this);

        initToolBar();
    }

    private void initToolBar() {
        mToolbar.setTitle("取消");
        // The listener is on the whole toolbar, not on a navigation icon, so a tap anywhere on the
        // toolbar leaves the screen.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(mToolbar);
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

        // Menu items are still passed to the superclass after confirm runs.
        return super.onOptionsItemSelected(item);
    }

    private void confirm(){
        String text = mContentEdit.getText().toString();
        // Empty text is refused with a prompt and nothing is sent.
        if(TextUtils.isEmpty(text)){
            ToastUtil.showToast(this, "请输入文字");
            return;
        } else {
            // The request carries the token from UserInfoModel and the raw text; unlike the photo
            // screen, no URL is assembled here.
            CreateTopicReq req = new CreateTopicReq(this, UserInfoModel.getInstance().getToken(this), text);
            req.postFile(new IDataStatusChangedListener<CreateTopicResp>() {
                @Override
                public void onDataStatusChanged(BaseRequest<CreateTopicResp> data, CreateTopicResp response, int dataStatus, Throwable e) {
                    // The same callback handles success and failure; dataStatus and e are not
                    // consulted, only whether the response is OK.
                    if(BaseResponse.isOk(response)){
                        CircleModel.setNeedRefreshTopics(CreateTextTopicActivity.this, true);
                        finish();
                    } else {
                        errProc(response);
                    }
                }
            });
        }
    }
}
