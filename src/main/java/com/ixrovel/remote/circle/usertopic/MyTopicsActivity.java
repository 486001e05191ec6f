/*
 * Shows a scrolling, paged list of circle topics below a header for the circle user passed in the
 * starting intent, or an empty-state layout when there are none. onResume loads the first page,
 * and the scroll listener asks for the next page when the last row settles into view; each reply
 * is appended to mTopicList, the single list the adapter reads through its listener. Like, dislike
 * and comment deletion each send a request and, on success, fetch the topic again and swap it into
 * its slot with updateComment. Coming back from the topic screen clears the list so the next
 * onResume reloads from the start.
 */
package com.ixrovel.remote.circle.usertopic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.DdtcApplication;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.entity.CircleUser;
import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.circle.entity.NotificationTitle;
import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.circle.homepage.CommentEditFragment;
import com.ixrovel.remote.circle.homepage.ReplyCommentEditFragment;
import com.ixrovel.remote.circle.homepage.TopicRecyclerAdapter;
import com.ixrovel.remote.circle.request.DeleteCommentReq;
import com.ixrovel.remote.circle.request.DeleteTopicRequest;
import com.ixrovel.remote.circle.request.DisLikeTopicRequest;
import com.ixrovel.remote.circle.request.LikeTopicRequest;
import com.ixrovel.remote.circle.request.QueryMyTopicsReq;
import com.ixrovel.remote.circle.request.RefreshTopicDetailRequest;
import com.ixrovel.remote.circle.response.DeleteCommentResp;
import com.ixrovel.remote.circle.response.DeleteTopicResp;
import com.ixrovel.remote.circle.response.DisLikeTopicResp;
import com.ixrovel.remote.circle.response.LikeTopicResp;
import com.ixrovel.remote.circle.response.QueryMyTopicsResp;
import com.ixrovel.remote.circle.response.RefreshTopicDetailResponse;
import com.ixrovel.remote.circle.topic.TopicActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyTopicsActivity extends BaseExActivity {
    /**
     * Extra key under which the starting intent carries a serializable CircleUser; onCreate reads
     * it back with getSerializableExtra.
     */
    public static final String KEY_CIRCLE_USER = "com.ixrovel.ddtc.circle.usertopic.UserTopicActivity.user";

    /**
     * User shown in the title layout and passed to the comment dialog; it is null if the intent
     * had no extra, a case UserTitleLayout.update skips.
     */
    private CircleUser mCircleUser;

    /**
     * Topics loaded so far, in server order. The adapter reads this same list through its
     * listener, so every change here must be followed by a notify call, and its size is the offset
     * of the next page request.
     */
    private List<Topic> mTopicList = new ArrayList<>();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.layout_user_title)
    UserTitleLayout mUserTitleLayout;

    @Bind(R.id.layout_recycler)
    RecyclerView mRecyclerView;

    @Bind(R.id.layout_no_topics)
    RelativeLayout mNoTopicsLayout;

    private UserTopicRecyclerAdapter mUserTopicRecyclerAdapter;

    /**
     * True while a topic page request is waiting for its response.
     */
    protected boolean mIsLoadingTopics = false;

    /**
     * Row whose like or comment action was tapped last, held weakly so that a recycled or detached
     * row can still be collected; updateLike reads it and does nothing once it is gone.
     */
    private WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> mCurrentCommentHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_topics);
        // Binding has to come before the init calls below, which all use the bound views.
        ButterKnife.bind(this);

        mCircleUser = (CircleUser) getIntent().getSerializableExtra(KEY_CIRCLE_USER);

        initUserTitleLayout();
        initToolBar();
        // The adapter must exist before the scroll listener is added, because the listener reads
        // its item count.
        initRecycler();
        initTopicsScorll();
    }

    private void initToolBar() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initUserTitleLayout() {
        mUserTitleLayout.update(mCircleUser);
        mUserTitleLayout.hideTakePhoto();
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(linearLayoutManager);

        // fromMyTopic can be overridden, so a subclass decides which mode the adapter runs in; the
        // listener gives the adapter mTopicList and routes row actions back to this activity.
        mUserTopicRecyclerAdapter = new UserTopicRecyclerAdapter(fromMyTopic(),
                new TopicRecyclerAdapter.TopicRecyclerAdapterListener() {

                    @Override
                    public Context getContextEx() {
                        return MyTopicsActivity.this;
                    }

                    @Override
                    public List<Topic> getTopicList() {
                        return mTopicList;
                    }

                    @Override
                    public void onTopicSelect(Topic topic) {
                        gotoTopic(topic);
                    }

                    // No fragment manager or notification titles are supplied, and this adapter
                    // subclass only produces topic rows.
                    @Override
                    public FragmentManager getFragmentManager() {
                        return null;
                    }

                    @Override
                    public List<NotificationTitle> getNotificationTitles() {
                        return null;
                    }

                    // Remembers the tapped row so updateLike can reach it later; the comment
                    // dialog then reports back through updateComment at the same position.
                    @Override
                    public void onCommentEdit(int position, Topic topic, Comment parentComment,
                            WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> holder) {
                        mCurrentCommentHolder = holder;
                        MyTopicsActivity.this.comment(position, topic, parentComment);
                    }

                    @Override
                    public void onLikeClick(int position, Topic topic,
                            WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> holder) {
                        mCurrentCommentHolder = holder;
                        likeTopic(position, topic);
                    }

                    @Override
                    public void onDisLikeClick(int position, Topic topic,
                            WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> holder) {
                        mCurrentCommentHolder = holder;
                        dislikeTopic(position, topic);
                    }

                    @Override
                    public void onDeleteComment(int position, Topic topic, Comment comment) {
                        deleteComment(position, topic, comment);
                    }

                    @Override
                    public void onDeleteTopic(Topic topic) {

                    }

                    @Override
                    public void gotoOtherTopics(CircleUser user) {

                    }

                    @Override
                    public void gotoMineTopics() {

                    }

                    @Override
                    public void notifyReqComments() {

                    }
                });

        mRecyclerView.setAdapter(mUserTopicRecyclerAdapter);
    }

    /**
     * Opens the topic detail screen with the topic and the signed-in circle user taken from the
     * application, using request code 100 so onActivityResult can recognise the return.
     */
    private void gotoTopic(Topic topic) {
        DdtcApplication application = (DdtcApplication) getApplication();
        CircleUser me = application.getCircleUser();

        Intent intent = new Intent(this, TopicActivity.class);
        intent.putExtra("com.ixrovel.ddtc.circle.topic.TopicActivity.topic", topic);
        intent.putExtra("com.ixrovel.ddtc.circle.topic.TopicActivity.user", me);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the topic screen, whatever its result code, empties the list; the
        // onResume that follows then finds it empty and reloads the first page, which picks up
        // changes made there.
        switch (requestCode) {
        case 100:
            mTopicList.clear();
            mUserTopicRecyclerAdapter.notifyDataSetChanged();
            break;
        }
    }

    private void initTopicsScorll() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Positions reported by the layout manager in onScrolled; both stay 0 until the first
            // scroll.
            private int mLastVisibleItem = 0;
            private int mFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped, the last adapter row is
                // visible and no request is in flight. Example: with 10 topics the count is 10, so
                // paging starts once row 9 is the last visible row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (mLastVisibleItem + 1 == mUserTopicRecyclerAdapter.getItemCount()) && !mIsLoadingTopics) {
                    // Requiring the first visible row to be past 0 skips paging when the whole
                    // list fits on screen, e.g. three topics all visible with row 0 at the top.
                    if (mFirstVisibleItem != 0) {
                        reqTopics(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                mFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                mLastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * A null parent comment means a new top-level comment on the topic; otherwise the dialog
     * writes a reply to that comment. Both dialogs hand the updated topic to updateComment at the
     * row's position.
     */
    private void comment(final int position, Topic topic, Comment parentComment) {
        if (parentComment == null) {
            CommentEditFragment dlg = new CommentEditFragment();
            dlg.setTopic(topic);
            dlg.setCircleUser(mCircleUser);

            dlg.setCommentEditFragmentListener(new CommentEditFragment.CommentEditFragmentListener() {
                @Override
                public void onCommentSuccess(Topic topic) {
                    updateComment(position, topic);
                }
            });

            dlg.show(getSupportFragmentManager(), dlg.getClass().toString());
        } else {
            ReplyCommentEditFragment dlg = new ReplyCommentEditFragment();
            dlg.setTopic(topic);
            dlg.setComment(parentComment);

            dlg.setCommentEditFragmentListener(new CommentEditFragment.CommentEditFragmentListener() {
                @Override
                public void onCommentSuccess(Topic topic) {
                    updateComment(position, topic);
                }
            });

            dlg.show(getSupportFragmentManager(), dlg.getClass().toString());
        }
    }

    /**
     * Replaces the topic at position with the returned one and rebinds that row; a null topic
     * leaves the list as it is but still rebinds. position has to be inside mTopicList, or remove
     * throws.
     */
    public void updateComment(int position, Topic topic) {
        if (topic != null) {
            mTopicList.remove(position);
            mTopicList.add(position, topic);
        }

        mUserTopicRecyclerAdapter.notifyItemChanged(position);
    }

    /**
     * Sends the like and, on success, fetches the topic again so the row shows the server's
     * current like data; failures go to errProc.
     */
    private void likeTopic(final int position, final Topic topic) {
        LikeTopicRequest likeTopicRequest = new LikeTopicRequest(this,
                UserInfoModel.getInstance().getToken(this), topic.topicId);

        likeTopicRequest.get(new IDataStatusChangedListener<LikeTopicResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<LikeTopicResp> data, LikeTopicResp response, int dataStatus,
                    Throwable e) {
                if (BaseResponse.isOk(response)) {
                    refreshTopicDetail(position, topic);
                } else {
                    errProc(response);
                }
            }
        });
    }

    /**
     * Mirrors likeTopic with the dislike request: it fetches the topic again on success and sends
     * failures to errProc.
     */
    private void dislikeTopic(final int position, final Topic topic) {
        DisLikeTopicRequest disLikeTopicRequest = new DisLikeTopicRequest(this,
                UserInfoModel.getInstance().getToken(this), topic.topicId);

        disLikeTopicRequest.get(new IDataStatusChangedListener<DisLikeTopicResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<DisLikeTopicResp> data, DisLikeTopicResp response, int dataStatus,
                    Throwable e) {
                if (BaseResponse.isOk(response)) {
                    refreshTopicDetail(position, topic);
                } else {
                    errProc(response);
                }
            }
        });
    }

    /**
     * Deletes the comment by its id, then on success fetches its topic again so the row drops the
     * comment.
     */
    private void deleteComment(int position, Topic topic, Comment comment) {
        DeleteCommentReq deleteCommentReq = new DeleteCommentReq(this, UserInfoModel.getInstance().getToken(this),
                comment.commentId);

        deleteCommentReq.get(new IDataStatusChangedListener<DeleteCommentResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<DeleteCommentResp> data, DeleteCommentResp response,
                    int dataStatus, Throwable e) {
                if (BaseResponse.isOk(response)) {
                    refreshTopicDetail(position, topic);
                }
            }
        });
    }

    /**
     * Deletes the topic by id; on success it fetches the topic again through refreshTopicDetail,
     * like the other actions do.
     */
    private void deleteTopic(final int position, final Topic topic) {
        DeleteTopicRequest deleteTopicRequest = new DeleteTopicRequest(this, UserInfoModel.getInstance().getToken(this),
                topic.topicId);

        deleteTopicRequest.get(new IDataStatusChangedListener<DeleteTopicResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<DeleteTopicResp> data, DeleteTopicResp response, int dataStatus,
                    Throwable e) {
                if (BaseResponse.isOk(response)) {
                    refreshTopicDetail(position, topic);
                } else {
                    errProc(response);
                }
            }
        });
    }

    /**
     * Fetches the latest copy of one topic and writes it into the list through updateComment. The
     * position was taken when the action started, so the list must not have been reordered or
     * cleared in between; on failure the method only shows a short error toast.
     */
    protected void refreshTopicDetail(final int position, Topic topic) {
        RefreshTopicDetailRequest refreshTopicDetailRequest = new RefreshTopicDetailRequest(this,
                UserInfoModel.getInstance().getToken(this), topic.topicId);

        refreshTopicDetailRequest.get(new IDataStatusChangedListener<RefreshTopicDetailResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<RefreshTopicDetailResponse> data,
                    RefreshTopicDetailResponse response, int dataStatus, Throwable e) {
                if (BaseResponse.isOk(response)) {
                    updateComment(position, response.topic);
                } else {
                    ToastUtil.showToast(MyTopicsActivity.this, "更新点赞用户失败");
                }
            }
        });
    }

    /**
     * Updates the like state on the remembered row while that row still exists; with no stored
     * row, or after the row has been collected, nothing happens.
     */
    public void updateLike(boolean isLike) {
        TopicRecyclerAdapter.TopicRecyclerViewHolder holder =
                mCurrentCommentHolder != null ? mCurrentCommentHolder.get() : null;
        if (holder != null) {
            holder.updateLike(isLike);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but reqTopics here only sends a request when the list is empty, so
        // returning to a screen that is already filled loads nothing.
        reqTopics(false);
    }

    /**
     * isScrollUp forces a next-page request; otherwise a request is sent only for an empty list.
     * The offset is the current list size and the page size is 10, e.g. with 20 topics loaded the
     * request asks for 10 starting at 20.
     */
    protected void reqTopics(boolean isScrollUp) {
        if (isScrollUp || mTopicList.isEmpty()) {
            QueryMyTopicsReq req = new QueryMyTopicsReq(this, UserInfoModel.getInstance().getToken(this),
                    String.valueOf(mTopicList.size()), String.valueOf(10));

            // Set before sending so the scroll listener cannot start a second request for the same
            // page; the callback clears it on every outcome.
            mIsLoadingTopics = true;
            req.get(new IDataStatusChangedListener<QueryMyTopicsResp>() {
                @Override
                public void onDataStatusChanged(BaseRequest<QueryMyTopicsResp> data, QueryMyTopicsResp response,
                        int dataStatus, Throwable e) {
                    mIsLoadingTopics = false;
                    hideLoading();
                    if (BaseResponse.isOk(response)) {
                        updateTopics(response.topics);
                    } else if (response != null && TextUtils.equals(response.errNo, "2002")) {
                        updateTopics(new ArrayList<Topic>());
                    } else {
                        errProc(response);
                    }
                }
            });

            // The loading indicator is requested after the call is made; the callback hides it
            // again.
            sendLoadingMsg();
        }

    }

    /**
     * Appends a page and picks the visible layout: the list when any topics exist, the empty-state
     * layout otherwise. An empty page on top of topics already loaded keeps the list shown and
     * just notifies again.
     */
    protected void updateTopics(List<Topic> topics) {
        mTopicList.addAll(topics);
        if (mTopicList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mNoTopicsLayout.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoTopicsLayout.setVisibility(View.GONE);
            mUserTopicRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The subclass for another user's topics overrides this to false; initRecycler passes the
     * value to the adapter once.
     */
    public boolean fromMyTopic() {
        return true;
    }

    public CircleUser getCircleUser() {
        return mCircleUser;
    }

    public List<Topic> getTopicList() {
        return mTopicList;
    }

    /**
     * A list set after initRecycler is still seen by the adapter, because its listener reads
     * mTopicList on each call.
     */
    public void setTopicList(List<Topic> topicList) {
        this.mTopicList = topicList;
    }

    /**
     * Fills the list with ten topics built by Topic.generateTest, discarding anything already
     * loaded.
     */
    private void generateTest() {
        mTopicList.clear();
        for (int i=0; i<10; ++i) {
            Topic topic = new Topic();
            topic.generateTest();
            mTopicList.add(topic);
        }
    }
}
