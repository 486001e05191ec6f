/*
 * Turns raw HTTP results into calls on one BaseRequest: the send methods parse or wrap the outcome
 * into a message, and handleMessage later hands it to setResult, which notifies the listeners.
 * Success messages carry the parsed object; failure messages carry an array of the exception and
 * the body text.
 */
package com.ixrovel.remote.net.http.model;

import android.os.Message;

import com.ixrovel.remote.net.http.AsyncHttpResponseHandler;
import com.ixrovel.remote.net.http.response.BaseResponse;

import org.apache.http.Header;

public class JsonResponseHandler<T extends BaseResponse> extends AsyncHttpResponseHandler {
    
    private BaseRequest<T> mCarData;
    
    private final static int SUCCESS_JSON_MESSAGE = 888;
    private final static int FAILURE_JSON_MESSAGE = 8888;
    
    public JsonResponseHandler(BaseRequest<T> data){
        mCarData = data;
    }
    @Override
    protected void sendSuccessMessage(int statusCode, Header[] headers, String response) {
        // 204 has no content to parse, so it is sent as a failure with a null exception.
        if (statusCode != 204) {
            try {
                T jsonResponse = mCarData.parseJson(response);
                sendMessage(obtainMessage(SUCCESS_JSON_MESSAGE, jsonResponse));
            } catch (Exception e) {
                sendFailureMessage(e, response);
            }
        } else {
            sendMessage(obtainMessage(FAILURE_JSON_MESSAGE, new Object[]{null, response}));
        }
    }
    
    @Override
    protected void sendFailureMessage(Throwable e, byte[] responseBody) {
        sendMessage(obtainMessage(FAILURE_JSON_MESSAGE, new Object[]{e, responseBody != null ? new String(responseBody) : null}));
    }
    
    @Override
    protected void sendFailureMessage(Throwable e, String responseBody) {
        sendMessage(obtainMessage(FAILURE_JSON_MESSAGE, new Object[]{e, responseBody}));
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
        case SUCCESS_JSON_MESSAGE:
            ((BaseRequest)mCarData).setResult((BaseResponse)msg.obj);
            break;
        case FAILURE_JSON_MESSAGE:
            // Element 0 is the exception and element 1 the body text, matching the arrays built in
            // the send methods.
            Object[] response = (Object[]) msg.obj;
            mCarData.setResult((Throwable) response[0], (String) response[1]);
            break;
        default:
            super.handleMessage(msg);
            break;
        }
    }
}
