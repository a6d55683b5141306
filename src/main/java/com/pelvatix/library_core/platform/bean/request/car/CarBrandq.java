package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Asks for the vehicle brands matching a VIN.
 */
public class CarBrandq {

    private String vin;

    public CarBrandq(String vin) {
        this.vin = vin;
    }
}
