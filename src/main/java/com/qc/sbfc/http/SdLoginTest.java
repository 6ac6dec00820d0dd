/*
 * Base of the reply parsers; its constructor inspects each reply's stateCode before the subclass
 * parses it.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.lib.Utils;

import org.json.JSONObject;

public class SdLoginTest {

	protected SdLoginTest(String jsonStr) {
		
		if(jsonStr != null){
			try {
				JSONObject json = new JSONObject(jsonStr);
				int stateCode = json.optInt("stateCode");
				// stateCode 1: session expired, log in again in the background
				if (stateCode == 1) {
					if(Utils.sdAutoLogin!=null){
						// No handler is passed, so the login result is not reported; only the
						// shared cookies change.
						Utils.sdAutoLogin.autoLogin(null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
