/*
 * Adds only a nickname to the shared device and phone fields.
 */
package com.mivavel.request;

/**
 * 设置名片（命令101）
 */
public class LoginRequset extends BaseRequest {

	private String nickName;//昵称

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
