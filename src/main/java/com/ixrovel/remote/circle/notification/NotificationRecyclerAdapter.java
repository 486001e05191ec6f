/*
 * Drives the notification detail list: row 0 is a title, row 1 web content, row 2 the like users,
 * and every later row one comment. getItemViewType maps each position to a NotificationType
 * ordinal. onCreateViewHolder turns that ordinal back into the enum and has
 * NotificationViewHolderFactory build the holder, and onBindViewHolder feeds the holder its data.
 * The detail, the title and the context are fetched from the NotificationRecyclerListener on each
 * call rather than kept here. getItemViewType reads the title's type for row 0, so the title must
 * be available whenever the detail is.
 */
package com.ixrovel.remote.circle.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.circle.entity.NotificationDetail;
import com.ixrovel.remote.circle.entity.NotificationTitle;
import com.ixrovel.remote.util.LogUtil;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 对消息详情adapter的数据及操作进行的接口
     */
    public interface NotificationRecyclerListener {
        NotificationDetail getNotificationDetail(); //获取消息详情页数据
        void onItemClick(Comment comment);	//item点击事件
        /**
         * The type string of this title decides which header holder row 0 gets.
         */
        NotificationTitle getNotificationTitle();
        /**
         * Context used to inflate every row and returned by each holder's own getContextEx.
         */
        Context getContextEx();
    }

    /**
     * Read on every call, so a listener swapped in through the setter takes effect for later rows
     * without rebuilding the adapter.
     */
    private NotificationRecyclerListener mNotificationRecyclerListener;

    public void setNotificationRecyclerListener(NotificationRecyclerListener notificationRecyclerListener) {
        this.mNotificationRecyclerListener = notificationRecyclerListener;
    }

    public NotificationRecyclerAdapter(NotificationRecyclerListener notificationRecyclerListener) {
        setNotificationRecyclerListener(notificationRecyclerListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType matches none of the five ordinals; getItemViewType returns only
        // those five.
        RecyclerView.ViewHolder viewHolder = null;
        // Each branch wraps the adapter's listener in a BaseNotificationViewHolder listener whose
        // getContextEx defers to it, so holders never hold the adapter listener itself.
        if (viewType == NotificationTitle.NotificationType.textimage.ordinal()) {
            viewHolder = NotificationViewHolderFactory.createViewHolder(
            		mNotificationRecyclerListener.getContextEx(), parent, NotificationTitle.NotificationType.textimage,
                    new BaseNotificationViewHolder.NotificationViewHolderListener() {

                        @Override
                        public Context getContextEx() {
                            return mNotificationRecyclerListener.getContextEx();
                        }

						@Override
						public void onItemClick(Comment comment) {
							
						}
                    });
        } else if (viewType == NotificationTitle.NotificationType.webtitle.ordinal()) {
            viewHolder = NotificationViewHolderFactory.createViewHolder(
            		mNotificationRecyclerListener.getContextEx(), parent, NotificationTitle.NotificationType.webtitle,
                    new BaseNotificationViewHolder.NotificationViewHolderListener() {

                        @Override
                        public Context getContextEx() {
                            return mNotificationRecyclerListener.getContextEx();
                        }

						@Override
						public void onItemClick(Comment comment) {
						}
                    });
        } else if (viewType == NotificationTitle.NotificationType.webview.ordinal()) {
            viewHolder = NotificationViewHolderFactory.createViewHolder(
            		mNotificationRecyclerListener.getContextEx(), parent, NotificationTitle.NotificationType.webview,
                    new BaseNotificationViewHolder.NotificationViewHolderListener() {

                        @Override
                        public Context getContextEx() {
                            return mNotificationRecyclerListener.getContextEx();
                        }

						@Override
						public void onItemClick(Comment comment) {
						}
                    });
        } else if (viewType == NotificationTitle.NotificationType.likeusers.ordinal()) {
            viewHolder = NotificationViewHolderFactory.createViewHolder(
            		mNotificationRecyclerListener.getContextEx(), parent, NotificationTitle.NotificationType.likeusers,
                    new BaseNotificationViewHolder.NotificationViewHolderListener() {

                        @Override
                        public Context getContextEx() {
                            return mNotificationRecyclerListener.getContextEx();
                        }

						@Override
						public void onItemClick(Comment comment) {
						}
                    });
        } else if (viewType == NotificationTitle.NotificationType.comments.ordinal()) {
            // Only comment rows forward clicks to the adapter's listener; the other four branches
            // give holders an onItemClick with an empty body.
            viewHolder = NotificationViewHolderFactory.createViewHolder(
            		mNotificationRecyclerListener.getContextEx(), parent, NotificationTitle.NotificationType.comments,
                    new BaseNotificationViewHolder.NotificationViewHolderListener() {

                        @Override
                        public Context getContextEx() {
                            return mNotificationRecyclerListener.getContextEx();
                        }

						@Override
						public void onItemClick(Comment comment) {
						  mNotificationRecyclerListener.onItemClick(comment);
						}
                    });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Comment rows come after the three header rows, so position p shows comments entry p - 3:
        // position 3 is comment 0 and position 5 is comment 2. The raw position is also passed on.
        if (holder instanceof NotificationCommentHolder) {
        	NotificationCommentHolder viewHolder = (NotificationCommentHolder) holder;
            viewHolder.bind(
            		mNotificationRecyclerListener.getNotificationDetail(), 
            		mNotificationRecyclerListener.getNotificationDetail().comments.get(position - 3), 
                    position);
        } else {
            // Every other holder receives the whole detail. Any exception from the cast or from
            // bind is logged with this class's name and swallowed, so that row keeps what it
            // showed before.
            try {
                BaseNotificationViewHolder viewHolder = (BaseNotificationViewHolder) holder;
                viewHolder.bind(mNotificationRecyclerListener.getNotificationDetail());
            } catch (Exception e) {
            	LogUtil.e(getClass().toString(), e.toString());
            }
        }
    }

    /**
     * A null detail means no rows at all, not even the headers. Otherwise, for example, 4 comments
     * give 7 rows and no comments give 3.
     */
    @Override
    public int getItemCount() {
        // three header rows (title, web content, like users) precede the comments
        return mNotificationRecyclerListener.getNotificationDetail() == null ? 0 : 
        	mNotificationRecyclerListener.getNotificationDetail().comments.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
    	// Row 0 becomes textimage when the title's type equals the textimage constant's name, and
    	// webtitle for any other value, null included. Rows 1 and 2 are webview and likeusers, and
    	// every position from 3 up is comments.
    	return position == 0 ? 
    			(TextUtils.equals(mNotificationRecyclerListener.getNotificationTitle().type, 
                		NotificationTitle.NotificationType.textimage.toString()) ? 
        				NotificationTitle.NotificationType.textimage.ordinal() : NotificationTitle.NotificationType.webtitle.ordinal())
                  : (position == 1 ? NotificationTitle.NotificationType.webview.ordinal()
                  : (position == 2 ? NotificationTitle.NotificationType.likeusers.ordinal() : NotificationTitle.NotificationType.comments.ordinal()));
    }
}
