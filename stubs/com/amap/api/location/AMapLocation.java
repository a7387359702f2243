// Stand-in for the location SDK's AMapLocation: a platform Location plus error code/info (0 = a fix) and the
// Geocoder's address.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

import java.util.Locale;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    Address address = new Address(Locale.CHINA);

    AMapLocation(Location location, int errorCode, String errorInfo) {
        super(location);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo + " | provider:" + getProvider();
    }

    /** 1 = satellite fix: the only provider used. */
    public int getLocationType() {
        return 1;
    }

    public String getAddress() {
        return address.getAddressLine(0);
    }

    public String getCountry() {
        return address.getCountryName();
    }

    public String getProvince() {
        return address.getAdminArea();
    }

    public String getCity() {
        return address.getLocality();
    }

    public String getDistrict() {
        return address.getSubLocality();
    }

    public String getStreet() {
        return address.getThoroughfare();
    }

    public String getStreetNum() {
        return address.getSubThoroughfare();
    }

    /** The Geocoder knows no dialling code: always null. */
    public String getCityCode() {
        return null;
    }

    /**
     * Taken from the Geocoder's postal code, whereas the SDK's ad code is an administrative region
     * code.
     */
    public String getAdCode() {
        return address.getPostalCode();
    }

    public String getAoiName() {
        return address.getFeatureName();
    }
}
