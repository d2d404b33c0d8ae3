package com.amap.api.services.geocoder;

/** Stand-in for AMap geocoding (an outside server; not reached here): the address found. */
public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
