/*
 * Holds a circle user's id, nickname, avatar, tags and gender; TagValue maps each tag constant to
 * the display string that getValue returns.
 */
package com.ixrovel.remote.circle.entity;

import com.ixrovel.remote.entity.BaseEntity;

import java.util.List;

public class CircleUser extends BaseEntity {

	public String circleUserId;
	public String nickname;
	public String avatar;
	/**
	 * 志愿者, 业主, 员工
	 */
	public List<String> tags;
	public String gender;

	public CircleUser() {
	}

	public CircleUser(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Only the nickname is set; every other field keeps its value.
	 */
	public void generateText() {
		nickname = "testUser";
	}

	public enum TagValue {
		volunteer("志愿者"), owner("业主"), dingding("示例");
		private String mValue;

		private TagValue(String value) {
			mValue = value;
		}

		public String getValue() {
			return mValue;
		}
	}

}
