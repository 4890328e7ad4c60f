/*
 * Sends a form-encoded UTF-8 POST with an optional session cookie and returns the response body as
 * text. The body comes back only on status 200. Null means an encoding, transport or read failure,
 * or any other status. "-1" means a 500 whose reason phrase is one of two fixed texts. Each call
 * builds a new client with 15-second timeouts and stores it in the static field, so concurrent
 * calls overwrite each other's client.
 */
package com.cn.ellazo;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
    /**
     * Replaced on every post, so it holds the client of the most recent call.
     */
    public static HttpClient httpClient;
    public static String post(String url,Map params,String sessionId){
        String response = null;
        HttpPost httpPost = new HttpPost(url);
        List pairs = new ArrayList();
        // Every key must be a String and every value a String or null, otherwise the casts throw
        // ClassCastException.
        Iterator iterator = params.keySet().iterator();
        while(iterator.hasNext()){
            String key = (String)iterator.next();
            pairs.add(new BasicNameValuePair(key, (String)params.get(key)));
        }
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs,"utf-8"));
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
            Log.w("post", "0");
            return null;
        }
        // With null no cookie header is sent, as the login request in ReconnectService does.
        if(sessionId != null){
            httpPost.setHeader("Cookie", "JSESSIONID="+sessionId);
        }
        HttpParams httpParams = new BasicHttpParams();
        // The connect and socket-read limits are both 15000 ms. A stall beyond that surfaces below
        // as a timeout exception and a null result.
        HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
        HttpConnectionParams.setSoTimeout(httpParams, 15000);
        httpClient = new DefaultHttpClient(httpParams);
        HttpResponse httpResponse = null;
        // The numeric log messages only identify which failure branch ran. Every branch returns
        // null.
        try {
             httpResponse = httpClient.execute(httpPost);
        }catch(ClientProtocolException e){
            e.printStackTrace();
            Log.w("post", "1");
            return null;
        }catch(SocketTimeoutException e) {
            e.printStackTrace();
            Log.w("post", "2");
            return null;
        }catch(ConnectTimeoutException e) {
            e.printStackTrace();
            Log.w("post", "3");
            return null;
        }catch(IOException e){
            e.printStackTrace();
            Log.w("post", "4");
            return null;
        }catch(Exception e) {
            e.printStackTrace();
            Log.w("post", "5");
            return null;
        }
        // A failure while reading the body leaves response null, the same result as a transport
        // failure.
        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            try {
                response = EntityUtils.toString(httpResponse.getEntity());
            }catch(ParseException e){
                e.printStackTrace();
                Log.w("post", "6");
            }catch(IOException e){
                e.printStackTrace();
                Log.w("post", "7");
            }catch(Exception e){
                e.printStackTrace();
                Log.w("post", "8");
            }
        }else if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR){
            // A 500 with any other reason phrase falls through and returns null.
            Log.e("httperror", httpResponse.getStatusLine().getReasonPhrase());
            if(httpResponse.getStatusLine().getReasonPhrase().equals("Invalid Client request")||httpResponse.getStatusLine().getReasonPhrase().equals("Internal Server Error")){
                return "-1";
            }
        }else{
            // Any other status, such as 404 or 302, is only logged and the method returns null.
            Log.w("httperrorCode", String.valueOf(httpResponse.getStatusLine().getStatusCode()));
            Log.w("httperrorString", httpResponse.getStatusLine().getReasonPhrase());
        }
        return response;
    }
}
