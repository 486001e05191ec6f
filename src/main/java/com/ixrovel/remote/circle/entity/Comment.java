/*
 * A comment on a topic or notification, with its author, optional reply target and text, that
 * builds colored SpannableStringBuilder lines for display. getCommentText starts with the author's
 * nickname, while getCommentNoNickname starts at the reply or the text. Both return an empty
 * builder when commentUser is null.
 */
package com.ixrovel.remote.circle.entity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ixrovel.remote.entity.BaseEntity;

public class Comment extends BaseEntity {

	public String notificationId;
	public String topicId;
	public String commentId;
	/**
	 * nickname: comment； nickname: 回复 nickname: replyUser
	 */
	public CircleUser replyUser;
	// 评论人
	public CircleUser commentUser;

	public String text;

	public String createTime;

	/**
	 * Each segment records start before its append and end after it; SPAN_EXCLUSIVE_EXCLUSIVE
	 * keeps later appends from taking an earlier color.
	 */
	public SpannableStringBuilder getCommentText() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (commentUser != null) {
			String out = "";
			int start = 0;
			int end = 0;
			// A reply is shown only when replyUser has a non-empty nickname. For example, author A
			// replying to B with text hi gives A回复B：hi, with A and B in #017cca and the rest in
			// #999999.
			if (replyUser != null && !TextUtils.isEmpty(replyUser.nickname) && commentUser != null) {
				out = commentUser.nickname;
				start = 0;
				builder.append(out);
				end = builder.length();
				builder.setSpan(new ForegroundColorSpan(Color.parseColor("#017cca")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				out = "回复";
				start = builder.length();
				builder.append(out);
				end = builder.length();
				builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				out = replyUser.nickname;
				start = builder.length();
				builder.append(out);
				end = builder.length();
				builder.setSpan(new ForegroundColorSpan(Color.parseColor("#017cca")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// start now points past the reply nickname, so the final span covers only the
				// colon and the text.
				start = builder.length();
			} else {
				out = commentUser.nickname;
				start = 0;
				builder.append(out);
				end = builder.length();
				builder.setSpan(new ForegroundColorSpan(Color.parseColor("#017cca")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = builder.length();
			}
			out = "：" + text;
			builder.append(out);
			end = builder.length();
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	public SpannableStringBuilder getCommentNoNickname() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (commentUser != null) {
			String out = "";
			int start = 0;
			int end = 0;
			// Unlike getCommentText, this branch also needs a non-empty author nickname, even
			// though that nickname is never appended.
			if (replyUser != null && !TextUtils.isEmpty(replyUser.nickname) && !TextUtils.isEmpty(commentUser.nickname)) {
				out = "回复";
				start = builder.length();
				builder.append(out);
				end = builder.length();
				builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				out = replyUser.nickname;
				start = builder.length();
				builder.append(out);
				end = builder.length();
				builder.setSpan(new ForegroundColorSpan(Color.parseColor("#017cca")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				// No span is set here; start keeps the colon's offset, so the span after the text
				// also covers it. For example, 回复B：hi has 回复 and ：hi in #999999.
				out = "：";
				start = builder.length();
				builder.append(out);
				end = builder.length();
			}

			// Without a reply, start is still 0, so the whole text is #999999.
			out = text;
			builder.append(out);
			end = builder.length();
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	public void generateTest() {
		int temp = (int) (Math.random() * 10);
		text = String.format("评论-----------%d", temp);
	}
}
