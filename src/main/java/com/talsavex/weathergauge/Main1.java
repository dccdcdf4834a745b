/*
 * Holds one float temperature value, exposed through a read-only getter.
 */
package com.talsavex.weathergauge;

public class Main1 {
    float temp;

    public float getTemp() {
        return temp;
    }
}
