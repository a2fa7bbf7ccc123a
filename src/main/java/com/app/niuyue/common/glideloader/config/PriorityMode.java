package com.app.niuyue.common.glideloader.config;

public interface PriorityMode {

    //Glide will handle download/decoding tasks with LOW priority

    int PRIORITY_LOW = 0X01;

    //Glide will handle download/decoding tasks with NORMAL priority

    int PRIORITY_NORMAL = 0X02;

    //Glide will handle download/decoding tasks with HIGH priority

    int PRIORITY_HIGH = 0X03;

    //Glide will handle download/decoding tasks with IMMEDIATE priority

    int PRIORITY_IMMEDIATE = 0X04;
}
