// Stand-in for the Baidu Location SDK's LocationClientOption: how a LocationClient reports. A scan
// span of 1000 ms or more repeats the report at that interval; less gives one report per start or
// requestLocation. The address (city, address line) is looked up only when asked for.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** The stand-in reports the Android fix's coordinates whatever the type. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
