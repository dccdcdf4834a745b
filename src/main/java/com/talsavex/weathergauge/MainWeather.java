/*
 * Gson fills these fields by reflection and the getters only return them; a key absent from the
 * reply leaves its object field null, or visibility 0.
 */
package com.talsavex.weathergauge;

/**
 * Gson target of the whole current-weather reply; field names match its JSON keys.
 */
public class MainWeather {
    Coord coord;
    Main main;
    int visibility;
    Wind wind;
    String name;

    public Coord getCoord() {
        return coord;
    }

    public Main getMain() {
        return main;
    }

    public int getVisibility() {
        return visibility;
    }

    public Wind getWind() {
        return wind;
    }

    public String getName() {
        return name;
    }
}
