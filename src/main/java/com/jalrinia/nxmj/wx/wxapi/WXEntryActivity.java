/*
 * Receives results that come back from the WeChat SDK. On creation, and on each new intent, the
 * activity passes the intent to the shared SDKManager.api handler, which calls onReq or onResp. A
 * successful auth response hands its code to SDKManager.onLogin, and the activity then closes.
 */
package com.jalrinia.nxmj.wx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.lua.SDKManager;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate");
		SDKManager.api.handleIntent(this.getIntent(), this);
	}

	
	@Override
	public void onReq(BaseReq req) {
		System.out.println("onReq:" + req.transaction);
	}

	
	@Override
	public void onResp(BaseResp resp) {
		System.out.println("onResp:" + resp.errCode + " " + resp.getType());
		// Type 1 is the only case handled. Every other type, and any failed login, reaches finish
		// without calling SDKManager.
		switch (resp.getType()) {
			// login (send-auth) response
			case 1:
				if(resp.errCode == 0)
				{
					SendAuth.Resp saResp = (SendAuth.Resp)resp;
					SDKManager.onLogin(saResp.code);
				}
				break;
			default:
				break;
		}

		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println("onNewIntent");
		// Dispatch again here, because a reused activity gets its new intent here instead of in
		// onCreate.
		SDKManager.api.handleIntent(intent, this);
	}
	
}
