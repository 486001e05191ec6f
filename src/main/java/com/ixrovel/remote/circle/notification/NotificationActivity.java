/*
 * Notification detail screen. The NotificationTitle from the intent supplies the id for every
 * request. Each successful detail load replaces mNotificationDetail and chains into a comment page
 * request, whose results are appended to that detail's comment list before the adapter refreshes.
 * The bottom editor posts a comment, a reply to the tapped comment, or a like; success reloads the
 * detail. Scrolling to the last row fetches the next page.
 */
package com.ixrovel.remote.circle.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.DdtcApplication;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.entity.CircleUser;
import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.circle.entity.NotificationDetail;
import com.ixrovel.remote.circle.entity.NotificationTitle;
import com.ixrovel.remote.circle.request.CommentNotiReplyReq;
import com.ixrovel.remote.circle.request.CommentNotificationReq;
import com.ixrovel.remote.circle.request.LikeNotificationReq;
import com.ixrovel.remote.circle.request.QueryNotificationCommentReq;
import com.ixrovel.remote.circle.request.QueryNotificationDetailReq;
import com.ixrovel.remote.circle.response.CommentNotificationResp;
import com.ixrovel.remote.circle.response.LikeNotificationResp;
import com.ixrovel.remote.circle.response.QueryNotificationCommentResp;
import com.ixrovel.remote.circle.response.QueryNotificationDetailResp;
import com.ixrovel.remote.homepage.CommentEditLayout;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.util.ToastUtil;

import java.util.List;

public class NotificationActivity extends BaseExActivity implements View.OnLayoutChangeListener {

