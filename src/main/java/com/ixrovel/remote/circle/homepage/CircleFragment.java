/*
 * Shows a neighbourhood feed of topics in a RecyclerView, with a news entry in the toolbar menu, a
 * button for creating topics and pull-to-refresh. Topic, title and user data live in CircleModel.
 * The adapter reads that data through its listener, and the fragment only tells the adapter when
 * to redraw. Each resume requests the circle user, notification titles, topics and the fresh-info
 * flag. Row actions such as like, dislike and deleting a comment send a request; when it succeeds,
 * the topic detail is fetched again and swapped into the list at the row's position. Returning
 * from a topic or a topic-list screen empties the list, so the next empty-list check loads it
 * again.
 */
package com.ixrovel.remote.circle.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.DdtcApplication;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.entity.CircleUser;
import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.circle.entity.NotificationTitle;
import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.circle.request.DeleteCommentReq;
import com.ixrovel.remote.circle.request.DeleteTopicRequest;
import com.ixrovel.remote.circle.request.DisLikeTopicRequest;
import com.ixrovel.remote.circle.request.LikeTopicRequest;
import com.ixrovel.remote.circle.request.RefreshTopicDetailRequest;
import com.ixrovel.remote.circle.response.DeleteCommentResp;
import com.ixrovel.remote.circle.response.DeleteTopicResp;
import com.ixrovel.remote.circle.response.DisLikeTopicResp;
import com.ixrovel.remote.circle.response.HasFreshInfoResp;
import com.ixrovel.remote.circle.response.LikeTopicResp;
import com.ixrovel.remote.circle.response.QueryNotificationTitlesResp;
import com.ixrovel.remote.circle.response.QueryTopicsResp;
import com.ixrovel.remote.circle.response.RefreshCircleUserResp;
import com.ixrovel.remote.circle.response.RefreshTopicDetailResponse;
import com.ixrovel.remote.circle.topic.CreateTopicActivity;
import com.ixrovel.remote.circle.topic.TopicActivity;
import com.ixrovel.remote.circle.topicnews.TopicNewsActivity;
import com.ixrovel.remote.circle.usertopic.MyTopicsActivity;
import com.ixrovel.remote.circle.usertopic.OtherTopicsActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class CircleFragment extends BaseExFragment {
    /**
     * Request code for the news screen. Any result with this code resets the news icon to its
     * normal state.
     */
    private static final int REQ_CODE_COMMENT = 100;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.fab)
    FloatingActionButton mCreateTopicBtn;
    @Bind(R.id.layout_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.layout_recycler)
    RecyclerView mRecyclerView;

    /**
     * The adapter reads topics and titles straight from mCircleModel through its listener, so list
     * changes appear only after a notify call.
     */
    private TopicRecyclerAdapter mTopicRecyclerAdapter;

    /**
     * Created in onCreateView. Every request and list access in this fragment goes through this
     * model.
     */
    private CircleModel mCircleModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        // The @Bind fields are null until this call, and every init step below uses them.
        ButterKnife.bind(this, view);

        // Must come before initRecycler, because the adapter listener and the scroll and swipe
        // callbacks all read mCircleModel.
        initCircleModel();

        initToolBar();
        initRecycler();
        initSwipe();
        initCreateTopic();
        return view;
    }

    /**
     * The listener supplies the context and token on demand, so each model request reads the token
     * stored at that moment rather than a copy taken here.
     */
    private void initCircleModel() {
        mCircleModel = new CircleModel(new CircleModel.CircleModeListener() {
            @Override
            public Context getContextEx() {
                return getActivity();
            }

            @Override
            public String getToken() {
                return UserInfoModel.getInstance().getToken(getActivity());
            }
        });
    }

    private void initToolBar() {
        mToolbar.setTitle("邻居圈");
        mToolbar.inflateMenu(R.menu.menu_circle);
        // The menu has a single action: any item click opens the news screen.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                gotoCircleNews();
                return false;
            }
        });
    }

    /**
     * Opened for a result so that onActivityResult can reset the news icon on return.
     */
    private void gotoCircleNews() {
        Intent intent = new Intent(getActivity(), TopicNewsActivity.class);
        startActivityForResult(intent, REQ_CODE_COMMENT);

    }

    /**
     * Handles results by request code only; the result code and data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE_COMMENT) {
            // Assumes menu_circle has at least one item, and the first one is the news icon.
            mToolbar.getMenu().getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_fresh_info_normal));
        }

        // Codes 200, 300 and 400 come from the topic, own-topics and other-user-topics screens.
        // Emptying the list makes the next reqTopics call fetch from scratch, because it loads
        // whenever the list is empty.
        if (requestCode == 200  || requestCode == 300 || requestCode == 400) {
            mCircleModel.getTopicList().clear();
            mTopicRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the adapter with a listener that routes row events to this fragment. Each comment,
     * like and dislike callback first records the row holder, then starts its action.
     */
    private void initRecycler() {
        mTopicRecyclerAdapter = new TopicRecyclerAdapter(new TopicRecyclerAdapter.TopicRecyclerAdapterListener() {
            @Override
            public Context getContextEx() {
                return getActivity();
            }

            @Override
            public List<Topic> getTopicList() {
                return mCircleModel.getTopicList();
            }

            @Override
            public void onTopicSelect(Topic topic) {
                gotoTopic(topic);
            }

            // Uses the child fragment manager, so any dialogs the adapter shows are nested under
            // this fragment.
            @Override
            public FragmentManager getFragmentManager() {
                return getChildFragmentManager();
            }

            @Override
            public List<NotificationTitle> getNotificationTitles() {
                return mCircleModel.getNotificationTitleList();
            }

            @Override
            public void onCommentEdit(int position, Topic topic, Comment comment, WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> holder) {
                mCurrentCommentHolder = holder;
                comment(position, topic, comment);
            }

            @Override
            public void onLikeClick(int position, Topic topic, WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> holder) {
                mCurrentCommentHolder = holder;
                likeTopic(position, topic);
            }

            @Override
            public void onDisLikeClick(int position, Topic topic, WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> holder) {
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

            // A null user selects the current user's own topic list in gotoTopicList.
            @Override
            public void gotoMineTopics() {
                gotoTopicList(null);
            }

            @Override
            public void gotoOtherTopics(CircleUser circleUser) {
                gotoTopicList(circleUser);
            }

            @Override
            public void notifyReqComments() {
            }
        });
        initTopicsScorll();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mTopicRecyclerAdapter);
    }

    /**
     * Adds paging: a further topic request is sent when scrolling stops with the last row on
     * screen.
     */
    private void initTopicsScorll() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mLastVisibleItem = 0;
            private int mFirstVisibleItem = 0;

            // Loads more only when all three hold. Example: with 12 rows, the last visible row is
            // 11 and the first visible row is 5, so 11 + 1 == 12 and the first row is not 0, and a
            // request is sent unless one is already pending. If the first visible row is 0, the
            // whole list fits or sits at the top, and nothing is loaded.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView,newState);

                // load more once scrolling stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLastVisibleItem + 1 == mTopicRecyclerAdapter.getItemCount()
                        && mFirstVisibleItem != 0 && !mIsLoadingTopics) {
                    reqTopics(true);
                }
            }

            // onScrollStateChanged gets no positions, so they are recorded here on each scroll.
            // The cast holds because initRecycler installs a LinearLayoutManager.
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
     * Set only by a pull-to-refresh. The topic callbacks use it to stop the spinner once, then
     * clear it, so other loads leave the spinner alone.
     */
    private boolean mIsSwipe = false;
    /**
     * True while a topic page request is waiting for its response.
     */
    private boolean mIsLoadingTopics = false;
    /**
     * Pull-to-refresh drops the current topics and forces a new request.
     */
    private void initSwipe() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsSwipe = true;

                // Clearing first means the response fills an empty list rather than adding to the
                // old rows.
                mCircleModel.clearTopics();
                reqTopics(true);
            }
        });
    }

    /**
     * Opened with request code 200, so coming back clears the topic list. The topic and the
     * current circle user travel as extras.
     */
    private void gotoTopic(Topic topic) {
        Intent intent = new Intent(getActivity(), TopicActivity.class);
        intent.putExtra("com.ixrovel.ddtc.circle.topic.TopicActivity.topic", topic);
        intent.putExtra("com.ixrovel.ddtc.circle.topic.TopicActivity.user", mCircleModel.getCircleUser());
        startActivityForResult(intent, 200);
    }

    /**
     * Weak reference to the row holder of the last comment, like or dislike action, so the
     * fragment does not keep a recycled row alive.
     */
    private WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> mCurrentCommentHolder;

    /**
     * A null comment opens the dialog for a new comment on the topic, with the current circle user
     * attached. Otherwise a reply dialog opens for that comment. Both report success with the
     * updated topic, which updateComment writes back at the same adapter position.
     */
    private void comment(final int position, final Topic topic, final Comment comment) {

        if (comment == null) {
            CommentEditFragment dlg = new CommentEditFragment();
            dlg.setTopic(topic);
            dlg.setCircleUser(mCircleModel.getCircleUser());
            dlg.setCommentEditFragmentListener(new CommentEditFragment.CommentEditFragmentListener() {
                @Override
                public void onCommentSuccess(Topic topicComment) {
                    updateComment(position, topicComment);
                }
            });
            // Uses the dialog's class name as the fragment tag.
            dlg.show(getChildFragmentManager(), dlg.getClass().toString());

        } else {
            ReplyCommentEditFragment dlg = new ReplyCommentEditFragment();
            dlg.setTopic(topic);
            dlg.setComment(comment);
            dlg.setCommentEditFragmentListener(new CommentEditFragment.CommentEditFragmentListener() {
                @Override
                public void onCommentSuccess(Topic topicComment) {
                    updateComment(position, topicComment);
                }
            });
            dlg.show(getChildFragmentManager(), dlg.getClass().toString());
        }
    }

    /**
     * Adapter positions are one ahead of topic list indices. For example, position 3 replaces list
     * index 2 and then redraws adapter row 3. Removing and then inserting at the same index keeps
     * the order of the other topics. A null topic only redraws the row.
     */
    public void updateComment(int position, Topic topic) {
        if (topic != null) {
            mCircleModel.getTopicList().remove(position - 1);
            mCircleModel.getTopicList().add(position - 1, topic);
        }
        mTopicRecyclerAdapter.notifyItemChanged(position);
    }
    /**
     * Redraws the row without touching the list; the topic argument is not used.
     */
    public void refreshComment(int position, Topic topic) {
        mTopicRecyclerAdapter.notifyItemChanged(position);
    }

    /**
     * Sends a like for the topic. On success the topic is fetched again so that its like data is
     * current, and any other response goes to the default error handling.
     */
    private void likeTopic(final int position, final Topic topic) {
        LikeTopicRequest req = new LikeTopicRequest(
                getActivity(), UserInfoModel.getInstance().getToken(getActivity()), topic.topicId);
        req.get(new IDataStatusChangedListener<LikeTopicResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<LikeTopicResp> data,
                                            LikeTopicResp response, int dataStatus, Throwable e) {
                if (BaseResponse.isOk(response)) {
                    refreshTopicDetail(position, topic);

                } else {
                    onDefaultErrorProc(response);
                }
            }
        });
    }

    /**
     * Same flow as likeTopic, using the dislike request.
     */
    private void dislikeTopic(final int position, final Topic topic) {
        DisLikeTopicRequest req = new DisLikeTopicRequest(
                getActivity(), UserInfoModel.getInstance().getToken(getActivity()), topic.topicId);
        req.get(new IDataStatusChangedListener<DisLikeTopicResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<DisLikeTopicResp> data,
                                            DisLikeTopicResp response, int dataStatus, Throwable e) {
                if (BaseResponse.isOk(response)) {
                    refreshTopicDetail(position, topic);
                } else {
                    onDefaultErrorProc(response);
                }
            }
        });
    }

    private void deleteTopic(final int position, final Topic topic) {

        DeleteTopicRequest req = new DeleteTopicRequest(
                getActivity(), UserInfoModel.getInstance().getToken(getActivity()), topic.topicId);
        req.get(new IDataStatusChangedListener<DeleteTopicResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<DeleteTopicResp> data,
                                            DeleteTopicResp response, int dataStatus, Throwable e) {
                if (BaseResponse.isOk(response)) {
                    refreshTopicDetail(position, topic);
                } else {
                    onDefaultErrorProc(response);
                }
            }
        });
    }

    /**
     * Acts only when the comment's author id equals the current circle user's id. Otherwise, or
     * when the author is missing, nothing is sent and nothing is shown. A failed delete is also
     * ignored, and only a success refetches the topic.
     */
    private void deleteComment(final int position, final Topic topic, final Comment comment) {

        if (comment.commentUser != null &&
                TextUtils.equals(comment.commentUser.circleUserId, mCircleModel.getCircleUser().circleUserId)) {

            DeleteCommentReq req = new DeleteCommentReq(
                    getActivity(), UserInfoModel.getInstance().getToken(getActivity()), comment.commentId);
            req.get(new IDataStatusChangedListener<DeleteCommentResp>() {
                @Override
                public void onDataStatusChanged(BaseRequest<DeleteCommentResp> data,
                                                DeleteCommentResp response, int dataStatus, Throwable e) {
                    if (BaseResponse.isOk(response)) {
                        refreshTopicDetail(position, topic);
                    }
                }
            });
        }
    }

    /**
     * Fetches the full topic by id and replaces it in the list at the given adapter position
     * through updateComment. A failure shows a toast and leaves the row as it was.
     */
    protected void refreshTopicDetail(final int position, final Topic topic) {
        RefreshTopicDetailRequest req = new RefreshTopicDetailRequest(
                getActivity(), UserInfoModel.getInstance().getToken(getActivity()),
                topic.topicId);
        req.get(new IDataStatusChangedListener<RefreshTopicDetailResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<RefreshTopicDetailResponse> data,
                                            RefreshTopicDetailResponse response, int dataStatus, Throwable e) {
                if (BaseResponse.isOk(response)) {
                    updateComment(position, response.topic);
                } else {
                    ToastUtil.showToast(getActivity(), "更新点赞用户失败");
                }
            }
        });
    }

    private void initCreateTopic() {
        mCreateTopicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTopic();
            }
        });
    }

    /**
     * Started without a result, so returning from topic creation does not clear the list; new
     * topics show up on a later refresh.
     */
    void createTopic() {
        Intent intent = new Intent(getActivity(), CreateTopicActivity.class);
        startActivity(intent);
    }

    /**
     * A null user opens the current user's own topics with request code 300. Any other user opens
     * that user's topics with code 400. Both codes clear the topic list when the screen returns.
     */
    private void gotoTopicList(CircleUser user) {
        if (user == null ) {
            Intent intent = new Intent(getActivity(), MyTopicsActivity.class);
            intent.putExtra("com.ixrovel.ddtc.circle.usertopic.UserTopicActivity.user", mCircleModel.getCircleUser());
            startActivityForResult(intent, 300);
        } else {
            Intent intent = new Intent(getActivity(), OtherTopicsActivity.class);
            intent.putExtra("com.ixrovel.ddtc.circle.usertopic.UserTopicActivity.user", user);
            startActivityForResult(intent, 400);
        }

    }

    public interface CircleFragmentListener {
        void onComment(Topic topic, Comment comment);
    }

    private CircleFragmentListener mCircleFragmentListener;

    public void setCircleFragmentListener(CircleFragmentListener circleFragmentListener) {
        this.mCircleFragmentListener = circleFragmentListener;
    }

    /**
     * Runs on every resume. The circle user is requested only when the model has none, titles and
     * topics only when their lists are empty, and the fresh-info flag every time.
     */
    @Override
    public void onResume() {
        super.onResume();
        reqCircleUser();
        reqNotificationTitles(false);
        reqTopics(false);
        reqHasFreshInfo();
    }

    /**
     * Skipped once the model holds a circle user, so this runs at most until the first success.
     */
    private void reqCircleUser() {
        if (mCircleModel.getCircleUser() == null) {
            mCircleModel.reqCircleUser(new CircleModel.ReqCircleUserListener() {
                @Override
                public void onSuccess(RefreshCircleUserResp resp) {
                    // parseBoolean is true only for "true", ignoring case. Any other value,
                    // including null, makes the create button invisible while it still keeps its
                    // layout space.
                    if (Boolean.parseBoolean(resp.canCreateTopic)) {
                        mCreateTopicBtn.setVisibility(View.VISIBLE);
                    } else {
                        mCreateTopicBtn.setVisibility(View.INVISIBLE);
                    }

                    // Stores the user in the application when the response has one, then pushes
                    // the avatar to the adapter. Any exception here is swallowed, for example a
                    // callback that arrives after getActivity() returns null.
                    try {
                        DdtcApplication app = (DdtcApplication)getActivity().getApplication();
                        if (resp.user != null) {
                            app.setCircleUser(resp.user);
                        }

                        updateCircleUser();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(BaseResponse response) {
                    onDefaultErrorProc(response);
                }
            });
        }
    }

    /**
     * Sets the first menu icon to the "has new" or "normal" image from the response flag.
     * Exceptions while setting the icon are swallowed.
     */
    private void reqHasFreshInfo() {
        mCircleModel.reqHasFreshInfo(new CircleModel.ReqHasFreshInfoListener() {
            @Override
            public void onSuccess(HasFreshInfoResp resp) {
                try {
                    if (resp.hasNew) {
                        mToolbar.getMenu().getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_fresh_info_has));
                    } else {
                        mToolbar.getMenu().getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_fresh_info_normal));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(BaseResponse response) {
                onDefaultErrorProc(response);
            }
        });
    }

    /**
     * Passes only the avatar of the model's circle user to the adapter.
     */
    private void updateCircleUser() {
        mTopicRecyclerAdapter.updateUserAvatar(mCircleModel.getCircleUser().avatar);
    }

    /**
     * Loads topics when forced or when the list is empty. When the model's stored need-refresh
     * flag is set, the topics are cleared first and the flag is reset, so that empty list then
     * triggers a load even when force is false.
     */
    private void reqTopics(boolean force) {
        Boolean refresh = mCircleModel.isNeedRefreshTopics(getActivity());
        if (refresh) {
            mCircleModel.clearTopics();
            mCircleModel.setNeedRefreshTopics(getActivity(), false);
        }

        List<Topic> topicList = mCircleModel.getTopicList();
        if (force || topicList.isEmpty()) {
            // Set before the request and cleared in both callbacks, so the scroll listener does
            // not start a second page request meanwhile.
            mIsLoadingTopics = true;
            mCircleModel.reqTopicList(new CircleModel.ReqTopicListListener() {
                @Override
                public void onSuccess(QueryTopicsResp resp) {
                    mIsLoadingTopics = false;
                    try {
                        hideLoading();
                        // Stops the pull-to-refresh spinner only when this load came from a swipe.
                        if (mIsSwipe) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mIsSwipe = false;
                        }

                        // An empty list wins over the 2002 check, redraws the rows and shows the
                        // "no updates" toast. Otherwise the rows are redrawn unless 2002 applies.
                        if (mCircleModel.getTopicList().isEmpty()) {
                            mTopicRecyclerAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(getActivity(), "您的邻居还未更新过状态");
                        } else if (resp != null && resp.errNo.equals("2002")) {
                            Toast.makeText(getActivity(), resp.errMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            mTopicRecyclerAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(BaseResponse response) {
                    // Clears the same state as onSuccess before the default error handling, so a
                    // failed load does not block later requests or leave the spinner running.
                    mIsLoadingTopics = false;
                    try {
                        hideLoading();
                        if (mIsSwipe) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mIsSwipe = false;
                        }
                    } catch (Exception e) {
                    }
                    onDefaultErrorProc(response);
                }
            });
            // Sent after the request starts; the callbacks call hideLoading when the response
            // arrives.
            sendLoadingMsg();
        }

    }

    /**
     * Requests notification titles when forced or when none are loaded. On success the adapter
     * rebinds its titles from the model.
     */
    private void reqNotificationTitles(boolean force) {
        List<NotificationTitle> notificationTitleList = mCircleModel.getNotificationTitleList();
        if (force || notificationTitleList.isEmpty()) {
            mCircleModel.reqNotificationTitles(new CircleModel.ReqNotificationTitlesListener() {
                @Override
                public void onSuccess(QueryNotificationTitlesResp resp) {
                    mTopicRecyclerAdapter.updateNotificationTitles();
                }

                @Override
                public void onError(BaseResponse response) {
                    onDefaultErrorProc(response);
                }
            });
        }
    }

    private void generateTestTopics() {

    }

    private void generateTestNotificationTitles() {

    }
}
