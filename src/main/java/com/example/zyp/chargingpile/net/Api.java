/*
 * Wraps one request to the back end. post encrypts the caller's parameters, sends them through
 * NetWorkManager, and calls Success only when the answer's code is "0". Every other outcome ends
 * in a toast or a printed stack trace, so callers write only the success path.
 */
package com.example.zyp.chargingpile.net;

import android.content.Context;
import android.widget.Toast;

import com.example.zyp.chargingpile.utils.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One back-end call as MapFragment makes it: the parameters go AES-encrypted in "data"; code "0"
 * hands the answer on, any other code toasts the server's "msg", no answer toasts the network.
 */
public class Api {
    public interface Success {
        /**
         * May throw JSONException; post catches it together with its own parsing errors and only
         * prints the trace.
         */
        void onSuccess(JSONObject result) throws JSONException;
    }

    public static void post(final Context context, String type, Map<String, Object> params, final Success success) {
        Map<String, Object> pa = new HashMap<>();
        try {
            pa.put("data", AesUtils.encrypt(new JSONObject(params).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetWorkManager.getInstance().postStringRequest(type, pa, new NetWorkManager.NetWorkerListener() {
            @Override
            public void onResult(JSONObject result) {
                // A null result means no answer arrived, so the network toast is shown and success
                // is never called.
                if (result == null) {
                    Toast.makeText(context, "网络状态不佳，请稍候重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // getString throws if "code" or "msg" is missing. That lands in the catch
                    // below, so neither a toast nor the callback follows.
                    if ("0".equals(result.getString("code"))) {
                        success.onSuccess(result);
                    } else {
                        Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
