/*
 * Builds the holder for one notification row type: each type inflates its own layout and wraps it
 * in the matching holder class, which also receives the listener. textimage, webtitle, webview and
 * likeusers each have their own branch. Any other value, null included, falls through to a comment
 * holder, so the method never returns null.
 */
package com.ixrovel.remote.circle.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.NotificationTitle;

/**
 * RecyclerView ViewHolder创建工厂类
 */
public class NotificationViewHolderFactory {
    public static BaseNotificationViewHolder createViewHolder(Context context,
                                                          ViewGroup parent, NotificationTitle.NotificationType notificationType, BaseNotificationViewHolder.NotificationViewHolderListener listener) {

        BaseNotificationViewHolder viewHolder = null;

        if (notificationType == NotificationTitle.NotificationType.textimage) {
        	// Inflating with attachToRoot false takes layout parameters from parent but leaves
        	// adding the row to the RecyclerView, which attaches holder views itself.
        	viewHolder = new TextImageNotificationViewHolder(LayoutInflater
                    .from(context)
                    .inflate(R.layout.recycler_item_notification_textimage, parent,
                            false), listener);
        } else if (notificationType == NotificationTitle.NotificationType.webtitle) {
        	viewHolder = new WebTitleNotificationViewHolder(LayoutInflater
                    .from(context)
                    .inflate(R.layout.recycler_item_notification_title_web, parent,
                            false), listener);
        } else if (notificationType == NotificationTitle.NotificationType.webview) {
        	viewHolder = new WebNotificationViewHolder(LayoutInflater
                    .from(context)
                    .inflate(R.layout.recycler_item_notification_web, parent,
                            false), listener);
        } else if (notificationType == NotificationTitle.NotificationType.likeusers) {
        	// Like rows use the NotificationLikeUserHolder2 layout with its five fixed avatar
        	// slots.
        	viewHolder = new NotificationLikeUserHolder2(LayoutInflater
                    .from(context)
                    .inflate(R.layout.recycler_item_likeuser, parent,
                            false), listener);
        } else {
        	viewHolder = new NotificationCommentHolder(LayoutInflater
                    .from(context)
                    .inflate(R.layout.recycler_item_comment, parent,
                            false), listener);
        }
        return viewHolder;
    }
}
