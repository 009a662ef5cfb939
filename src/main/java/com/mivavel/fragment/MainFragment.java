/*
 * Fragment with the base behaviour whose tab-selection callback does nothing.
 */
package com.mivavel.fragment;

import com.mivavel.widget.NaviTabButton;

public class MainFragment extends BaseFragment implements NaviTabButton.NaviTabCallBack {
	@Override
	public void navitabSelect(int which) {
	}
}
