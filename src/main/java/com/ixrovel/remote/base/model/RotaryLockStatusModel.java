/*
 * Serializable copy of a rotary lock's id and status string, filled by setWithRotaryLockStatus. A
 * null source leaves both fields unchanged.
 */
package com.ixrovel.remote.base.model;

import com.ixrovel.remote.entity.RotaryLockStatus;

import java.io.Serializable;

public class RotaryLockStatusModel implements Serializable
{
    public String lockId;
    public String state;
    
    public void setWithRotaryLockStatus(RotaryLockStatus rotaryLockKeyStatus)
    {
        if (rotaryLockKeyStatus != null)
        {
            lockId = rotaryLockKeyStatus.getLockId();
            state = rotaryLockKeyStatus.getStatus();
        }

    }
}
