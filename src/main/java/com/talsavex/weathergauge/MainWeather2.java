/*
 * Holds one List value, exposed read-only through getList.
 */
package com.talsavex.weathergauge;

public class MainWeather2 {
    List list;

    public List getList() {
        return list;
    }
}
