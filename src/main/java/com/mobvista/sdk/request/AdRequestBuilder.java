/*
 * Sends an ad request and turns the reply into an AdResponse. request encodes the request's JSON
 * as the single parameter "p" and runs it through the HTTP executor with an AdResponseParser. It
 * then lets the parser fill a fresh AdResponseCallback, which parseResponse populates by
 * Base64-decoding the body and reading its JSON.
 */
package com.mobvista.sdk.request;

import android.text.TextUtils;
import android.util.Base64;

import com.framework.common.exception.RequestException;
import com.framework.http.HttpExecutor;
import com.framework.http.ResponseHandler;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestBuilder {
    final AdResponse parseResponse(String body) throws JSONException {
        AdResponse response = null;
        // An empty or null body yields null rather than a response object. A body that is not
        // valid Base64 or JSON throws to the caller.
        if (!TextUtils.isEmpty(body)) {
            JSONObject object = new JSONObject(new String(Base64.decode(body, Base64.DEFAULT)));
            int status = object.optInt("status");
            String msg = object.optString("msg");
            String adType = null;
            Object data = null;
            // Only status 200 carries an ad type and data. Any other status keeps just the status
            // and message, so {"status":404,"msg":"x"} gives a null ad type and null data.
            if (status == 200) {
                adType = object.optString("adtype");
                data = object.opt("data");
            }
            response = new AdResponse(status, msg, adType, data);
        }
        return response;
    }

    public final AdResponseCallback request(BaseAdRequest baseAdRequest) {
        Hashtable<String, String> hashtable = null;
        if (baseAdRequest != null && baseAdRequest.toJson() != null) {
            hashtable = new Hashtable<String, String>(1);
            // The whole JSON text, keys and values alike, is lowercased before encoding, and
            // NO_WRAP keeps the Base64 on one line. A null request, or a null toJson result,
            // leaves the parameters null.
            hashtable.put("p", Base64.encodeToString(new String(baseAdRequest.toJson().getBytes()).toLowerCase().getBytes(), Base64.NO_WRAP));
        }
        AdRequestTask requestTask = new AdRequestTask(this, (byte) 0);
        ResponseHandler adResponseParser = new AdResponseParser(this, (byte) 0);
        AdResponseCallback adResponseCallback = new AdResponseCallback();
        requestTask.setParams(hashtable);
        try {
            HttpExecutor.execute(requestTask, adResponseParser);
        }
        catch (RequestException requestException) {
            // A failed execute is only logged and fillResult still runs. With no response bytes,
            // the callback keeps its defaults and a null response.
            requestException.printError();
        }
        adResponseParser.fillResult(adResponseCallback);
        return adResponseCallback;
    }
}
