/*
 * Supplies the Animator objects to run on a given item view.
 */
package com.app.niuyue.myrecyclerview.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 动画的接口类
 */
public interface BaseAnimation {

    Animator[] getAnimators(View view);
}
