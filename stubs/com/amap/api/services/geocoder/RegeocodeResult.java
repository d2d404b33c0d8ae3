package com.amap.api.services.geocoder;

/** Stand-in for AMap geocoding (an outside server; not reached here): a reverse look-up's answer. */
public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
