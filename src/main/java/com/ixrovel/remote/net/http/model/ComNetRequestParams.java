/*
 * Wraps a string map as request parameters for BaseRequest's get and post, returning the base
 * class's parameter list unchanged.
 */
package com.ixrovel.remote.net.http.model;

import com.ixrovel.remote.net.http.RequestParams;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class ComNetRequestParams extends RequestParams{
    
    public ComNetRequestParams(Map<String,String> source,boolean sig)
    {
        super(source);
    }

    @Override
    protected List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> lparams = super.getParamsList();
        
        return lparams;
        
    }
}
