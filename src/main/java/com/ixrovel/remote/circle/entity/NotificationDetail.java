/*
 * The full view of a notification: its title, counts, liking users, ordered content entries or web
 * URL, and comments. generateText builds sample data that depends on the title's type.
 */
package com.ixrovel.remote.circle.entity;

import android.text.TextUtils;

import com.ixrovel.remote.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationDetail extends BaseEntity implements Serializable {

	public NotificationTitle notificationTitle;

	public String commentCount;
	public String likeCount;
	public String browseCount;
	public List<CircleUser> likeUsers;
	public List<NotificationContent> contents;
	public List<Comment> comments;
	public String webUrl;

	/**
	 * notificationTitle must be non-null. A textimage type yields six contents indexed "0" to "5",
	 * any other type sets only webUrl, and the comments are rebuilt in both cases.
	 */
	public void generateText(NotificationTitle notificationTitle) {
		this.notificationTitle = notificationTitle;
		if (TextUtils.equals(notificationTitle.type, NotificationTitle.NotificationType.textimage.toString())) {
			contents = new ArrayList<NotificationContent>();
			for (int i = 0; i < 6; i++) {
				NotificationContent content = new NotificationContent();
				content.generateTest();
				content.index = String.valueOf(i);
				contents.add(content);
			}
		} else {
			webUrl = "http://www.baidu.com";
		}
		generateCommentsTest();
	}

	private void generateCommentsTest() {
		comments = new ArrayList<Comment>();
		// Makes between 0 and 19 comments, each with random text.
		int num = (int) (Math.random() * 20);
		for (int i = 0; i < num; i++) {
			Comment comment = new Comment();
			comment.generateTest();
			comments.add(comment);
		}
	}

}
