/*
 * Abstract contract for encoding a device identifier string, with subclasses such as DZLockEncrypt
 * supplying encypt.
 */
package com.ixrovel.remote.base.encrypt;

public abstract class ILockEncrypt {

    public abstract String encypt(String deviceUuid);

}
