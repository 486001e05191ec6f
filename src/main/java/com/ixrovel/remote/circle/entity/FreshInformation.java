package com.ixrovel.remote.circle.entity;

import android.text.TextUtils;

import com.ixrovel.remote.entity.BaseEntity;

public class FreshInformation extends BaseEntity {

	/**
	 * topic, notification, comment
	 */
	public String freshType;

	// comment, like

	public String operType;
	public String operTime;
	public boolean isNewInfo;

	// freshType: notification , operType : like or comment
	public Comment comment;

	/**
	 * True only when operType equals the name "comment". A null operType gives false here and in
	 * isLike.
	 */
	public boolean isComment() {
		return TextUtils.equals(operType, OperTypeValue.comment.toString()) ? true : false;
	}

	public boolean isLike() {
		return TextUtils.equals(operType, OperTypeValue.like.toString()) ? true : false;
	}

	// 表示消息类型为话题
	// freshType : topic , operType : comment or like
	public Topic topic;

	// freshType : topic or notification , operType : like
	public CircleUser user;

	// freshType : notification , operType : comment,title : notification title
	// operType : like,title : notification title
	public NotificationTitle notificationTitle;

	public enum FreshTypeValue {
		topic, notification, comment;
	}

	/**
	 * Separate from CircleNews.OperTypeValue although the names match. Both are compared by their
	 * name strings.
	 */
	public enum OperTypeValue {
		comment, like;
	}
}
