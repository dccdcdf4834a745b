/*
 * Holds sunrise and sunset as long values, each with a read-only getter.
 */
package com.talsavex.weathergauge;

public class Sys {
    long sunrise;
    long sunset;

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }
}
