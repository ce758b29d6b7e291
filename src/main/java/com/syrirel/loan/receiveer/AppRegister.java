/*
 * Whenever a broadcast it is registered for arrives, it creates a WeChat API handle for the app ID
 * and registers the app with WeChat. It does nothing else.
 */
package com.syrirel.loan.receiveer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);

		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");

	}
}
