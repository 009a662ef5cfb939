/*
 * Callback for per-item actions, each identified by the item's integer position.
 */
package com.mivavel.impl;

public interface IAdapterListener {

	void onItemDeleteClick(int position);
	
	void onItemEdit(int position);
	
	void onItemClick(int position);
	
	void onItemPair(int position);
}
