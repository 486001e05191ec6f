/*
 * Shows the users who liked a notification as a horizontal strip of avatars nested inside one row.
 * The constructor binds the strip's RecyclerView and gives it an AvatarRecyclerAdapter. That
 * adapter reads the like users from this holder, through a weak reference, on every count and bind
 * call. bind only stores the new NotificationDetail and asks the adapter to redraw. Each
 * AvatarViewHolder loads one avatar URL into its circular image.
 */
package com.ixrovel.remote.circle.notification;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.NotificationDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

public class NotificationLikeUserHolder extends
        BaseNotificationViewHolder {
    @Bind(R.id.recyclerview)
    RecyclerView mLikeUserRecyclerView;

    private AvatarRecyclerAdapter mAvatarRecyclerAdapter;
    /**
     * 消息详情页数据
     */
    NotificationDetail mNotificationDetail;

    public NotificationLikeUserHolder(View view,
            NotificationViewHolderListener listener) {
        super(view, listener);
        ButterKnife.bind(this, view);
        // initRecycler must run after ButterKnife.bind, because that call is what fills
        // mLikeUserRecyclerView.
        initRecycler();
    }

    @Override
    public void bind(NotificationDetail notificationDetail) {
        super.bind(notificationDetail);
        mNotificationDetail = notificationDetail;
        // The nested adapter keeps no copy of the data, so this notify makes it re-read the count
        // and the avatars from the new detail.
        mAvatarRecyclerAdapter.notifyDataSetChanged();
    }

    private void initRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getNotificationRecyclerListener().getContextEx(), LinearLayoutManager.HORIZONTAL, false);
        mLikeUserRecyclerView.setLayoutManager(mLayoutManager);
        mAvatarRecyclerAdapter = new AvatarRecyclerAdapter();
        // The adapter reaches this holder only through a WeakReference, which does not by itself
        // keep the holder reachable.
        mAvatarRecyclerAdapter.setNotificationLikeUserHolderWeakReference(new WeakReference<>(this));
        mLikeUserRecyclerView.setAdapter(mAvatarRecyclerAdapter);
    }

    public static class AvatarRecyclerAdapter extends
            RecyclerView.Adapter<AvatarViewHolder> {

        WeakReference<NotificationLikeUserHolder> mNotificationLikeUserHolderWeakReference;

        @Override
        public AvatarViewHolder onCreateViewHolder(ViewGroup parent,
                int viewType) {
        	return new AvatarViewHolder(LayoutInflater
                      .from(mNotificationLikeUserHolderWeakReference.get()
                              .getNotificationRecyclerListener()
                              .getContextEx())
                      .inflate(R.layout.recycler_item_notification_like_avatar, parent, false));
        }

        @Override
        public void onBindViewHolder(AvatarViewHolder holder, int position) {
            // Position n shows the avatar of likeUsers entry n, looked up on the holder's current
            // detail at bind time.
            holder.bind(mNotificationLikeUserHolderWeakReference.get().mNotificationDetail.likeUsers.get(position).avatar);
        }

        @Override
        public int getItemCount() {
            // Before the first bind the detail is null, so the strip has no items. After it, the
            // count is the size of likeUsers; for example, 4 users give 4 avatars.
            return mNotificationLikeUserHolderWeakReference
                    .get().mNotificationDetail == null ? 0 : mNotificationLikeUserHolderWeakReference
                    .get().mNotificationDetail.likeUsers.size();
        }

        public void setNotificationLikeUserHolderWeakReference(
                WeakReference<NotificationLikeUserHolder> notificationLikeUserHolderWeakReference) {
            mNotificationLikeUserHolderWeakReference = notificationLikeUserHolderWeakReference;
        }
    }

    public static class AvatarViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imageview_avatar)
        CircleImageView mAvatarImage;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String avatar) {
            // A null or empty avatar URL skips the load and leaves the image view as it was.
            if (!TextUtils.isEmpty(avatar)) {
            	ImageLoader.getInstance().displayImage(avatar, mAvatarImage);
            }
        }
    }
}
