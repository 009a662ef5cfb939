package com.mivavel.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.mivavel.R;
import com.mivavel.application.AppConfig;
import com.mivavel.base.BaseActivity;
import com.mivavel.response.DrviceInfoResponse;
import com.mivavel.response.ObjectResponse;
import com.mivavel.util.JsonStringRequest;

import java.util.List;

/**
 * 服务器上备份的设置列表（时间与备注）。请求由 BackupActivity 经 "TAG_REQUEST" 传入。
 */
public class DrviceMessageListActivty extends BaseActivity {
	private ListView listView;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.activity_drvice_message_list;
		super.onCreate(savedInstanceState);
		listView = (ListView) findViewById(R.id.message_list);
		emptyView = (TextView) findViewById(R.id.message_empty);
		executeRequest(new JsonStringRequest(Method.POST, AppConfig.getServerUrl(),
				getIntent().getStringExtra("TAG_REQUEST"), listListener(), errorListener()));
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.title_text)).setText(R.string.message_title);
	}

	private Response.Listener<String> listListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				ObjectResponse obj = JSON.parseObject(response, ObjectResponse.class);
				List<DrviceInfoResponse> list = JSON.parseArray(obj.getResponse().getData(),
						DrviceInfoResponse.class);
				if (list == null || list.isEmpty()) {
					emptyView.setVisibility(View.VISIBLE);
					return;
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(DrviceMessageListActivty.this,
						android.R.layout.simple_list_item_1);
				for (DrviceInfoResponse item : list) {
					adapter.add(DateFormat.format("yyyy-MM-dd HH:mm", item.getCreateTime()) + "  "
							+ (item.getRemark() == null ? "" : item.getRemark()));
				}
				listView.setAdapter(adapter);
			}
		};
	}
}
