/*
 * Shows up to five liker avatars in fixed image slots, plus a comma marker when there are more
 * likes than listed users. bind stores the detail, rebuilds the slot array from the bound avatar
 * fields and then fills the slots, so the array exists before it is read.
 */
package com.ixrovel.remote.circle.notification;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.CircleUser;
import com.ixrovel.remote.circle.entity.NotificationDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotificationLikeUserHolder2 extends
		BaseNotificationViewHolder {

	@Bind(R.id.imageview_avatar0)
    CircleImageView mAvatarImage0;
	@Bind(R.id.imageview_avatar1)
    CircleImageView mAvatarImage1;
	@Bind(R.id.imageview_avatar2)
    CircleImageView mAvatarImage2;
	@Bind(R.id.imageview_avatar3)
    CircleImageView mAvatarImage3;
	@Bind(R.id.imageview_avatar4)
    CircleImageView mAvatarImage4;
	@Bind(R.id.tv_comma)
    TextView mCommaTv;
	private CircleImageView[] images;
	/**
	 * 消息详情页数据
	 */
	NotificationDetail mNotificationDetail;

	public NotificationLikeUserHolder2(View view,
			NotificationViewHolderListener listener) {
		super(view, listener);
		ButterKnife.bind(this, view);
	}

	@Override
	public void bind(NotificationDetail notificationDetail) {
		super.bind(notificationDetail);
		mNotificationDetail = notificationDetail;
		initWidgets();
		initImages();
	}
	
	private void initWidgets() {
		images = new CircleImageView[5];													//显示头像的控件
		images[0] = mAvatarImage0;
		images[1] = mAvatarImage1;
		images[2] = mAvatarImage2;
		images[3] = mAvatarImage3;
		images[4] = mAvatarImage4;
	}
	
	private void initImages() {
		// A null or empty list leaves every slot and the comma text unchanged.
		List<CircleUser> likeUsers = mNotificationDetail.likeUsers;			//点赞的用户
		if (likeUsers != null && likeUsers.size() > 0) {
			// User i goes into slot i, and the slots cover indices 0 to 4; users past the fifth
			// are not shown.
			for (int i = 0; i < likeUsers.size() && i < images.length; i ++) {
				// A user with a null or empty avatar URL leaves their slot untouched. Any other
				// user makes the slot visible and loads the image into it.
				if (!TextUtils.isEmpty(likeUsers.get(i).avatar)) {
					images[i].setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(likeUsers.get(i).avatar, images[i]);
				}
			}
			// The marker appears when the total likeCount exceeds the number of listed users. For
			// example, likeCount 8 with 5 users shows it, while 3 with 3 users does not.
			if (Integer.valueOf(mNotificationDetail.likeCount) > likeUsers.size()) {	//最多显示五个		
				mCommaTv.setVisibility(View.VISIBLE);
			}
		}
		
	}
}
