/*
 * Integer codes for image shapes: rectangle, rounded rectangle, oval and square.
 */
package com.app.niuyue.common.glideloader.config;

public interface ShapeMode {

    int RECT = 0X00;
    int RECT_ROUND = 0X01;
    int OVAL = 0X02;
    int SQUARE = 0X03;

}
