/*
 * Main screen that swaps four lazily created fragments in one container, driven by a custom tab
 * bar, and turns the back key into a press-twice-to-quit exit. onCreate builds the tab buttons,
 * allocates the empty fragment array and opens tab 1; after that, each tab tap goes through
 * navitabSelect to setFragmentIndicator. Device data arriving in dealData is forwarded to the
 * created fragments. The CarFragment at index 1 saves its state whenever another tab is shown or
 * the app exits.
 */
package com.mivavel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import com.mivavel.R;
import com.mivavel.base.BaseActivity;
import com.mivavel.fragment.BaseFragment;
import com.mivavel.fragment.CarFragment;
import com.mivavel.fragment.Discover;
import com.mivavel.fragment.GpsFragement;
import com.mivavel.fragment.MeFragement;
import com.mivavel.struts.CommandType;
import com.mivavel.widget.NaviTabButton;

public class MainFragmentActivity extends BaseActivity implements
		NaviTabButton.NaviTabCallBack {
	private Fragment[] mFragments;
	private NaviTabButton[] mTabButtons;
	/**
	 * True during the window after a first back press; a second press inside that window exits.
	 */
	private boolean bIsKeyDownExit = false;
	/**
	 * Length of that window in milliseconds.
	 */
	private long bSpanTimelong = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.activity_mainfragement;
		super.onCreate(savedInstanceState);
		// isMode comes from the TAG_DEMO_TEST extra and is false when the extra is absent.
		isMode = getIntent().getBooleanExtra("TAG_DEMO_TEST",
				false);
		initTab();
		initFragment();
		// Tab 1 must be opened first: the branches for tabs 0, 2 and 3 cast mFragments[1] to
		// CarFragment and call it, so it has to exist before any other tab is shown.
		setFragmentIndicator(1);
	}

	private void initTab() {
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

		mTabButtons[1].setTitle(getString(R.string.main_car_condition));
		mTabButtons[1].setIndex(1);
		mTabButtons[1].setSelectedImage(getResources().getDrawable(
				R.drawable.tab_car_condition_pressen));
		mTabButtons[1].setUnselectedImage(getResources().getDrawable(
				R.drawable.tab_car_condition));
		mTabButtons[1].setNaviTabCallBack(this);

		mTabButtons[2].setTitle(getString(R.string.main_riders_circle));
		mTabButtons[2].setIndex(2);
		mTabButtons[2].setSelectedImage(getResources().getDrawable(
				R.drawable.tab_riders_circle_pressen));
		mTabButtons[2].setUnselectedImage(getResources().getDrawable(
				R.drawable.tab_riders_circle));
		mTabButtons[2].setNaviTabCallBack(this);

		mTabButtons[3].setTitle(getString(R.string.main_my));
		mTabButtons[3].setIndex(3);
		mTabButtons[3].setSelectedImage(getResources().getDrawable(
				R.drawable.tab_my_pressen));
		mTabButtons[3].setUnselectedImage(getResources().getDrawable(
				R.drawable.tab_my));
		mTabButtons[3].setNaviTabCallBack(this);

	}

	@Override
	public void navitabSelect(int which) {
		setFragmentIndicator(which);
	}

	private void initFragment() {
		// Slots stay null until their tab is first shown.
		mFragments = new Fragment[4];
	}

	public void setFragmentIndicator(int which) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// Every existing fragment is hidden in the same transaction that shows the chosen one, so
		// only one is visible after commit.
		for (int i = 0; i < mFragments.length; i++) {
			if (mFragments[i] != null) {
				ft.hide(mFragments[i]);
			}
		}
		// Moving to tab 0, 2 or 3 makes the CarFragment save its ODO text; showing tab 1 calls
		// setLEDSave on it instead.
		if (which == 0) {
			if (mFragments[0] == null) {
				mFragments[0] = new GpsFragement();
				ft.add(R.id.main__fragment_container, mFragments[0]);
			} else {
				// Hiding and showing does not rerun the fragment lifecycle, so onResume is called
				// directly on a fragment that is shown again.
				mFragments[which].onResume();
			}
			((CarFragment) mFragments[1]).saveODOText();
		} else if (which == 1) {
			if (mFragments[1] == null) {
				mFragments[1] = new CarFragment();
				ft.add(R.id.main__fragment_container, mFragments[1]);
			} else {
				((CarFragment) mFragments[1]).setLEDSave();
				mFragments[which].onResume();				
			}
			((CarFragment) mFragments[1]).setLEDSave();
		} else if (which == 2) {
			if (mFragments[2] == null) {
				mFragments[2] = new Discover();			
				ft.add(R.id.main__fragment_container, mFragments[2]);
			} else {
				mFragments[which].onResume();
			}
			((CarFragment) mFragments[1]).saveODOText();
		} else if (which == 3) {
			if (mFragments[3] == null) {
				mFragments[3] = new MeFragement();
				ft.add(R.id.main__fragment_container, mFragments[3]);
			} else {
				mFragments[which].onResume();
			}
			((CarFragment) mFragments[1]).saveODOText();
		}
		// Shows the slot for which, so which must be 0 to 3; like any fragment transaction, commit
		// schedules the change rather than applying it at once.
		ft.show(mFragments[which]).commit();

		mTabButtons[0].setSelectedButton(false);
		mTabButtons[1].setSelectedButton(false);
		mTabButtons[2].setSelectedButton(false);
		mTabButtons[3].setSelectedButton(false);

		mTabButtons[which].setSelectedButton(true);

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatch = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				onExit();
			} else {
				dispatch = super.dispatchKeyEvent(event);
			}
		} else {
			dispatch = super.dispatchKeyEvent(event);
		}
		return dispatch;
	}

	/**
	 * On the first press, sets the flag, shows a toast and posts a message that clears the flag
	 * after bSpanTimelong. For example, a second press 1.5 s later exits, while one 2.5 s later
	 * just starts the window again. On exit, the Bluetooth client is shut down if present, the
	 * CarFragment saves its ODO text, and the process is killed after finish.
	 */
	private void onExit() {
		if (!bIsKeyDownExit) {
			bIsKeyDownExit = true;
			 Toast.makeText(this, getString(R.string.toast_exit_sure),
			 Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, bSpanTimelong);
		} else {
			if(blueToothLink!=null){
				blueToothLink.shutdownClient(false);
			}
			if(mFragments[1]!=null){
				((CarFragment) mFragments[1]).saveODOText();
			}			
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}		
	}

	/**
	 * Any message resets the exit flag; the handler is bound to the thread that created the
	 * activity, the same thread that handles key events.
	 */
	private Handler exitHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			bIsKeyDownExit = false;
		};
	};
	@Override
	public void dealData(CommandType Type, int[] result) {
		for (Fragment uFragment : mFragments) {
			if (uFragment!=null && uFragment instanceof BaseFragment) {			
				((BaseFragment)uFragment).dealData(Type, result);
			} else {
				super.dealData(Type, result);
			}
		}
	}
}
