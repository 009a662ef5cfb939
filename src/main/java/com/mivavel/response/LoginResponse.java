/*
 * Holds the one value the name-card reply returns: the Base64 head image, which may be null.
 */
package com.mivavel.response;

/**
 * 设置名片的应答
 */
public class LoginResponse {

	private String headImage;//头像，Base64，没有时为null

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
}
