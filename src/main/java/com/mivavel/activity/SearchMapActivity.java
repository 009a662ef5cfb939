/*
 * Provides the address search screen on the Baidu search services. Each keystroke asks
 * SuggestionSearch for suggestions within mcity, and the results refill the list adapter. The
 * search button or a tapped suggestion starts a POI city search behind a progress dialog, with the
 * searched text saved in addresskey. The first POI found is passed with that text to
 * SearchReseultMapActivity and this screen closes. Both search objects are created in onCreate and
 * destroyed in onDestroy.
 */
package com.mivavel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.mivavel.R;
import com.mivavel.adapter.SearchAdapter;
import com.mivavel.base.BaseActivity;
import com.mivavel.util.StringUtil;
import com.mivavel.util.ToastUtil;
import com.mivavel.widget.YYProgressDialog;

/*
 * 输入框输入地址时的提示，处理百度的搜索建议
 */
public class SearchMapActivity extends BaseActivity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener, View.OnClickListener,AdapterView.OnItemClickListener
{

	private EditText maddress;
	private ListView list;
	private SearchAdapter adapter;
	private Button msearch;
	private YYProgressDialog yyprogress;
	/**
	 * Text of the latest search; it goes to the result map as the "key" extra and is shown there
	 * as the destination name.
	 */
	private String addresskey;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		layoutId=R.layout.activity_sarech_map;
		super.onCreate(savedInstanceState);
		// The search objects must exist before the text watcher below is added, because every text
		// change uses mSuggestionSearch.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
		maddress= (EditText) findViewById(R.id.search_address);
		list= (ListView) findViewById(R.id.address_list);
		msearch= (Button) findViewById(R.id.search_button);
		msearch.setOnClickListener(this);
		list.setOnItemClickListener(this);
		// The city extra replaces the "" default only when it is not empty. The same mcity scopes
		// both suggestion and POI searches.
		if(!StringUtil.isEmpty(getIntent().getStringExtra("city")))
		{
			mcity=getIntent().getStringExtra("city");
		}
		adapter = new SearchAdapter(this);
		list.setAdapter(adapter);
		maddress.addTextChangedListener(new TextWatcher()
		{

			// Fires on every edit, so each keystroke sends one suggestion request, including one
			// with an empty keyword when the field is cleared.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				/**
				 * 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
				 */
				 mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(s.toString()).city(mcity));
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}
	/**
	 * Null until onCreate assigns them. mcity gets "" at construction, before onCreate can replace
	 * it from the intent.
	 */
	private PoiSearch mPoiSearch = null;
	private SuggestionSearch mSuggestionSearch = null;
	private String mcity="";


	@Override
	public void onGetSuggestionResult(SuggestionResult res)
	{
		// A missing result or missing list counts as no suggestions, and the list is refreshed in
		// both branches so stale entries go away.
		if (res == null || res.getAllSuggestions() == null)
		{
			adapter.setList(null);
			adapter.notifyDataSetChanged();
			return;
		}
		adapter.setList(res.getAllSuggestions());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result)
	{
		// A detail result only gives a toast: "name: address" on success, otherwise a not-found
		// message.
		if (result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			ToastUtil.showToast(this, "抱歉，未找到结果");
		}
		else
		{
		
			ToastUtil.showToast(this, result.getName() + ": " + result.getAddress());
			
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result)
	{
		// The dialog is dismissed before the result is checked, so it closes whether or not
		// anything was found; the state-loss variant still works after the activity state is
		// saved.
		if(yyprogress!=null&&yyprogress.getShowsDialog())
		{
		yyprogress.dismissAllowingStateLoss();
		}
	
		// A null result, any error or an empty POI list counts as not found. Otherwise the first
		// POI's coordinates and the searched text go to the result map, and this screen closes.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR
				|| result.getAllPoi() == null || result.getAllPoi().isEmpty())
		{
			ToastUtil.showToast(this, "未找到结果");
		}
		else
		{
			Intent intent=new Intent();
			intent.setClass(this, SearchReseultMapActivity.class);
			// Only the first POI is used; any further hits are ignored.
			intent.putExtra("lat", result.getAllPoi().get(0).location.latitude);
			intent.putExtra("lon", result.getAllPoi().get(0).location.longitude);
			intent.putExtra("key", addresskey);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// Both searchers are released before super.onDestroy; each was created once in onCreate.
		mPoiSearch.destroy();
		mSuggestionSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.search_button:
				
				search(maddress.getText().toString());
				break;

			default:
				break;
		}
		
	}
	
	public void search(String address)
	{
		// addresskey is stored before the request, since onGetPoiResult reads it. The address is
		// not checked, so an empty search is sent as is.
		yyprogress = YYProgressDialog.show(this, getString(R.string.load), true);
		addresskey=address;
		mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mcity).keyword(address).pageNum(0));
	
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The suggestion's key becomes the search text, and so also the destination name on the
		// result map.
		search(adapter.getItem(position).key);
	}

}
