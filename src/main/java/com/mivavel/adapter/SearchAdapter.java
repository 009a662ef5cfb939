package com.mivavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.Collections;
import java.util.List;

/**
 * 地址搜索建议列表，每行显示建议的关键字。
 */
public class SearchAdapter extends BaseAdapter {

	private final Context mContext;
	private List<SuggestionResult.SuggestionInfo> mList = Collections.emptyList();

	public SearchAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<SuggestionResult.SuggestionInfo> list) {
		mList = list == null ? Collections.<SuggestionResult.SuggestionInfo>emptyList() : list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SuggestionResult.SuggestionInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(mContext)
				.inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(getItem(position).key);
		return view;
	}
}
