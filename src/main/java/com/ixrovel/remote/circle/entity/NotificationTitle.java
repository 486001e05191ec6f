/*
 * Heading data for a notification: id, image, type, title, time, like flag and posting user.
 * generateTest picks webview or textimage at equal odds and also uses the type name as the title.
 */
package com.ixrovel.remote.circle.entity;

import com.ixrovel.remote.entity.BaseEntity;

import java.io.Serializable;

public class NotificationTitle extends BaseEntity implements Serializable {
	public String notificationId;
	public String titleImage;
	public String type;
	public String title;
	public String createTime;
	public boolean isLike;

	public CircleUser user;

	public void generateTest() {
		int judge = (int) (Math.random() * 2);
		if (judge % 2 == 0) {
			type = NotificationTitle.NotificationType.webview.toString();
			title = NotificationTitle.NotificationType.webview.toString();
		} else {
			type = NotificationTitle.NotificationType.textimage.toString();
			title = NotificationTitle.NotificationType.textimage.toString();
		}
	}

	/**
	 * Only webview and textimage are produced by generateTest.
	 */
	public enum NotificationType {
		webtitle, webview, textimage, likeusers, comments;
	}
}
