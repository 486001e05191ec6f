/*
 * A serializable circle news item that pairs an operation type and a news type with the user,
 * comment, topic or notification title it concerns. generateTest fills the two type strings with
 * random values.
 */
package com.ixrovel.remote.circle.entity;

import com.ixrovel.remote.entity.BaseEntity;

import java.io.Serializable;

public class CircleNews extends BaseEntity implements Serializable {

	/**
	 * 对应点赞还是评论
	 */
	public String operType;
	/**
	 * topic, notification
	 */
	public String circleNewsType;
	public NotificationTitle notificationTitle;
	public CircleUser user;
	public Comment comment;

	public Topic topic;

	public void generateTest() {
		int typeJudge = (int) (Math.random() * 2);
		if (typeJudge % 2 == 0) {
			operType = OperTypeValue.comment.toString();
			circleNewsType = CircleNewsType.topic.toString();
		} else {
			operType = OperTypeValue.like.toString();
		}

		// This second draw decides the final circleNewsType: of the values 0 to 9, the five even
		// ones give topic and the five odd ones give notification.
		int temp = (int) (Math.random() * 10);
		if (temp % 2 == 0) {
			circleNewsType = CircleNewsType.topic.toString();
		} else {
			circleNewsType = CircleNewsType.notification.toString();
		}
	}

	public enum CircleNewsType {
		topic, // 话题
		notification// 通知
	}

	public enum OperTypeValue {
		comment, like;
	}
}
