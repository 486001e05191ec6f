/*
 * Shows one notification with text and image content: a header (time, author nickname, read,
 * comment and like counts, title) plus a nested vertical list of content items. The constructor
 * binds views and builds the inner list once. Each bind stores the NotificationDetail as the item
 * view's tag, fills the header and tells the inner adapter to reload. The adapter reads its items
 * back from that tag through its listener, so the tag is the state shared between bind and the
 * nested list.
 */
package com.ixrovel.remote.circle.notification;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.NotificationContent;
import com.ixrovel.remote.circle.entity.NotificationDetail;
import com.ixrovel.remote.util.DateUtil;

import java.util.List;

/**
 * 查看原文
 */
public class TextImageNotificationViewHolder extends BaseNotificationViewHolder {

    //标题文字
    @Bind(R.id.text_title)
    TextView mTitleText;
    //时间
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

    //recyclerview
    @Bind(R.id.layout_recycler)
    RecyclerView mRecyclerView;
    /**
     * Created once in initRecycler and reused across binds; it keeps no item data itself, only a
     * listener that reads the current tag.
     */
    private ContentRecyclerAdapter mContentRecyclerAdapter;

    public TextImageNotificationViewHolder(View itemView,NotificationViewHolderListener notificationRecyclerListener) {
        super(itemView,notificationRecyclerListener);
        // Views must be bound before initRecycler, which uses mRecyclerView.
        ButterKnife.bind(this, itemView);
        initRecycler();
    }


    @Override
    public void bind(NotificationDetail data) {
        super.bind(data);
        // The tag must be set before initTitles, whose last step makes the adapter read
        // data.contents from this tag.
        this.itemView.setTag(data);
        initTitles(data);
    }

    private void initTitles(NotificationDetail data) {
        //时间
        String time = data.notificationTitle.createTime;
        mTimeText.setText(DateUtil.format2ChinaDate(time));
        //阅读
        mReadText.setText(data.browseCount == null ? "0" : data.browseCount);
        //评论
        mCommentText.setText(data.commentCount == null ? "0" : data.commentCount);
        //点赞
        mLikeText.setText(data.likeCount == null ? "0" : data.likeCount);
        //标题
        mTitleText.setText(data.notificationTitle.title);
        //公司
        mCompanyText.setText(data.notificationTitle.user.nickname);
        // Makes the adapter fetch the contents of the newly bound item, replacing rows left from
        // an earlier item when this holder is recycled.
        mContentRecyclerAdapter.notifyDataSetChanged();
    }

    private void initRecycler() {
        mContentRecyclerAdapter = new ContentRecyclerAdapter(new ContentRecyclerAdapter.ContentRecyclerListener() {
            @Override
            public Context getContextEx() {
                return getNotificationRecyclerListener().getContextEx();
            }

            @Override
            public List<NotificationContent> getContentList() {
                // Relies on bind having stored the detail as the tag; the list is read on each
                // call, so it follows the latest bound item.
                NotificationDetail data=(NotificationDetail)itemView.getTag();
                return data.contents;
            }


        });
        LinearLayoutManager layoutManger = new LinearLayoutManager(getNotificationRecyclerListener().getContextEx());
        // Auto-measure lets the nested list size itself to its content inside the outer list item.
        layoutManger.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManger);
        mRecyclerView.setAdapter(mContentRecyclerAdapter);
    }
}
