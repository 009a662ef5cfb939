// Stand-in for the map SDK: hands a route to the map app with a plain baidumap:// view intent.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
				+ para.startPoint.latitude + "," + para.startPoint.longitude + "&destination="
				+ para.endPoint.latitude + "," + para.endPoint.longitude));
		if (intent.resolveActivity(context.getPackageManager()) == null)
			throw new BaiduMapAppNotSupportNaviException("no map app for " + intent.getData());
		context.startActivity(intent);
	}
}