    /**
     * Intent extra key for a Serializable NotificationTitle; every request reads its
     * notificationId, so the caller must supply this extra.
     */
    public static final String KEY_NOTIFICATION_TITLE = "com.ixrovel.ddtc.circle.notification.NotificationActivity.title";
    @Bind(R.id.cl)
    CoordinatorLayout cl;
    @Bind(R.id.layout_comment)
    CommentEditLayout mCommentEditLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.layout_recycler)
    RecyclerView mRecyclerView;

    private NotificationTitle mNotificationTitle;
    /**
     * Latest detail from the server, null until the first load; each reload replaces it, and
     * appended comment pages go into its comments list.
     */
    private NotificationDetail mNotificationDetail;
    // Detail whose comment page request is still pending, or null.
    private NotificationDetail mCommentsLoadingFor;

    private NotificationRecyclerAdapter mNotificationRecyclerAdapter;
    //当前点击评论
    private Comment comment;
    //键盘高度
    private int keyHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initValues();
        // Binding must follow setContentView and come before the init calls, which all use bound
        // views.
        ButterKnife.bind(this);
        initToolBar();
        initRecycler();
        initScroll();
        initCommentLayout();
        initSoftInput();
    }

    private void initValues() {
        mNotificationTitle = (NotificationTitle) getIntent().getSerializableExtra(KEY_NOTIFICATION_TITLE);
    }

    private void initToolBar() {
        mToolbar.setTitle("公告");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initCommentLayout() {
        mCommentEditLayout.setCommentEditListener(new CommentEditLayout.CommentEditListener() {
            @Override
            public void onConfirmClick(String text) {
                comment(text);
            }

            @Override
            public void onReplyClick(String text) {
                reply(text);
            }

            @Override
            public void onLikeClick() {
                likeNotification();
            }
        });
        mCommentEditLayout.hideConfirm();
    }

    private void comment(String text) {
        mCommentEditLayout.hideConfirm();
        // Posts the text as a new comment on this notification; success goes through
        // updateComment, and failure goes to errProc.
        final CommentNotificationReq req = new CommentNotificationReq(this, UserInfoModel.getInstance().getToken(this), text, mNotificationTitle.notificationId);
        req.get(new IDataStatusChangedListener<CommentNotificationResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<CommentNotificationResp> data, CommentNotificationResp response, int dataStatus, Throwable e) {
                hideLoading();
                if (BaseResponse.isOk(response)) {
                    updateComment();
                } else {
                    errProc(response);
                }
            }
        });
        // The loading indicator starts after the request is issued, and hideLoading at the top of
        // the callback closes it on success and failure alike; every request here follows this
        // pattern.
        sendLoadingMsg();
    }

    private void reply(String text) {
        mCommentEditLayout.hideConfirm();
        // Replies go to the comment last tapped through onItemClick, with the same success path as
        // comment().
        final CommentNotiReplyReq req = new CommentNotiReplyReq(this, UserInfoModel.getInstance().getToken(this), text, comment.commentId);
        req.get(new IDataStatusChangedListener<CommentNotificationResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<CommentNotificationResp> data, CommentNotificationResp response, int dataStatus, Throwable e) {
                hideLoading();
                if (BaseResponse.isOk(response)) {
                    updateComment();
                } else {
                    errProc(response);
                }
            }
        });
        sendLoadingMsg();
    }

    private void likeNotification() {
        // Ignored until a detail has loaded, because the like state comes from
        // mNotificationDetail.
        if (mNotificationDetail == null) {
            return;
        }
        // An already liked notification only shows a toast. Otherwise the like is sent, and on
        // success the detail reload sets the like image from the new isLike.
        if (mNotificationDetail.notificationTitle.isLike) {
            ToastUtil.showToast(this, "您已点赞过");
        } else {
            final LikeNotificationReq req = new LikeNotificationReq(this, UserInfoModel.getInstance().getToken(this), mNotificationTitle.notificationId);
            req.get(new IDataStatusChangedListener<LikeNotificationResp>() {
                @Override
                public void onDataStatusChanged(BaseRequest<LikeNotificationResp> data, LikeNotificationResp response, int dataStatus, Throwable e) {
                    hideLoading();
                    if (BaseResponse.isOk(response)) {
                        reqNotificationDetail();
                    } else {
                        errProc(response);
                    }
                }
            });
            sendLoadingMsg();
        }
    }

    /**
     * 评论、回复评论成功后更新页面
     */
    private void updateComment() {
        mCommentEditLayout.setHintText("评论：");
        reqNotificationDetail();
    }

    public void initRecycler() {
        mNotificationRecyclerAdapter = new NotificationRecyclerAdapter(new NotificationRecyclerAdapter.NotificationRecyclerListener() {
            @Override
            public NotificationTitle getNotificationTitle() {
                return mNotificationTitle;
            }

            @Override
            public NotificationDetail getNotificationDetail() {
                return mNotificationDetail;
            }

            @Override
            public void onItemClick(Comment comment) {
                // Storing the tapped comment, focusing the editor and changing the hint switch the
                // editor to reply mode for this comment.
                NotificationActivity.this.comment = comment;
                mCommentEditLayout.requestEditFocus(NotificationActivity.this);
                mCommentEditLayout.setHintText("回复评论：");
            }

            @Override
            public Context getContextEx() {
                return NotificationActivity.this;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mNotificationRecyclerAdapter);
    }

    private void initScroll() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mLastVisibleItem;
            private int mFirstVisibleItem;//为了判断列表是否滑动到顶部

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests the next page when scrolling stops with the last adapter row visible
                // and row 0 not visible. For example, 12 rows with rows 3 to 11 visible trigger a
                // load, but a short list that fits from row 0 never does.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItem + 1 == mNotificationRecyclerAdapter.getItemCount() && mFirstVisibleItem != 0) {
                    reqComments();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are recorded on every scroll event so the idle check has current
                // values; both are 0 before the first scroll.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                mFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                mLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only on creation, refreshes likes and comments after
        // returning from another screen.
        reqNotificationDetail();
    }

    private void reqNotificationDetail() {
        // On success the response's detail replaces mNotificationDetail, sets the like image if
        // already liked, and chains into reqComments.
        final QueryNotificationDetailReq req = new QueryNotificationDetailReq(this, UserInfoModel.getInstance().getToken(this), mNotificationTitle.notificationId);
        req.get(new IDataStatusChangedListener<QueryNotificationDetailResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryNotificationDetailResp> data, QueryNotificationDetailResp response, int dataStatus, Throwable e) {
                hideLoading();
                if (BaseResponse.isOk(response)) {
                    mNotificationDetail = response.notificationDetail;
                    if (mNotificationDetail.notificationTitle.isLike) {
                        mCommentEditLayout.setLikeImageClicked();
                    }
                    reqComments();
                } else {
                    errProc(response);
                }
            }
        });
        sendLoadingMsg();
    }

    private void reqComments() {
        // Skipped until a detail with a comment list has loaded, and while a page for it is pending.
        if (mNotificationDetail != null && mNotificationDetail.comments != null && mCommentsLoadingFor != mNotificationDetail) {
            // The detail is captured so the page is appended to the object it was requested for,
            // even if a reload replaced mNotificationDetail in the meantime.
            final NotificationDetail detail = mNotificationDetail;
            mCommentsLoadingFor = detail;
            // Sends the number of comments already held and a page size of 10, both as strings;
            // with 20 comments held the request carries "20" and "10".
            final QueryNotificationCommentReq req = new QueryNotificationCommentReq(this, UserInfoModel.getInstance().getToken(this), mNotificationTitle.notificationId, String.valueOf(mNotificationDetail.comments.size()), String.valueOf(10));
            req.get(new IDataStatusChangedListener<QueryNotificationCommentResp>() {
                @Override
                public void onDataStatusChanged(BaseRequest<QueryNotificationCommentResp> data, QueryNotificationCommentResp response, int dataStatus, Throwable e) {
                    hideLoading();
                    // The marker is cleared only if it still points at this detail, so a late
                    // response for a replaced detail cannot clear the pending marker of the
                    // current one.
                    if (mCommentsLoadingFor == detail) {
                        mCommentsLoadingFor = null;
                    }
                    if (BaseResponse.isOk(response)) {
                        detail.comments.addAll(response.comments);
                        mNotificationRecyclerAdapter.notifyDataSetChanged();
                    } else if (response != null && TextUtils.equals(response.errNo, "2202")) {
                        Toast.makeText(NotificationActivity.this, response.errMessage, Toast.LENGTH_SHORT).show();
                        mNotificationRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        errProc(response);
                    }
                }
            });
            sendLoadingMsg();
        }
    }

    public void generateTest() {
    }

    /**
     * 判断用户是否点过赞
     */
    private boolean checkUserIsLike() {
        // Scans mNotificationDetail.likeUsers for the signed-in circle user's circleUserId and
        // stops at the first match; it needs a loaded detail that has a likeUsers list.
        DdtcApplication application = (DdtcApplication) getApplication();
        CircleUser user = application.getCircleUser();
        final List<CircleUser> likes = mNotificationDetail.likeUsers;
        boolean isLike = false;
        for (CircleUser item : likes) {
            if (item.circleUserId.equals(user.circleUserId)) {
                isLike = true;
                break;
            }
        }
        return isLike;
    }

    /**
     * 初始化键盘
     */
    private void initSoftInput() {
        WindowManager wm = this.getWindowManager();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        // Listening on the root layout lets onLayoutChange compare its bottom edge before and
        // after each layout pass.
        cl.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            //软键盘弹出
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // A bottom edge that moves down by more than keyHeight, e.g. from 1100 to 1800 with
            // keyHeight 640, counts as the keyboard closing and resets the hint from reply to
            // plain comment. The zero checks skip passes whose bounds are still zero, such as the
            // first layout.
            mCommentEditLayout.setHintText("评论：");
        }
    }
}
