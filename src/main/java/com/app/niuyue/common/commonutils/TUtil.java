package com.app.niuyue.common.commonutils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates an instance of a generic type argument of o's superclass, e.g. the presenter of
 * BaseActivity<P, M>. A raw subclass has no type arguments, so it gets null.
 */
public class TUtil {
    private TUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Type superclass = o.getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return null;
        }
        try {
            return ((Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[i]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
