/*
 * Shows a notification that has only a header: time, author nickname and read, comment and like
 * counts. The constructor binds the views once; each bind stores the NotificationDetail as the
 * item view's tag and refills all text fields, so a recycled holder shows only the latest data.
 */
package com.ixrovel.remote.circle.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.NotificationDetail;
import com.ixrovel.remote.util.DateUtil;

/**
 * 标题之连接
 */
public class WebTitleNotificationViewHolder extends BaseNotificationViewHolder {

    //日期时间
    @Bind(R.id.tv_time)
    TextView mTimeText;
    //公司
    @Bind(R.id.tv_company)
    TextView mCompanyText;
    //阅读
    @Bind(R.id.tv_read)
    TextView mReadText;
    //评论
    @Bind(R.id.tv_comment)
    TextView mCommentText;
    //点赞
    @Bind(R.id.tv_like)
    TextView mLikeText;

    public WebTitleNotificationViewHolder(View itemView, NotificationViewHolderListener notificationRecyclerListener) {
        super(itemView,notificationRecyclerListener);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(NotificationDetail data) {
        super.bind(data);
        // Keeps the bound detail reachable from the item view for code that reads the tag.
        this.itemView.setTag(data);
        initTitles(data);
    }


    private void initTitles(NotificationDetail data) {
        //时间
        String time = data.notificationTitle.createTime;
        // Assumes notificationTitle is set; the raw createTime string is formatted by DateUtil
        // before display.
        mTimeText.setText(DateUtil.format2ChinaDate(time));
        //阅读
        mReadText.setText(data.browseCount == null ? "0" : data.browseCount);
        //评论
        mCommentText.setText(data.commentCount == null ? "0" : data.commentCount);
        //点赞
        mLikeText.setText(data.likeCount == null ? "0" : data.likeCount);
        //公司
        mCompanyText.setText(data.notificationTitle.user.nickname);
    }
}
