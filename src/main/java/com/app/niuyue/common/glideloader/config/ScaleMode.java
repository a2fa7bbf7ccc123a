package com.app.niuyue.common.glideloader.config;

public interface ScaleMode {
    /**
     * Scale the image so that both dimensions of the will be greater than or equal to the
     * corresponding dimension of the view minus the padding. The image is then
     * centered in the view.
     */
    int CENTER_CROP = 0X01;
    /**
     * Scale the image uniformly (maintain the image's aspect ratio) so
     * that both dimensions (width and height) of the image will be equal
     * to or less than the corresponding dimension of the view
     * (minus padding). The image is then centered in the view.
     */
    int FIT_CENTER = 0X02;
}
