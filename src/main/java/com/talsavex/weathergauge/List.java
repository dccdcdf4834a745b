/*
 * Wraps a single Main1 value, which is read back through getMain only.
 */
package com.talsavex.weathergauge;

public class List {
    Main1 main;

    public Main1 getMain() {
        return main;
    }
}
