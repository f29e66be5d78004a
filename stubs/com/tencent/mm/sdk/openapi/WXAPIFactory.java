// Stand-in for the WeChat SDK.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean sendReq(BaseReq req) {
				// This stub accepts only auth requests and throws ClassCastException for any other
				// request type, whereas the real SDK accepts those types.
				SendAuth.Req auth = (SendAuth.Req) req;
				context.startActivity(new Intent().setPackage("com.tencent.mm")
						.putExtra("scope", auth.scope).putExtra("state", auth.state));
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent.hasExtra("errCode")) {
					SendAuth.Resp resp = new SendAuth.Resp();
					resp.errCode = intent.getIntExtra("errCode", 0);
					resp.code = intent.getStringExtra("code");
					handler.onResp(resp);
				} else if (intent.hasExtra("transaction")) {
					BaseReq req = new BaseReq();
					req.transaction = intent.getStringExtra("transaction");
					handler.onReq(req);
				} else {
					return false;
				}
				return true;
			}
		};
	}
}
