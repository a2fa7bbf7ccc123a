package com.app.niuyue.common.glideloader.config;

public interface AnimationMode {
    //包含Animation that can be used with Glide, be it a {@link android.view.animation.Animation} res id.
    int ANIMATIONID = 1;
    /*
        包含Animation that can be used with Glide
     */
    int ANIMATION = 2;
    /*
        包含Animation that can be used with Glide
     */
    int ANIMATOR = 3;
}
