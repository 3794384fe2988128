// Stand-in for the Baidu location SDK (a device): the options of a LocationClient. Only the
// scan span and the address flag change what the stand-in does.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan = 1000;
    boolean isNeedAddress;

    public void setPriority(int priority) { }

    public void setOpenGps(boolean openGps) { }

    /**
     * Ignored here, so coordinates stay as Android reports them; the real SDK converts them to the
     * requested type.
     */
    public void setCoorType(String coorType) { }

    public void setIsNeedAddress(boolean isNeedAddress) { this.isNeedAddress = isNeedAddress; }

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setNeedDeviceDirect(boolean needDeviceDirect) { }
}
