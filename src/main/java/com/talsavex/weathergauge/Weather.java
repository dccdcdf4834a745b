/*
 * Holds a single string field named main, exposed through getMain.
 */
package com.talsavex.weathergauge;

public class Weather {
    String main;

    public String getMain() {
        return main;
    }
}
