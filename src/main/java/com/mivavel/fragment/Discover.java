/*
 * Discovery tab with six clickable rows; the fragment itself handles their taps. Only the
 * walk-with-me row leads anywhere. It opens the map screen, or the login screen when no phone
 * number is stored. The other five rows show a toast saying the feature is not open.
 */
package com.mivavel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.R;
import com.mivavel.activity.BaiduMapActivity;
import com.mivavel.activity.LoginActivity;
import com.mivavel.application.ConfKeyValue;
import com.mivavel.util.StringUtil;
import com.mivavel.util.ToastUtil;

public class Discover extends BaseFragment implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View fragmentView = inflater.inflate(R.layout.discover_fragement,
				container, false);

		TextView title = (TextView) fragmentView.findViewById(R.id.title_text);
		title.setText(getString(R.string.main_riders_circle));

		RelativeLayout walk_with_me = (RelativeLayout) fragmentView
				.findViewById(R.id.walk_wiht_me);
		walk_with_me.setOnClickListener(this);
		RelativeLayout integral_plan = (RelativeLayout) fragmentView
				.findViewById(R.id.integral_plan);
		integral_plan.setOnClickListener(this);
		RelativeLayout my_attention_friend = (RelativeLayout) fragmentView
				.findViewById(R.id.my_attention_friend);
		my_attention_friend.setOnClickListener(this);
		RelativeLayout friends_share = (RelativeLayout) fragmentView
				.findViewById(R.id.friends_share);
		friends_share.setOnClickListener(this);
		RelativeLayout controller_of_my_concern = (RelativeLayout) fragmentView
				.findViewById(R.id.controller_of_my_concern);
		controller_of_my_concern.setOnClickListener(this);
		RelativeLayout browse = (RelativeLayout) fragmentView
				.findViewById(R.id.browse);
		browse.setOnClickListener(this);
		return fragmentView;
	}

	@Override
	public void onClick(View v) {
		// Ids not listed in the switch are ignored.
		switch (v.getId()) {
		case R.id.walk_wiht_me:
			// An empty stored phone counts as not logged in. The login screen then opens with type
			// GOMAP instead of the map.
			if (!StringUtil.isEmpty(ConfKeyValue.getPhone())) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), BaiduMapActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra(LoginActivity.TYPE, LoginActivity.GOMAP);
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.integral_plan:
		case R.id.my_attention_friend:
		case R.id.friends_share:
		case R.id.controller_of_my_concern:
		case R.id.browse:
			ToastUtil.showToast(getActivity(), R.string.toast_not_open);
			break;
		}
	}
}
