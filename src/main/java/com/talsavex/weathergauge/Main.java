/*
 * Read-only holder: Gson fills these fields from the reply and the getters return them unchanged;
 * temperatures come in whatever units the request named.
 */
package com.talsavex.weathergauge;

/**
 * Gson target of the current weather's "main" object; Main1 is the forecast's temp-only twin.
 */
public class Main {
    float temp;
    float humidity;
    float pressure;
    float temp_min;
    float temp_max;

    public float getTemp() {
        return temp;
    }

    public float getHumidity() {
        return humidity;
    }

    public float getPressure() {
        return pressure;
    }

    public float getTemp_min() {
        return temp_min;
    }

    public float getTemp_max() {
        return temp_max;
    }
}
