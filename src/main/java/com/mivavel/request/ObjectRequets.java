/*
 * Pairs an integer command id with a string payload through plain accessors; the id defaults to 0
 * and the payload to null.
 */
package com.mivavel.request;

public class ObjectRequets {
	
	private int commandId;//命令ID
	
	private String object;

	
	public int getCommandId() {
		return commandId;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

}
