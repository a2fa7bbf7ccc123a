/*
 * Loads remote images into ImageViews with the ImageLoader builder, using the application context.
 * Both methods append a relative path to the same fixed image host.
 */
package com.caldatix.dushuwu.utils;

import android.widget.ImageView;

import com.app.niuyue.common.glideloader.loader.ImageLoader;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.app.SampleApplicationLike;

public class ImageLoadUtils {

    /**
     * 普通加载图片
     * @param url
     * @param imageview
     */
    public static void baseLoad(String url, ImageView imageview){

        // url must be a path relative to the host, not a full address. default_cover shows while
        // loading and again if the load fails.
        ImageLoader.with(SampleApplicationLike.getInstance().getApplication().getApplicationContext())
                .url("http://img.bookhost.example/"+url)
                .placeHolder(R.mipmap.default_cover)
                .error(R.mipmap.default_cover)
                .into(imageview);
    }

    /**
     * 模糊处理图片
     * @param url
     * @param imageview
     */
    public static void  blur(String url, ImageView imageview){
        // Works like baseLoad, but image1 is the placeholder and error image, and blur(40) is
        // applied before display.
        ImageLoader.with(SampleApplicationLike.getInstance().getApplication().getApplicationContext())
                .url("http://img.bookhost.example/"+url)
                .placeHolder(R.mipmap.image1)
                .error(R.mipmap.image1)
                .blur(40)
                .into(imageview);
    }
}
