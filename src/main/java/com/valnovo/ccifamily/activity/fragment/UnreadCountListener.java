/*
 * Only a result code of 1 triggers a GET to the queryPartMsgUnReadNum URL, sent through
 * HttpRequestHelper with the token from AppUtil.getToken. On success the response's partWaitNum
 * object is parsed and its datingMessageSum read into a local value. Any other result code sends
 * nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;

class UnreadCountListener implements ResultListener
{
	final ApplyMenuFragment applyMenuFragment;

	UnreadCountListener(ApplyMenuFragment applyMenuFragment) {
        this.applyMenuFragment = applyMenuFragment;
    }

	@Override
	public void onResult(int resultCode)
	{
		if (resultCode == 0x1)
		{
			// Apart from the GET type, URL, token and callback, every positional argument is
			// passed as false or null.
			HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.queryPartMsgUnReadNum.getValue(),
					null, null, AppUtil.getToken(applyMenuFragment.getActivity()), null,
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback()
                    {
                        @Override
                        public void callback(boolean isSuccess, String json, HttpJsonAsyncOptions options)
                        {
                            if (isSuccess)
                            {
                                JSONObject jsonObject = JSON.parseObject(json);
                                JSONObject partWaitNum = jsonObject.getJSONObject("partWaitNum");
                                int datingMessageSum = partWaitNum.getInteger("datingMessageSum");
                            }
                        }
                    });

			// The fragment's activity is the request context, and the inner callback runs when the
			// response arrives.
			HttpRequestHelper.sendRequest(applyMenuFragment.getActivity(), options);
		}
	}
}
