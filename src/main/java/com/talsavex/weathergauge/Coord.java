/*
 * Holds a longitude and a latitude as floats, read back through getters only.
 */
package com.talsavex.weathergauge;

public class Coord {
    float lon;
    float lat;

    public float getLon() {
        return lon;
    }

    public float getLat() {
        return lat;
    }
}
