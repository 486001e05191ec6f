/*
 * Base RecyclerView holder for notification rows. The constructor stores the listener, and
 * subclasses reach it through the protected field to get a Context and to report comment taps.
 * Both bind overloads do nothing here, so a subclass overrides the one that fits its row.
 */
package com.ixrovel.remote.circle.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.circle.entity.NotificationDetail;

public class BaseNotificationViewHolder extends RecyclerView.ViewHolder{
    public BaseNotificationViewHolder(View itemView, NotificationViewHolderListener listener) {
        super(itemView);
        setNotificationRecyclerListener(listener);
    }


    public void bind(NotificationDetail notificationDetail) {
    }

    //评论信息帖子
    public void bind(NotificationDetail notificationDetail, Comment comment, int position) {
    }

    protected NotificationViewHolderListener mNotificationRecyclerListener;

    public NotificationViewHolderListener getNotificationRecyclerListener() {
        return mNotificationRecyclerListener;
    }

    public void setNotificationRecyclerListener(NotificationViewHolderListener notificationRecyclerListener) {
        mNotificationRecyclerListener = notificationRecyclerListener;
    }

    /**
     * Callback from the owning screen: getContextEx supplies the Context, and onItemClick passes
     * on the comment a row was tapped on.
     */
    public interface NotificationViewHolderListener {
        Context getContextEx();
        void onItemClick(Comment comment);
    }
}
