/*
 * Common base for entities. toString renders the object as JSON through fastjson, so printing any
 * subclass shows its fields.
 */
package com.ixrovel.remote.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 实体对象基本类，实现toString接口返回Json字符串
 *
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 6983859683037407183L;

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
