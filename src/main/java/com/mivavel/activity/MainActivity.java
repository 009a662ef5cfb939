/*
 * Hosts four tabs in a TabHost, each running an activity inside this ActivityGroup, with custom
 * NaviTabButton views acting as the visible tab bar. initTab wires the buttons and adds the tab
 * specs. Button taps come back through navitabSelect into setFragmentIndicator, which switches the
 * TabHost by tag and moves the highlight. Only the first tab shows NavigationMapActivity; the
 * other three all host AboutActivity.
 */
package com.mivavel.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.mivavel.R;
import com.mivavel.widget.NaviTabButton;

public class MainActivity extends ActivityGroup implements NaviTabButton.NaviTabCallBack {
	/**
	 * Tags that link each tab spec to the index used by setFragmentIndicator; the same string also
	 * serves as the plain indicator label.
	 */
	public static String TAB_NAVIGATION = "Tab_navigation";
	public static String TAB_CONDITION = "Tab_condition";
	public static String TAB_RIDERS = "Tab_riders";
	public static String TAB_MY = "Tab_my";
	private NaviTabButton[] mTabButtons;
	private TabHost tabs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_main);		
		tabs = (TabHost) findViewById(R.id.main_tabhost);
		// Passing the local activity manager is required before adding tabs whose content is an
		// Intent.
		tabs.setup(getLocalActivityManager());		
		initTab();
		// Starts on the navigation tab; initTab must have filled mTabButtons first, because this
		// call reads the array.
		setFragmentIndicator(0);
		
	}

	private void initTab() {
		// Buttons are addressed by index 0 to 3 throughout, matching the order in which the tabs
		// are added below.
		mTabButtons = new NaviTabButton[4];

		mTabButtons[0] = (NaviTabButton) findViewById(R.id.tabbutton_navigation);
		mTabButtons[1] = (NaviTabButton) findViewById(R.id.tabbutton_condition);
		mTabButtons[2] = (NaviTabButton) findViewById(R.id.tabbutton_riders);
		mTabButtons[3] = (NaviTabButton) findViewById(R.id.tabbutton_my);

		mTabButtons[0].setTitle(getString(R.string.main_navigation));
		mTabButtons[0].setIndex(0);
		mTabButtons[0].setSelectedImage(getResources().getDrawable(
				R.drawable.tab_navigation_pressen));
		mTabButtons[0].setUnselectedImage(getResources().getDrawable(
				R.drawable.tab_navigation));
		mTabButtons[0].setNaviTabCallBack(this);
		Intent intent1 = new Intent(this, NavigationMapActivity.class);
		TabHost.TabSpec ts1 = tabs.newTabSpec(TAB_NAVIGATION).setIndicator(TAB_NAVIGATION);
		ts1.setContent(intent1);
		tabs.addTab(ts1);

		mTabButtons[1].setTitle(getString(R.string.main_car_condition));
		mTabButtons[1].setIndex(1);
		mTabButtons[1].setSelectedImage(getResources().getDrawable(
				R.drawable.tab_car_condition_pressen));
		mTabButtons[1].setUnselectedImage(getResources().getDrawable(
				R.drawable.tab_car_condition));
		mTabButtons[1].setNaviTabCallBack(this);
		Intent intent2 = new Intent(this, AboutActivity.class);
		tabs.addTab(tabs.newTabSpec(TAB_CONDITION).setContent(intent2).setIndicator(TAB_CONDITION));
		
		
		mTabButtons[2].setTitle(getString(R.string.main_riders_circle));
		mTabButtons[2].setIndex(2);
		mTabButtons[2].setSelectedImage(getResources().getDrawable(
				R.drawable.tab_riders_circle_pressen));
		mTabButtons[2].setUnselectedImage(getResources().getDrawable(
				R.drawable.tab_riders_circle));
		mTabButtons[2].setNaviTabCallBack(this);
		Intent intent3 = new Intent(this, AboutActivity.class);
		tabs.addTab(tabs.newTabSpec(TAB_RIDERS).setContent(intent3).setIndicator(TAB_RIDERS));

		mTabButtons[3].setTitle(getString(R.string.main_my));
		mTabButtons[3].setIndex(3);
		mTabButtons[3].setSelectedImage(getResources().getDrawable(
				R.drawable.tab_my_pressen));
		mTabButtons[3].setUnselectedImage(getResources().getDrawable(
				R.drawable.tab_my));
		mTabButtons[3].setNaviTabCallBack(this);
		Intent intent4 = new Intent(this, AboutActivity.class);
		tabs.addTab(tabs.newTabSpec(TAB_MY).setContent(intent4).setIndicator(TAB_MY));

	}

	@Override
	public void navitabSelect(int which) {
		setFragmentIndicator(which);

	}

	/**
	 * which must be 0 to 3: any other value leaves the current tab unchanged, clears every
	 * highlight and then indexes past the end of mTabButtons.
	 */
	public void setFragmentIndicator(int which) {		
			switch (which) {
			case 0:
				tabs.setCurrentTabByTag(TAB_NAVIGATION);
				break;
			case 1:
				tabs.setCurrentTabByTag(TAB_CONDITION);
				break;
			case 2:
				tabs.setCurrentTabByTag(TAB_RIDERS);
				break;
			case 3:
				tabs.setCurrentTabByTag(TAB_MY);
				break;
			}
			// All four highlights are cleared before one is set, so exactly one button appears
			// selected; for example, which=2 leaves only the riders button selected.
			mTabButtons[0].setSelectedButton(false);
			mTabButtons[1].setSelectedButton(false);
			mTabButtons[2].setSelectedButton(false);
			mTabButtons[3].setSelectedButton(false);

			mTabButtons[which].setSelectedButton(true);		
	}	
}
