/*
 * The old and new password pair uploaded when a password is changed.
 */
package com.ixrovel.remote.entity;

/**
 * 修改密码需要上传到服务器的数据
 *
 */
public class Password extends BaseEntity{
	
	private static final long serialVersionUID = 7850533724736826916L;
	
	/**
	 * These fields are private and only exposed through getters, so the JSON from toString uses
	 * the getter-derived keys oldpasswd and newpasswd rather than the m-prefixed field names.
	 */
	private String mOldpasswd;	//原密码
	private String mNewpasswd;	//新密码

	public Password(String mOldpasswd, String mNewpasswd) {
		super();
		this.mOldpasswd = mOldpasswd;
		this.mNewpasswd = mNewpasswd;
	}

	public String getOldpasswd() {
		return mOldpasswd;
	}

	public void setOldpasswd(String oldpasswd) {
		this.mOldpasswd = oldpasswd;
	}

	public String getNewpasswd() {
		return mNewpasswd;
	}

	public void setNewpasswd(String newpasswd) {
		this.mNewpasswd = newpasswd;
	}
}
