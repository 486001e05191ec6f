/*
 * Shows the user's circle messages in a RecyclerView and loads them from the server in pages.
 * onCreate binds the views and requests the "fresh" messages. Tapping either the standalone
 * history prompt or the adapter's footer requests "all" messages and sets isHistoryNews; after
 * that, an idle scroll that reaches the last row fetches the next "all" page. Every successful
 * response is appended to mCircleNewsList, the same list object the adapter reads, so the adapter
 * is built on the first success and only notified afterwards. The toolbar menu calls
 * CircleModel.reqDeleteFreshInfo and empties that list when the call completes.
 */
package com.ixrovel.remote.circle.topicnews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.entity.FreshInformation;
import com.ixrovel.remote.circle.homepage.CircleModel;
import com.ixrovel.remote.circle.notification.NotificationActivity;
import com.ixrovel.remote.circle.request.QueryMyFreshInfoReq;
import com.ixrovel.remote.circle.response.QueryMyFreshInfoResp;
import com.ixrovel.remote.circle.topic.TopicActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  话题资讯(消息)页面
 */
public class TopicNewsActivity extends BaseExActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.layout_recycler)
    RecyclerView mRecyclerView;
    @Bind(R.id.rl_old_info)
    RelativeLayout mRlOldInfo;

    @Bind(R.id.tv_old_info)
    TextView mTvOldInfo;

    private TopicNewsRecyclerAdapter mTopicNewsRecyclerAdapter;
    /**
     * Shared by reference with the adapter; its size is also sent with each request, so new items
     * follow those already held.
     */
    private List<FreshInformation> mCircleNewsList = new ArrayList<>();
    /**
     * Set once a history load is requested; until then, scrolling to the bottom loads nothing
     * more.
     */
    private boolean isHistoryNews = false;
    /**
     * True while a page request is waiting for its response.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_news);
        // Must run before initToolBar and initView, which use the bound fields.
        ButterKnife.bind(this);
        initToolBar();
        initView();
        reqFreshInformation("fresh");
        // The scroll listener is attached before any adapter exists; it reads the adapter only
        // when a scroll event arrives.
        initTopicsScorll() ;
    }

    private void initView() {
        mTvOldInfo.setText(Html.fromHtml("<u>点击查看历史消息</u>"));
        mTvOldInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the "all" type with the current list size, so the history rows are
                // appended after those already shown.
                reqFreshInformation("all");
                isHistoryNews = true;
            }
        });
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {

        mToolbar.setTitle("消息");
        mToolbar.inflateMenu(R.menu.menu_cleaninfo_circle);
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                    // Every item of the menu triggers the delete, since the item is never checked;
                    // returning false leaves the click marked as not consumed.
                    reqDeleteFreshInfo();
                return false;
            }
        });
    }

    /**
     * 初始化RecyclerView相关的view
     */
    private void initRecycler(boolean isNewInfo) {
        // Called only while mTopicNewsRecyclerAdapter is null, so the layout manager and the
        // divider are set up once, and the adapter is created around the already filled list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new
                HorizontalDividerItemDecoration.Builder(this).build());
        mTopicNewsRecyclerAdapter = new TopicNewsRecyclerAdapter(this, mCircleNewsList,
                new TopicNewsRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterItemClick(FreshInformation freshInformation) {
                // Notification messages open NotificationActivity with their title; every other
                // type opens TopicActivity and passes the topic and its user as extras.
                if (freshInformation.freshType.equals ("notification")) {
                    Intent intent = new Intent(TopicNewsActivity.this, NotificationActivity.class);
                    intent.putExtra("com.ixrovel.ddtc.circle.notification.NotificationActivity.title",
                            freshInformation.notificationTitle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TopicNewsActivity.this, TopicActivity.class);
                    intent.putExtra("com.ixrovel.ddtc.circle.topic.TopicActivity.topic", freshInformation.topic);
                    intent.putExtra("com.ixrovel.ddtc.circle.topic.TopicActivity.user", freshInformation.topic.user);
                    startActivity(intent);
                }
            }

            @Override
            public void onAdapterOldClick() {
                reqFreshInformation("all");
                isHistoryNews = true;
            }
        });
        mRecyclerView.setAdapter(mTopicNewsRecyclerAdapter);
    }

    /**
     * 列表滚动到底部时加载更多历史消息
     */
    private void initTopicsScorll() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mLastVisibleItem = 0;
            private int mFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next history page only when all of these hold: scrolling has stopped,
                // the last row is visible, the list is scrolled away from the top and history mode
                // is on. isLoading blocks a second request while one is pending. For example, with
                // 40 rows the last visible position must be 39.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLastVisibleItem + 1 == mTopicNewsRecyclerAdapter.getItemCount() &&
                        mFirstVisibleItem!= 0 && isHistoryNews && !isLoading) {

                    reqFreshInformation("all");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Relies on the LinearLayoutManager set in initRecycler; the positions are cached
                // here because onScrollStateChanged receives none.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                mFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                mLastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void reqFreshInformation(final String type) {

        // Sends the number of items already held, so after 40 items the value is "40", together
        // with a fixed 20 and the type.
        QueryMyFreshInfoReq req = new QueryMyFreshInfoReq(this,
                UserInfoModel.getInstance().getToken(this),
                String.valueOf(mCircleNewsList.size()),
                String.valueOf(20), type);
        // Cleared again in the callback whatever the outcome, so a failed request does not block
        // later scroll loads.
        isLoading = true;
        req.get (new IDataStatusChangedListener<QueryMyFreshInfoResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryMyFreshInfoResp> data,
                                            QueryMyFreshInfoResp response,
                                            int dataStatus, Throwable e) {
                isLoading = false;
                if (BaseResponse.isOk(response)) {

                    // Tags each item with the type of request that fetched it; the adapter counts
                    // these tags to decide row shading and whether to show its history footer.
                    boolean isNewInfo = "fresh".equals(type);
                    List<FreshInformation> list = response.freshInformations;
                    //  type 为 fresh(最新消息) 或 all(历史消息)
                    for (FreshInformation item : list) {
                        item.isNewInfo =isNewInfo;
                    }
                    mCircleNewsList.addAll(list) ;
                    if (mTopicNewsRecyclerAdapter == null) {
                        initRecycler(isNewInfo);
                    } else {
                        mTopicNewsRecyclerAdapter.setIsNewInfo(isNewInfo);
                        // Once the adapter exists, every further success removes its history
                        // footer.
                        mTopicNewsRecyclerAdapter.setHasMoreHistoryInfo(false);
                        mTopicNewsRecyclerAdapter.notifyDataSetChanged() ;
                    }
                    // A successful response always replaces the history prompt with the list, even
                    // when it brings no items.
                    mRlOldInfo.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // Error 2402 leaves the current views as they are. Any other failure shows the
                    // history prompt and hides the list when no items are listed yet.
                    if (response != null && response.errNo.equals("2402")) {
                        // 错误码 2402 时弹出服务端返回的提示
                        Toast.makeText(TopicNewsActivity.this,
                                response.errMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        errProc (response);
                    //  没有消息可显示时, 提示用户点击查看历史消息
                        if (mCircleNewsList.isEmpty()) {
                            mRlOldInfo.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


    private void reqDeleteFreshInfo() {

        String token = UserInfoModel.getInstance().getToken(this);
        // Only in CircleModel's completion callback is the local list emptied, and the adapter is
        // notified only if an earlier success created it.
        new CircleModel().reqDeleteFreshInfo(new CircleModel.ReqDeleteFreshInfoListener() {
            @Override
            public void onComplet() {
                mCircleNewsList.clear();
                if(mTopicNewsRecyclerAdapter != null ){
                    mTopicNewsRecyclerAdapter.notifyDataSetChanged();
                }
            }
        } , this , token);
    }
}
