/*
 * Keeps a short history of plate numbers, newest first, as one list stored through PrefUtil under
 * a fixed key.
 */
package com.ixrovel.remote.search.plateno;

import android.content.Context;

import com.ixrovel.remote.util.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlateNoHistoryModel implements Serializable
{
    private static final long serialVersionUID = -1715866466524312520L;

    public String mPlateNo;

    private static final int MAX_LENGTH = 5;

    @SuppressWarnings("unchecked")
    public static void save(Context context, String plateNo)
    {
        List<String> objectList = (List<String>)get(context);
        if (null == objectList)
        {
            objectList = new ArrayList<String>();
        }

        // A number is added only if absent, so a repeat is neither moved to the front nor saved
        // again. Once five are held the last is dropped first: [A,B,C,D,E] plus F gives
        // [F,A,B,C,D].
        if (!objectList.contains(plateNo))
        {
            if (objectList.size() >= MAX_LENGTH) {
                objectList.remove(MAX_LENGTH - 1);
            }
            objectList.add(0, plateNo);

            PrefUtil.saveObject(context, "keyplatenohistory", objectList);
        }
    }

    public static List<String> get(Context context)
    {
        return (List<String>)PrefUtil.readObject(context, "keyplatenohistory");
    }
}
