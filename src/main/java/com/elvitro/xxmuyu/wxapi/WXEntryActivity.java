/*
 * Receives WeChat SDK callbacks for a WeChat login. Both onCreate and onNewIntent hand the
 * incoming intent to the IWXAPI, which calls onReq or onResp. When AppContext.loginType is 0 and
 * the response succeeded, the auth code is exchanged through PayHelper, and the JSON result is
 * parsed on the UI thread into LoginActivity's static fields before AppContext logs in. Failed
 * responses, a nonzero login type, request errors and parse errors all close the activity.
 */
package com.elvitro.xxmuyu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import callback.RequestCallback;

import com.elvitro.userlibrary.AppContext;
import com.elvitro.userlibrary.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.PayHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	IWXAPI api;
    private boolean loginPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
        		false);
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// A reused instance gets later WeChat responses here rather than in onCreate, so they must
    	// also reach the handler.
    	api.handleIntent(intent, this);
    }
     

	@Override
	public void onReq(BaseReq req) {
	}


	@Override
	public void onResp(BaseResp resp) {
		// Only login type 0 reads the response; it is then cast to SendAuth.Resp to get the auth
		// code.
		if(AppContext.loginType == 0){
			if(resp.errCode != BaseResp.ErrCode.ERR_OK){
		    	finish();
		    }else{
		    	String code = ((SendAuth.Resp) resp).code;
		    	PayHelper helper = new PayHelper();
		    	// exchange the auth code for the login data
		    	helper.requestAccessToken(WXEntryActivity.this,code,new RequestCallback(){
					@Override
					public void onError(String message) {
						Toast.makeText(WXEntryActivity.this,message,Toast.LENGTH_SHORT).show();
						WXEntryActivity.this.finish();
					}

					@Override
					public void onSuccess(final Object result) {
						// Posts to the UI thread, so the parsing and finish() in getLoginData run
						// there.
						WXEntryActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								WXEntryActivity.this.getLoginData(result.toString());
							}
						});
					}
				});
		    }
		}else{
			// Only a login's answer is taken; any other closes this blank screen.
			finish();
		}
	}
	
	 private void getLoginData(String json) {
	        try {
	            // getString throws JSONException when a key is missing, which falls to the catch
	            // and closes the screen without logging in.
	            JSONObject obj = new JSONObject(json);
	            LoginActivity.openId = obj.getString("openid");
	            LoginActivity.accessToken = obj.getString("access_token");
	            LoginActivity.expiresIn = obj.getString("expires_in");
	            AppContext.getInstance().login("wechat");
	            finish();
	        } catch (JSONException e) {
	            Log.e("getLoginData", e.getMessage());
	            finish();
	        }
	    }
}
