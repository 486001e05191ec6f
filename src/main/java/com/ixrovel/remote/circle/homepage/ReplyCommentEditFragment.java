/*
 * Reuses the comment input of CommentEditFragment to reply to one comment. comment() sends the
 * text with the user's token and the stored comment's id, and the result decides whether the
 * fragment closes or the error handling runs.
 */
package com.ixrovel.remote.circle.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.circle.request.ReplyTopicCommentReq;
import com.ixrovel.remote.circle.response.ReplyTopicCommentResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * 回复某条评论的底部输入框。和评论状态一样，成功后关闭并重新取状态详情交给监听。
 * 调用方须先 setTopic、setComment、setCommentEditFragmentListener。
 */
public class ReplyCommentEditFragment extends CommentEditFragment {

    private Comment mComment;

    public ReplyCommentEditFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mCommentEdit.setHint("回复评论：");
        return v;
    }

    @Override
    protected void comment(String commentStr) {
        // mComment must be set through setComment before the user sends, because its commentId is
        // read here.
        ReplyTopicCommentReq req = new ReplyTopicCommentReq(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()), mComment.commentId, commentStr);
        req.get(new IDataStatusChangedListener<ReplyTopicCommentResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<ReplyTopicCommentResp> data, ReplyTopicCommentResp resp, int dataStatus, Throwable error) {
                // Success closes the input and calls refreshTopicDetail; any other result goes to
                // errorProc and the fragment stays open.
                if (BaseResponse.isOk(resp)) {
                    dismiss();
                    refreshTopicDetail();
                } else {
                    errorProc(resp);
                }
            }
        });
    }

    public void setComment(Comment comment) {
        mComment = comment;
    }
}
