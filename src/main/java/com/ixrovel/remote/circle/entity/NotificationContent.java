/*
 * One indexed entry of a notification body, holding either an image URL or text as type says;
 * generateTest picks one of the two sample values at random.
 */
package com.ixrovel.remote.circle.entity;

import com.ixrovel.remote.entity.BaseEntity;

import java.io.Serializable;

public class NotificationContent extends BaseEntity implements Serializable {

	public String index;
	/**
	 * image, text
	 */
	public String type;
	/**
	 * image url , text content
	 */
	public String content;

	public void generateTest() {
		int judge = (int) (Math.random() * 2);
		if (judge % 2 == 0) {
			type = ContentType.image.toString();
			content = "http://image.example/activity/20151014.jpg";
		} else {
			type = ContentType.text.toString();
			content = "test notification text";
		}

	}

	public enum ContentType {
		image, text
	}
}
