package com.talsavex.weathergauge;

/**
 * Named only as the type of MainActivity's field obj; nothing calls it.
 */
public class SelectCity {
}
