/*
 * Sends form-encoded POST requests and plain GET requests through one shared Volley queue to paths
 * under a common base address, and hands each reply to a NetWorkerListener as a JSONObject.
 * getInstance creates the single instance on first use, and its constructor builds both the queue
 * and the Gson object that parameter conversion depends on. Each request gets a 15-second timeout
 * with no retries, is tagged with its path, is logged and then queued. On the way back every
 * response passes checkDeviceId before its body is decoded. A parsed object is passed on success,
 * while a non-JSON body or any Volley error passes null, so callers must check for null.
 */
package com.example.zyp.chargingpile.net;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.zyp.chargingpile.base.MyApplication;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：网络请求管理类
 */
public class NetWorkManager {
    /**
     * The sole instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static NetWorkManager manager;
    /**
     * Public and not final, so any code can repoint all later requests; POST methods append "/" +
     * type and GET methods append the url as given, e.g. type "login" gives baseUrl + "/login",
     * while url "/list?page=1" gives baseUrl + "/list?page=1".
     */
    public static String baseUrl = "http://d.chargeapp.example/wap/api";
    /**
     * Shared by every request; the tag set on each request is what lets cancelAll target one path.
     */
    private RequestQueue mRequestQueue;
    /**
     * Turns non-String parameter values into JSON text in getParamers; it is set in
     * getRequestQueue, so it is non-null once the constructor has run.
     */
    private Gson gson;

    private NetWorkManager(){
        // Calling getRequestQueue here also creates gson, which getParamers needs before any
        // request body is built.
        mRequestQueue = getRequestQueue();
    }

    //单例
    public static NetWorkManager getInstance(){
        // The outer test skips the lock once the instance exists; the inner test under the class
        // lock stops two threads that both saw null from each building a queue.
        if(manager == null){
            synchronized (NetWorkManager.class){
                if(manager == null){
                    manager = new NetWorkManager();
                }
            }
        }
        return manager;
    }

