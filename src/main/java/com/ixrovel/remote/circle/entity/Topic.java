/*
 * A circle topic with its text, images, counts, liking users and comments. getLikeUsers renders a
 * short line of likers, the like flag is kept as a string, and generateTest builds sample content.
 */
package com.ixrovel.remote.circle.entity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ixrovel.remote.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class Topic extends BaseEntity {

	public String topicId;
	public String isLike;
	public String commentCount;
	public String likeCount;
	public String createTime;
	public String text;
	public List<String> images;
	public List<String> originalImages;
	public List<CircleUser> likeUsers;
	public List<Comment> comments;

	public CircleUser user;

	/**
	 * Returns null, not an empty builder, when there are no likers.
	 */
	public SpannableStringBuilder getLikeUsers() {
		if (likeUsers == null || likeUsers.isEmpty()) {
			return null;
		}
		String out;
		SpannableStringBuilder builder = new SpannableStringBuilder();
		int start = 0;
		int end = 0;
		CircleUser user;
		int num = 0;// 最多显示两个喜欢人
		// Lists at most two nicknames, each followed by 、. On a third liker the loop appends
		// 等likeCount人 in #999999 and stops; for example, A, B, C with likeCount 5 builds A、B、等5人.
		for (int i = 0; i < likeUsers.size(); i++) {
			if (num < 2) {
				user = likeUsers.get(i);
				out = user.nickname;
				builder.append(out);
				builder.append("、");
				num = num + 1;
			} else {
				out = "等" + likeCount + "人";
				start = builder.length();
				builder.append(out);
				end = builder.length();
				builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			}
		}
		// Removing the last 、 drops the trailing separator, so A、B、等5人 becomes A、B等5人 and a single
		// liker A becomes A.
		int index = builder.toString().lastIndexOf("、");
		builder.delete(index, index + 1);
		return builder;
	}

	public boolean getUserLike() {
		// Only the exact string true counts as liked; null or any other value gives false.
		return TextUtils.equals(isLike, "true");
	}

	public void setUserLike(String isLike) {
		this.isLike = isLike;
	}

	public void generateTest() {
		text = "测试topic";
		user = new CircleUser();
		user.generateText();
		// The same count, 0 to 9, sets the number of both comments and images.
		int num = (int) (Math.random() * 10);
		comments = new ArrayList<Comment>();
		for (int i = 0; i < num; i++) {
			Comment comment = new Comment();
			comment.generateTest();
			comments.add(comment);
		}
		images = new ArrayList<String>();
		for (int i = 0; i < num; i++) {
			images.add("http://image.example/activity/20151014.jpg");
		}
	}
}
