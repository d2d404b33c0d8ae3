/*
 * Holds location settings and turns them into an AMap or a Baidu client option. Both providers
 * call the matching converter in withRequest, and the AMap source calls it again for each new
 * client it makes.
 */
package app.geo;

import com.amap.api.location.AMapLocationClientOption;
import com.baidu.location.LocationClientOption;

public class LocationOptions {
    public boolean highAccuracy = true;
    public boolean needAddress = true;
    /**
     * The default of 500 stays unless the constructor gets a positive value: LocationOptions(0) or
     * LocationOptions(-5) keeps 500, and LocationOptions(2000) gives 2000.
     */
    public int interval = 500;
    public boolean cacheEnabled = false;
    /**
     * When false, both mappers skip their null and error checks.
     */
    public boolean enabled = true;

    public LocationOptions(int interval) {
        if (interval > 0) {
            this.interval = interval;
        }
    }

    public AMapLocationClientOption toAMapOption() {
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();

        aMapLocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        // highAccuracy picks Hight_Accuracy, otherwise Battery_Saving; setOnceLocation(false)
        // below keeps the client locating at interval.
        aMapLocationClientOption.setLocationMode(highAccuracy ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy : AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        aMapLocationClientOption.setGpsFirst(true);
        aMapLocationClientOption.setHttpTimeOut(30000);
        aMapLocationClientOption.setInterval(interval);
        aMapLocationClientOption.setNeedAddress(needAddress);
        aMapLocationClientOption.setMockEnable(false);
        aMapLocationClientOption.setOnceLocation(false);
        aMapLocationClientOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so it sets the protocol for all AMap options, not only
        // this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        aMapLocationClientOption.setSensorEnable(false);
        aMapLocationClientOption.setWifiScan(true);
        aMapLocationClientOption.setLocationCacheEnable(cacheEnabled);

        return aMapLocationClientOption;
    }

    public LocationClientOption toBaiduOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(highAccuracy ? LocationClientOption.LocationMode.Hight_Accuracy :
                LocationClientOption.LocationMode.Battery_Saving);
        option.setIsNeedAddress(needAddress);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        option.setIsNeedAltitude(false);
        // disableCache takes the inverse flag, so cacheEnabled false disables the Baidu cache;
        // interval is written to autoNotifyMaxInterval.
        option.disableCache(!cacheEnabled);
        option.autoNotifyMaxInterval = interval;

        return option;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
