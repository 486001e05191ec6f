/*
 * Shows one comment row of the notification detail list. The constructor binds the six widgets.
 * bind fills them from a Comment and sends a click on the row through the listener held by the
 * base class. The commenter's avatar is loaded through the shared ImageLoader instance.
 */
package com.ixrovel.remote.circle.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.circle.entity.NotificationDetail;
import com.ixrovel.remote.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationCommentHolder extends BaseNotificationViewHolder {

    @Bind(R.id.tv_name)
    TextView mNameText;
    @Bind(R.id.textview_comment)
    TextView mCommentText;
    @Bind(R.id.tv_creat_time)
    TextView mCreatTime;
    @Bind(R.id.imageview_comment)
    ImageView mCommentImage;
    @Bind(R.id.image_avatar)
    CircleImageView mAvatarImage;
    @Bind(R.id.ll_item)
    LinearLayout ll_item;

    public NotificationCommentHolder(View itemView, NotificationViewHolderListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
    }
    
    @Override
    public void bind(NotificationDetail mNotificationDetail, final Comment comment, int mPositon) {
    	// The click listener is replaced on each bind and captures this call's comment, so a
    	// recycled row reports the comment it currently shows.
    	ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNotificationRecyclerListener.onItemClick(comment);
			}
		});
        mCommentText.setText(comment.getCommentNoNickname());
        mCreatTime.setText(DateUtil.format2WeixinDate(comment.createTime));
        mNameText.setText(comment.commentUser.nickname);
        // The comment image is shown only when the position passed in is exactly 2. INVISIBLE,
        // unlike GONE, keeps the image's space in the row.
        if (mPositon == 2 ) {
        	mCommentImage.setVisibility(View.VISIBLE);
		} else {
			mCommentImage.setVisibility(View.INVISIBLE);
		}
        showAvatar(comment);
    }

    private void showAvatar(Comment comment) {
    	ImageLoader.getInstance().displayImage(comment.commentUser.avatar, 
    			mAvatarImage);
    }
}
