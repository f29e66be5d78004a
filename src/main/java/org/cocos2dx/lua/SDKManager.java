/*
 * Connects WeChat login to a Lua callback. init must run first, because it stores the activity and
 * creates api. login then retains the Lua function id and sends an auth request, and onLogin hands
 * the returned code to that function.
 */
package org.cocos2dx.lua;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class SDKManager {

	private static final String appid = "YOUR_WECHAT_APP_ID";
	public static IWXAPI api;
	private static int loginCallback;
	private static AppActivity _act;

	public static void init(AppActivity activity)
	{
		_act = activity;
		api = WXAPIFactory.createWXAPI(activity, appid);
	}

	public static void login(int cb)
	{
		loginCallback = cb;
		Cocos2dxLuaJavaBridge.retainLuaFunction(loginCallback);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "nxmj_wx_login";
		api.sendReq(req);
	}

	public static void onLogin(final String code)
	{
		System.out.println("onLogin " + code);
		// Lua is called on the GL thread, and the release follows the call so the function is
		// still retained while it runs.
		_act.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallback, code);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallback);
			}
		});
	}
}
