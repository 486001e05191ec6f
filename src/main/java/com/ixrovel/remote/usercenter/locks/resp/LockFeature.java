/*
 * Carries the feature flag as two public strings. The nested enum's only constant, YES, returns
 * "Y" from getValue() for comparing against them.
 */
package com.ixrovel.remote.usercenter.locks.resp;

import com.ixrovel.remote.entity.BaseEntity;

/**
 * 地锁功能（是否支持遥控器）。OperFragmentH读featureValue，LockAuthActivity读value，两者都有。
 */
public class LockFeature extends BaseEntity {
    public String featureValue;
    public String value;

    public enum LockFeatureValue {
        YES("Y");

        private String mValue;

        private LockFeatureValue(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