    /**
     * 初始化RequestQueue对象
     */
    public RequestQueue getRequestQueue() {
        // Uses the application context, so the queue is tied to no single screen; it is created at
        // most once per instance.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(MyApplication.getAppLication());
        }
        // Created together with the queue so that one call prepares both fields.
        if (gson == null) {
            gson = new Gson();
        }
        return mRequestQueue;
    }

    /**
     * 向服务器发送post请求，获取Json数据
     */

    public void postStringRequest(final String type, final Map<String, Object> params, final NetWorkerListener listener) {
        // Cancels any still-pending request tagged with the same type, so only the latest call for
        // this path reaches its listener and the earlier listener is not called at all;
        // postStringRequest5 and postStringRequest2 skip this step and let parallel calls to the
        // same path all complete.
        mRequestQueue.cancelAll(type);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + "/" + type, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("zq","请求结果:[ " +type +" ]");
                    Log.i("zq", "         " + response);
                    Log.i("zq","＿＿＿＿＿＿＿＿＿＿");
                    // Throws JSONException for an empty body or one that is not a JSON object (a
                    // top-level array also fails), and the catch turns this into a null result.
                    JSONObject jobj = new JSONObject(response);
                    listener.onResult(jobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onResult(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, connection failures and non-2xx status codes all end here, so the
                // listener cannot tell them apart from a bad body, since both arrive as null.
                listener.onResult(null);
                Log.d("zq", "post_error_message:" + error.getMessage());
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Runs on Volley's network thread for each successful response, before the body is
                // decoded into a String.
                Map<String, String> headers = response.headers;
                checkDeviceId(headers);
                return super.parseNetworkResponse(response);
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return setRequestHeaders();
            }

            // Volley form-encodes this map as the POST body; null params become an empty map so
            // that getParamers never iterates null, and if conversion throws, null is returned and
            // the request goes out without a body.
            protected Map<String, String> getParams() throws AuthFailureError {
                try {
                    if (params == null) {
                        Map<String, Object> parameters = new HashMap<String, Object>();
                        return getParamers(parameters);
                    } else {
                        return getParamers(params);
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        };
        // A 15000 ms timeout, 0 retries and a backoff multiplier of 1.0 mean one attempt only,
        // which falls to the error listener after 15 seconds without a reply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        // This tag is what cancelAll(type) matches in postStringRequest.
        stringRequest.setTag(type);
        Log.i("zq", "- - - - - - - - - - - - - - - - - - - - - -  - - - - - -网络请求- - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
        Log.i("zq", "请求地址: " + baseUrl + "/" + type);
        mRequestQueue.add(stringRequest);
    }


    /**
     * 向服务器发送post请求，获取Json数据
     */

    public void postStringRequest5(final String type, final Map<String, Object> params, final NetWorkerListener listener) {
        // Follows the same flow as postStringRequest, except that no earlier request of this type
        // is cancelled first.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + "/" + type, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("zq","请求结果:[ " +type +" ]");
                    Log.i("zq", "         " + response);
                    Log.i("zq","＿＿＿＿＿＿＿＿＿＿");
                    JSONObject jobj = new JSONObject(response);
                    listener.onResult(jobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onResult(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResult(null);
                Log.d("zq", "post_error_message:" + error.getMessage());
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Map<String, String> headers = response.headers;
                checkDeviceId(headers);
                return super.parseNetworkResponse(response);
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return setRequestHeaders();
            }

            protected Map<String, String> getParams() throws AuthFailureError {
                try {
                    if (params == null) {
                        Map<String, Object> parameters = new HashMap<String, Object>();
                        return getParamers(parameters);
                    } else {
                        return getParamers(params);
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        stringRequest.setTag(type);
        Log.i("zq", "- - - - - - - - - - - - - - - - - - - - - -  - - - - - -网络请求- - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
        Log.i("zq", "请求地址: " + baseUrl + "/" + type);
        mRequestQueue.add(stringRequest);
    }

    /**
     * 向服务器发送post请求，获取Json数据
     */

    public void postStringRequest2(final String type, final Map<String, Object> params, final NetWorkerListener listener) {
        // Behaves like postStringRequest5: no cancellation, a single 15-second attempt and the
        // same null-on-failure result.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + "/" + type, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("zq","请求结果:[ " +type +" ]");
                    Log.i("zq", "         " + response);
                    Log.i("zq","＿＿＿＿＿＿＿＿＿＿");
                    JSONObject jobj = new JSONObject(response);
                    listener.onResult(jobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onResult(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResult(null);
                Log.d("zq", "post_error_message:" + error.getMessage());
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Map<String, String> headers = response.headers;
                checkDeviceId(headers);
                return super.parseNetworkResponse(response);
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return setRequestHeaders();
            }

            protected Map<String, String> getParams() throws AuthFailureError {
                try {
                    if (params == null) {
                        Map<String, Object> parameters = new HashMap<String, Object>();
                        return getParamers(parameters);
                    } else {
                        return getParamers(params);
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        stringRequest.setTag(type);
        Log.i("zq", "- - - - - - - - - - - - - - - - - - - - - -  - - - - - -网络请求- - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
        Log.i("zq", "请求地址: " + baseUrl + "/" + type);
        mRequestQueue.add(stringRequest);
    }

    /**
     * 向服务器发送get请求，获取Json数据
     */
    public void getStringRequest(final String url, final NetWorkerListener listener) {
        // No separator is added, so url must carry its own leading slash and any query string;
        // there is no getParams override, so GET requests send no body.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, baseUrl + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    Log.i("zq","请求结果:[ " +url +" ]");
                    Log.i("zq", "         " + result);
                    Log.i("zq","＿＿＿＿＿＿＿＿＿＿");
                    JSONObject jobj = new JSONObject(result);
                    listener.onResult(jobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onResult(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResult(null);
                Log.d("zq", "get_error_message:" + error.getMessage());
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Map<String, String> headers = response.headers;
                checkDeviceId(headers);
                return super.parseNetworkResponse(response);
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return setRequestHeaders();
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        // Tagged by url, though no code here cancels GET requests.
        stringRequest.setTag(url);
        Log.i("zq", "- - - - - - - - - - - - - - - - - - - - - -  - - - - - -网络请求- - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
        Log.i("zq", "接口名称: " + baseUrl + url);
        mRequestQueue.add(stringRequest);
    }


    /**
     * 向服务器发送get请求，获取Json数据
     */
    public void getStringRequest3(final String url, final NetWorkerListener listener) {
        // Behaves like getStringRequest, with the same tagging and header handling.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, baseUrl + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    Log.i("zq","请求结果:[ " +url +" ]");
                    Log.i("zq", "         " + result);
                    Log.i("zq","＿＿＿＿＿＿＿＿＿＿");
                    JSONObject jobj = new JSONObject(result);
                    listener.onResult(jobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onResult(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResult(null);
                Log.d("zq", "get_error_message:" + error.getMessage());
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Map<String, String> headers = response.headers;
                checkDeviceId(headers);
                return super.parseNetworkResponse(response);
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return setRequestHeaders();
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        stringRequest.setTag(url);
        Log.i("zq", "- - - - - - - - - - - - - - - - - - - - - -  - - - - - -网络请求- - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
        Log.i("zq", "接口名称: " + baseUrl + url);
        mRequestQueue.add(stringRequest);
    }



    /**
     * 添加公共请求参数，目前原样返回
     */
    private Map<String, Object> addCommonParams(Map<String, Object> params) {

        // Returns the same map object unchanged, so getParamers sees exactly the caller's entries.
        return params ;
    }


    /**
     * 获取Map数据
     */
    private Map<String, String> getParamers(Map<String, Object> params) throws Exception {
        // The request methods here always pass a non-null map, substituting an empty one for null,
        // so keySet below has something to walk.
        Map<String, Object> added_pargramers = addCommonParams(params);
        Map<String, String> newParamers = new HashMap<String, String>();
        // Copies the entries into a String-valued map because getParams must return Strings; as a
        // HashMap, it does not keep the caller's field order in the body.
        for (String str : added_pargramers.keySet()) {
            Object obj = added_pargramers.get(str);
            // Strings go in as they are, and empty ones are dropped: "name" -> "" is left out
            // entirely rather than sent as an empty field.
            if (obj instanceof String) {
                if (!TextUtils.isEmpty((String) obj)) {
                    newParamers.put(str, (String) obj);
                    Log.i("zq", "         " + str + "=" + obj);
                }
            } else {
                // Null values are skipped and other values become JSON text, e.g. Integer 2 -> "2"
                // and a List of 1 and 2 -> "[1,2]"; each value is serialised twice, once for the
                // map and once for the log.
                if (obj != null) {
                    newParamers.put(str, gson.toJson(obj));
                    Log.i("zq", "         " + str + "=" + gson.toJson(obj));
                }
            }
        }
        return newParamers;
    }

    /**
     * 接口回调处理Json数据
     */
    public interface NetWorkerListener {
        /**
         * Called once per request on Volley's delivery thread, the main thread by default, with
         * the parsed reply or with null on any failure; a request cancelled by postStringRequest
         * gets no call.
         */
        public void onResult(JSONObject result);
    }

    /**
     * 读取返回头部中的设备标识
     */
    private void checkDeviceId(Map<String, String> headers) {
        // Called from parseNetworkResponse for every request type; a null header map is skipped.
        if (headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
            }
            String deviceState = headers.get("EquipmentID");
        }
    }

    /**
     * 向服务器发送的请求头的element
     */
    private Map<String, String> setRequestHeaders() {
        // Builds a fresh empty map on each call, so requests carry only the headers Volley adds by
        // itself.
        Map<String, String> headers = new HashMap<String, String>();
        return headers;

    }
}
