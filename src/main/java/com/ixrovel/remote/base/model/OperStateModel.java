/*
 * Process-wide singleton that stores the last lock operation state as a preference string under
 * "lock_state". It maps that string to the numeric value used in requests.
 */
package com.ixrovel.remote.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovel.remote.util.PrefUtil;

public class OperStateModel
{
    private static final String KEY_LOCK_STATE = "lock_state";
    private static OperStateModel mInstance;
    
    private OperStateModel()
    {
        
    }
    
    /**
     * Created lazily on the first call. The object has no fields, so all its state lives in
     * preferences.
     */
    public static OperStateModel getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new OperStateModel();
        }
        return mInstance;
    }
    
    public void setOperState(Context context,String state)
    {
        PrefUtil.setPreferences(context, KEY_LOCK_STATE, state);
    }
    
    public String loadOperState(Context context)
    {
        return PrefUtil.getPreference(context, KEY_LOCK_STATE);
    }
    
    public enum OperStateModelValue
    {
        droped(0),normal(2);
        
        private int mValue;
        
        private OperStateModelValue(int state)
        {
            mValue = state;
        }
        
        /**
         * Formats the code as decimal text, so normal gives "2" and droped gives "0".
         */
        public String getValue()
        {
            return String.format("%d", mValue);
        }
    }

    public String getRequestState(Context context)
    {
        String strValue = PrefUtil.getPreference(context, KEY_LOCK_STATE);
        // The stored text is compared with the constant names, because toString returns the name.
        // "normal" yields "2" and "droped" yields "0". Anything else, including an unset value,
        // falls back to "2".
        if (TextUtils.equals(strValue, OperStateModelValue.normal.toString()))
        {
            return OperStateModelValue.normal.getValue();
        }
        else if (TextUtils.equals(strValue, OperStateModelValue.droped.toString()))
        {
            return OperStateModelValue.droped.getValue();
        }
        return OperStateModelValue.normal.getValue();
    }
    
    
}
