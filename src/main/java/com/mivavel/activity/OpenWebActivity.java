/*
 * Shows one of two fixed web pages in an in-app WebView, chosen by the web_index extra, and keeps
 * both link navigation and the back key inside the view.
 */
package com.mivavel.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivavel.R;
import com.mivavel.base.BaseActivity;

public class OpenWebActivity extends BaseActivity {
	private WebView webview;
	private final String URL1="http://www.vendor.example/cn/news/20.htm";
	private final String URL2="http://mp.weixin.qq.com/bizmall/mallshelf?id=&t=mall/list&biz=BIZ_ID_PLACEHOLDER&shelf_id=1&showwxpaytitle=1#wechat_redirect";
	private int index=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId=R.layout.activity_openweb;
		super.onCreate(savedInstanceState);
		index=this.getIntent().getIntExtra("web_index", 0);
		webview=(WebView)findViewById(R.id.webview);
        String url;
		// Index 0 picks URL1; any other value, not just 1, picks URL2.
		if (index == 0)
			url = URL1;
		else
			url = URL2;
        webview.loadUrl(url);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //缩放开关，设置此方法，手机屏幕会出现放大缩小按钮 
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true); 
        //设置webview推荐使用的窗口，使html界面自适应屏幕 
        webSettings.setUseWideViewPort(true); 
        //设置webview加载的页面的模式 ,也设置为自适应
        webSettings.setLoadWithOverviewMode(true);
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}			
		});



	}
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back steps through the page history first and only leaves the activity when there is
	        // nothing left to go back to.
	        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
	        	webview.goBack();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }

}
