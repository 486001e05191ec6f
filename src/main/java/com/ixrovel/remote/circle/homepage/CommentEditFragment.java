/*
 * Bottom sheet in which the user types a comment on a topic. Pressing confirm posts the text with
 * CommentTopicRequest. On success the sheet is dismissed, and RefreshTopicDetailRequest fetches
 * the topic again and hands it to the CommentEditFragmentListener. setTopic and
 * setCommentEditFragmentListener must be called before confirm is pressed: both requests read
 * mTopic.topicId, and the refresh success path calls the listener without a null check. Request
 * failures go to the host activity's errProc when the host is a BaseExActivity.
 */
package com.ixrovel.remote.circle.homepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.entity.CircleUser;
import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.circle.request.CommentTopicRequest;
import com.ixrovel.remote.circle.request.RefreshTopicDetailRequest;
import com.ixrovel.remote.circle.response.CommentTopicResponse;
import com.ixrovel.remote.circle.response.RefreshTopicDetailResponse;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;

public class CommentEditFragment extends BottomSheetDialogFragment {

    public interface CommentEditFragmentListener {
        void onCommentSuccess(Topic topic);
    }

    @Bind(R.id.edit_comment)
    EditText mCommentEdit;

    @Bind(R.id.button_like)
    ImageButton mLikeImage;

    @Bind(R.id.button_confirm)
    TextView mConfirmBtn;

    private CommentEditFragmentListener mCommentEditFragmentListener;

    private CircleUser mCircleUser;
    private Topic mTopic;

    public CommentEditFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_comment_edit, container, false);
        // Binding must come before initConfirmBtn, which reads mConfirmBtn; the field stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this, v);
        initConfirmBtn();
        return v;
    }

    protected void initConfirmBtn() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentStr = mCommentEdit.getText().toString();
                // Empty text sends nothing; whitespace-only text is not empty for
                // TextUtils.isEmpty, so it is still sent.
                if (!TextUtils.isEmpty(commentStr)) {
                    comment(commentStr);
                }
            }
        });
    }

    protected void comment(String commentStr) {
        // The token comes from UserInfoModel for the current activity. mTopic must already be set,
        // or reading topicId throws.
        CommentTopicRequest req = new CommentTopicRequest(getActivity(), UserInfoModel.getInstance().getToken(getActivity()), commentStr, mTopic.topicId);
        req.get(new IDataStatusChangedListener<CommentTopicResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<CommentTopicResponse> data, CommentTopicResponse resp, int dataStatus, Throwable error) {
                if (BaseResponse.isOk(resp)) {
                    // The sheet closes before the refresh starts. The topic returned by the
                    // server, not a locally built comment, is what reaches the listener.
                    dismiss();
                    refreshTopicDetail();
                } else {
                    errorProc(resp);
                }
            }
        });
    }

    protected void refreshTopicDetail() {
        RefreshTopicDetailRequest req = new RefreshTopicDetailRequest(getActivity()
                , UserInfoModel.getInstance().getToken(getActivity())
                , mTopic.topicId);
        req.get(new IDataStatusChangedListener<RefreshTopicDetailResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<RefreshTopicDetailResponse> data, RefreshTopicDetailResponse resp, int dataStatus, Throwable error) {
                if (BaseResponse.isOk(resp)) {
                    mCommentEditFragmentListener.onCommentSuccess(resp.topic);
                } else {
                    errorProc(resp);
                }
            }
        });
    }

    /**
     * If the host is not a BaseExActivity, or getActivity returns null, the exception is caught
     * and discarded and no error is shown.
     */
    protected void errorProc(final BaseResponse resp) {
        try {
            BaseExActivity activity = (BaseExActivity) getActivity();
            activity.errProc(resp);
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Builds a Comment from the topic id, mCircleUser and the current edit text without sending
     * it; commentUser is null if setCircleUser was never called.
     */
    protected Comment addNewComment() {
        Comment comment = new Comment();
        comment.topicId = mTopic.topicId;
        comment.commentUser = mCircleUser;
        comment.text = mCommentEdit.getText().toString();
        return comment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested first. Showing the keyboard is posted to the Handler of the thread
        // running onResume, so it runs after onResume returns.
        mCommentEdit.requestFocus();
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        InputMethodManager inputManager =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Flag value 1 is InputMethodManager.SHOW_IMPLICIT.
                        inputManager.showSoftInput(mCommentEdit, 1);
                    }
                });
            }
        });
    }

    public void setTopic(Topic topic) {
        mTopic = topic;
    }

    /**
     * Changes only the in-memory topic's comment list and requires setTopic to have been called
     * first.
     */
    public void addNewCommentToTopic(Comment comment) {
        mTopic.comments.add(comment);
    }

    public Topic getTopic() {
        return mTopic;
    }

    public void setCommentEditFragmentListener(CommentEditFragmentListener commentEditFragmentListener) {
        mCommentEditFragmentListener = commentEditFragmentListener;
    }

    public CommentEditFragmentListener getCommentEditFragmentListener() {
        return mCommentEditFragmentListener;
    }

    public void setCircleUser(CircleUser circleUser) {
        mCircleUser = circleUser;
    }

    public CircleUser getCircleUser() {
        return mCircleUser;
    }
}
