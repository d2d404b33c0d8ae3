package com.amap.api.services.geocoder;

/** Stand-in for AMap geocoding (an outside server; not reached here): a forward look-up's result, never made. */
public class GeocodeResult {
}
