/*
 * Models the server's reply envelope as an outer object whose Body carries the status code, the
 * echoed command number and the payload.
 */
package com.mivavel.response;

/**
 * 服务器应答：{"response":{"returnCode":200,"cmd":101,"data":"..."}}
 */
public class ObjectResponse {

	private Body response;

	public Body getResponse() {
		return response;
	}

	public void setResponse(Body response) {
		this.response = response;
	}

	/**
	 * The payload stays a String, so this one envelope type fits every command whatever shape its
	 * data has.
	 */
	public static class Body {

		private int returnCode;//200及以上为成功

		private int cmd;//所应答的命令

		private String data;//应答内容的JSON文本

		public int getReturnCode() {
			return returnCode;
		}

		public void setReturnCode(int returnCode) {
			this.returnCode = returnCode;
		}

		public int getCmd() {
			return cmd;
		}

		public void setCmd(int cmd) {
			this.cmd = cmd;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}
	}
}
