/*
 * Receives command results as int arrays, command timeouts and connection-state changes.
 */
package com.mivavel.impl;

import com.mivavel.struts.CommandType;

public interface IDataListener {

	void dealData(CommandType type,int[] datas);
	
	void dealTimeOut(CommandType type);
	
	void connect(boolean isConnected);
}
