// Stand-in for the Duoku platform SDK's callback.
package com.duoku.platform;

public interface IDKSDKCallBack {
	void onResponse(String json);
}
