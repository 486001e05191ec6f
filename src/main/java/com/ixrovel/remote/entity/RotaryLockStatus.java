/*
 * Read-only holder pairing a lock id with its status name, kept as raw text.
 */
package com.ixrovel.remote.entity;

/**
 * 立体（旋转）车位的状态，status为LockInfoModel.RotaryLockStateValue的名字（used/unused/unknown）
 */
public class RotaryLockStatus extends BaseEntity {
    private String lockId;
    private String status;

    public String getLockId() {
        return lockId;
    }

    public String getStatus() {
        return status;
    }
}
