/*
 * Shows the detail of one topic: it fetches the topic passed in the intent, lists it in a
 * single-row RecyclerView and loads its comments page by page as the user scrolls. initTopic
 * starts a detail refresh. The first successful refresh seeds mTopicList, builds the adapter and
 * asks for comments, and later refreshes replace the stored topic in place. Like, dislike and
 * comment deletion each send a request and then refresh the topic; new comments and replies come
 * back from edit dialogs, and deleting the topic closes the screen. mTopicList is shared with the
 * adapter through its listener.
 */
package com.ixrovel.remote.circle.topic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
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
import com.ixrovel.remote.circle.request.QueryTopicCommentsReq;
import com.ixrovel.remote.circle.request.RefreshTopicDetailRequest;
import com.ixrovel.remote.circle.response.DeleteCommentResp;
import com.ixrovel.remote.circle.response.DeleteTopicResp;
import com.ixrovel.remote.circle.response.DisLikeTopicResp;
import com.ixrovel.remote.circle.response.LikeTopicResp;
import com.ixrovel.remote.circle.response.QueryTopicCommentsResp;
import com.ixrovel.remote.circle.response.RefreshTopicDetailResponse;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseExActivity {

    /**
     * Decides between first-time setup and an in-place update in refreshTopicDetail. It is cleared
     * only after a successful first load, so if the first request fails, the next success still
     * does the setup.
     */
    private boolean isFirst = true;
    /**
     * Intent extra keys read in initTopic: the viewing circle user and the topic to show.
     */
    public static final String KEY_CIRCLE_USER = "com.ixrovel.ddtc.circle.topic.TopicActivity.user";
    public static final String KEY_TOPIC = "com.ixrovel.ddtc.circle.topic.TopicActivity.topic";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.layout_recycler)
    RecyclerView mRecyclerView;

    private CircleUser mCircleUser;

    private TopicDetailRecyclerAdapter mTopicDetailRecyclerAdapter;

    /**
     * Holds the displayed topic at index 0. The adapter reads it through getTopicList, and
     * reqComments pages that topic's comments.
     */
    private List<Topic> mTopicList = new ArrayList<Topic>();

    /**
     * True while a comment page request is outstanding, so a second one is not sent with the same
     * offset.
     */
    private boolean mCommentsLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        ButterKnife.bind(this);

        initTopic();

        initToolBar();

        initTopicsScorll();
    }

    private void initTopicsScorll() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next comment page whenever scrolling comes to rest; mCommentsLoading
                // drops repeated calls while a request is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reqComments();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initToolBar() {
        mToolbar.setTitle("详情");

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initTopic() {
        // mCircleUser is later compared with the topic's author in initRecycler and handed to the
        // comment dialog.
        mCircleUser = (CircleUser) getIntent().getSerializableExtra(KEY_CIRCLE_USER);
        Topic topic = (Topic) getIntent().getSerializableExtra(KEY_TOPIC);
        // The topic from the intent supplies only its id here; what is shown comes from the
        // refreshed response.
        refreshTopicDetail(0, topic);
    }

    private void initRecycler(Topic topic) {
        // The delete control is enabled only when the viewer's circleUserId equals the topic
        // author's.
        boolean isDeleteShow = mCircleUser.circleUserId.equals(topic.user.circleUserId);
        // On this screen the navigation and notification callbacks do nothing or return null. The
        // comment, like, dislike and delete callbacks go to this activity's request methods, and
        // notifyReqComments loads the next comment page.
        mTopicDetailRecyclerAdapter = new TopicDetailRecyclerAdapter(isDeleteShow, new TopicRecyclerAdapter.TopicRecyclerAdapterListener() {

            @Override
            public void gotoMineTopics() {

            }

            @Override
            public void gotoOtherTopics(CircleUser circleUser) {

            }

            @Override
            public void onTopicSelect(Topic topic) {

            }

            @Override
            public List<NotificationTitle> getNotificationTitles() {
                return null;
            }

            @Override
            public FragmentManager getFragmentManager() {
                return null;
            }

            @Override
            public void notifyReqComments() {
                reqComments();
            }

            @Override
            public List<Topic> getTopicList() {
                return mTopicList;
            }

            @Override
            public Context getContextEx() {
                return TopicActivity.this;
            }

            @Override
            public void onCommentEdit(final int position, Topic topic, Comment comment, WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> viewHolderWeakReference) {
                comment(position, topic, comment);
            }

            @Override
            public void onLikeClick(final int position, final Topic topic, WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> viewHolderWeakReference) {
                likeTopic(position, topic);
            }

            @Override
            public void onDisLikeClick(final int position, final Topic topic, WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> viewHolderWeakReference) {
                dislikeTopic(position, topic);
            }

            @Override
            public void onDeleteComment(int position, Topic topic, Comment comment) {
                deleteComment(position, topic, comment);
            }

            @Override
            public void onDeleteTopic(Topic topic) {
                deleteTopic(topic);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        mRecyclerView.setAdapter(mTopicDetailRecyclerAdapter);
    }

    /**
     * A null comment opens the dialog for a new comment on the topic; any other comment opens the
     * reply dialog for that comment. Either dialog returns the updated topic, which replaces the
     * entry at position.
     */
    private void comment(final int position, Topic topic, Comment comment) {
        if (comment == null) {
            CommentEditFragment dlg = new CommentEditFragment();
            dlg.setTopic(topic);
            dlg.setCircleUser(mCircleUser);
            dlg.setCommentEditFragmentListener(new CommentEditFragment.CommentEditFragmentListener() {
                @Override
                public void onCommentSuccess(Topic topicComment) {
                    updateComment(position, topicComment, true);
                }
            });
            dlg.show(getSupportFragmentManager(), dlg.getClass().toString());
        } else {
            ReplyCommentEditFragment dlg = new ReplyCommentEditFragment();
            dlg.setTopic(topic);
            dlg.setComment(comment);
            dlg.setCommentEditFragmentListener(new CommentEditFragment.CommentEditFragmentListener() {
                @Override
                public void onCommentSuccess(Topic topicComment) {
                    updateComment(position, topicComment, true);
                }
            });
            dlg.show(getSupportFragmentManager(), dlg.getClass().toString());
        }
    }

    /**
     * Swaps the topic at position for the newer copy, so the list size stays the same. With a null
     * topic the list is left unchanged, but the adapter still redraws.
     */
    private void updateComment(int position, Topic topic, boolean isNewComment) {
        if (topic != null) {
            mTopicList.remove(position);
            mTopicList.add(position, topic);
        }
        mTopicDetailRecyclerAdapter.notifyDataSetChanged();
    }


    private void likeTopic(final int position, final Topic topic) {
        // The request carries the stored user token and the topic id. On success it re-fetches the
        // topic so the like state shown comes from the server; on failure the response goes to
        // errProc.
        LikeTopicRequest req = new LikeTopicRequest(this, UserInfoModel.getInstance().getToken(this), topic.topicId);
        req.get(new IDataStatusChangedListener<LikeTopicResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<LikeTopicResp> data, LikeTopicResp response, int dataStatus, Throwable t) {

                if (BaseResponse.isOk(response)) {
                    refreshTopicDetail(position, topic);
                } else {
                    errProc(response);
                }
            }

        });
    }

    private void dislikeTopic(final int position, final Topic topic) {
        // Works like likeTopic with the dislike request: success re-fetches the topic and failure
        // goes to errProc.
        DisLikeTopicRequest req = new DisLikeTopicRequest(this, UserInfoModel.getInstance().getToken(this), topic.topicId);
        req.get(new IDataStatusChangedListener<DisLikeTopicResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<DisLikeTopicResp> data, DisLikeTopicResp response, int dataStatus, Throwable t) {

                if (BaseResponse.isOk(response)) {
                    refreshTopicDetail(position, topic);
                } else {
                    errProc(response);
                }
            }

        });
    }

    private void deleteComment(final int position, final Topic topic, Comment comment) {
        // On success it re-fetches the topic so the removed comment disappears; a failed response
        // shows no message.
        DeleteCommentReq req = new DeleteCommentReq(this, UserInfoModel.getInstance().getToken(this), comment.commentId);
        req.get(new IDataStatusChangedListener<DeleteCommentResp>() {

            @Override
            public void onDataStatusChanged(BaseRequest<DeleteCommentResp> data, DeleteCommentResp response, int dataStatus, Throwable t) {

                if (BaseResponse.isOk(response)) {
                    refreshTopicDetail(position, topic);
                }
            }
        });
    }

    private void deleteTopic(Topic topic) {
        DeleteTopicRequest req = new DeleteTopicRequest(this, UserInfoModel.getInstance().getToken(this), topic.topicId);
        req.get(new IDataStatusChangedListener<DeleteTopicResp>() {

            @Override
            public void onDataStatusChanged(BaseRequest<DeleteTopicResp> data, DeleteTopicResp response, int dataStatus, Throwable t) {

                // After a successful delete the topic no longer exists, so the screen closes
                // instead of refreshing.
                if (BaseResponse.isOk(response)) {
                    finish();
                } else {
                    errProc(response);
                }
            }
        });
    }

    public boolean isStartTopicActivity() {
        return false;
    }

    /**
     * position indexes mTopicList, and the first call, from initTopic, passes 0. Any failed
     * response shows a toast and leaves the list as it was.
     */
    protected void refreshTopicDetail(final int position, final Topic topic) {
        RefreshTopicDetailRequest refreshTopicDetailRequest = new RefreshTopicDetailRequest(this, UserInfoModel.getInstance().getToken(this), topic.topicId);

        refreshTopicDetailRequest.get(new IDataStatusChangedListener<RefreshTopicDetailResponse>() {

            @Override
            public void onDataStatusChanged(BaseRequest<RefreshTopicDetailResponse> data, RefreshTopicDetailResponse response, int dataStatus, Throwable t) {
                if (BaseResponse.isOk(response)) {

                    // On the first success it stores the topic, builds the adapter for it and then
                    // asks for the first comment page. This order matters because reqComments
                    // reads mTopicList.get(0).
                    if (isFirst) {
                        mTopicList.add(response.topic);

                        initRecycler(response.topic);

                        reqComments();

                        isFirst = false;
                    } else {
                        updateComment(position, response.topic, false);
                    }

                } else {
                    ToastUtil.showToast(TopicActivity.this, "更新点赞用户失败");
                }
            }
        });
    }

    private void reqComments() {
        // Guards against overlapping page requests. Without it, each idle scroll would send the
        // same offset again and append duplicate comments.
        if (mCommentsLoading) {
            return;
        }
        try {
            // Until the first refresh succeeds the list is empty, so get(0) throws and the catch
            // below resets the flag; early scroll events therefore do nothing.
            final Topic topic = mTopicList.get(0);

            // The offset is the number of comments already held and the page size is 20. For
            // example, with 40 comments loaded the request asks for offset "40" and limit "20".
            // After a refresh replaces the topic, the offset follows the new topic's comment list.
            QueryTopicCommentsReq r = new QueryTopicCommentsReq(TopicActivity.this, UserInfoModel.getInstance().getToken(TopicActivity.this), topic.topicId, String.valueOf(topic.comments.size()), String.valueOf(20));

            // Set just before sending, so the callback that clears it always runs after it.
            mCommentsLoading = true;
            r.get(new IDataStatusChangedListener<QueryTopicCommentsResp>() {
                @Override
                public void onDataStatusChanged(BaseRequest<QueryTopicCommentsResp> data, QueryTopicCommentsResp response,
                                                int dataStatus, Throwable error) {
                    // Cleared before the response is checked, so a failed page does not block
                    // later requests.
                    mCommentsLoading = false;
                    if (BaseResponse.isOk(response)) {
                        // Appends the page to the stored topic's list and redraws. An empty page
                        // adds nothing, so later idle scrolls keep asking at the same offset.
                        topic.comments.addAll(response.comments);

                        mTopicDetailRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        // A failure stays silent while the topic holds 20 comments or fewer;
                        // errProc is called only when more than 20 are loaded.
                        if (topic.comments == null || topic.comments.size() <= 20) {
                            return;
                        }
                        errProc(response);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request clears the flag, so later
            // attempts are not blocked.
            mCommentsLoading = false;
        }
    }
}
