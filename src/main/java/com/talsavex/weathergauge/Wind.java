/*
 * Holds a float wind speed, read back through getSpeed.
 */
package com.talsavex.weathergauge;

public class Wind {
    float speed;

    public float getSpeed() {
        return speed;
    }
}
