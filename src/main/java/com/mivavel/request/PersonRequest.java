/*
 * Carries a new nickname and a head image as Base64 text, on top of the device and phone fields
 * that every request has.
 */
package com.mivavel.request;

/**
 * 修改个人资料（命令110）
 */
public class PersonRequest extends BaseRequest {

	private String nickname;//昵称

	private String headImage;//头像，Base64

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
}
