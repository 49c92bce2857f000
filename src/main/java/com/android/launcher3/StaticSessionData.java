/*
 * Holds fixed app, OS and device information as one value object, serving it through the
 * SessionData getters and deriving equality, hashing and text from all three parts.
 */
package com.android.launcher3;

public final class StaticSessionData extends SessionData {
    public final AppInfo appData;
    public final OsInfo osData;
    public final DeviceInfo deviceData;

    /**
     * Nothing is null-checked here, so a null part makes equals or hashCode throw
     * NullPointerException.
     */
    public StaticSessionData(
            AppInfoImpl appInfoImpl,
            OsInfoImpl osInfoImpl,
            DeviceInfoImpl deviceInfoImpl) {
        this.appData = appInfoImpl;
        this.osData = osInfoImpl;
        this.deviceData = deviceInfoImpl;
    }

    @Override
    public OsInfo getOsData() {
        return osData;
    }

    @Override
    public AppInfo getAppData() {
        return appData;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any SessionData, not only this class, and compares through the other object's
        // getters.
        if (!(obj instanceof SessionData)) {
            return false;
        }
        SessionData staticSessionData = (SessionData) obj;
        AppInfo appInfo = staticSessionData.getAppData();
        return this.appData.equals(appInfo) && this.osData.equals(staticSessionData.getOsData()) && this.deviceData.equals(staticSessionData.getDeviceData());
    }

    @Override
    public DeviceInfo getDeviceData() {
        return deviceData;
    }

    @Override
    public int hashCode() {
        int hashCode = this.appData.hashCode();
        int hashCode2 = this.osData.hashCode();
        // Folds the hashes in the order app, OS, device with multiplier 1000003, so swapping two
        // parts usually changes the result. Int products wrap on overflow.
        return ((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ this.deviceData.hashCode();
    }

    @Override
    public String toString() {
        return "StaticSessionData{appData=" + this.appData + ", osData=" + this.osData + ", deviceData=" + this.deviceData + "}";
    }
}
