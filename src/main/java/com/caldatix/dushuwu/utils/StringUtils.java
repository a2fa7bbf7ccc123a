/*
 * Text helpers for building cache keys and for indenting body text with full-width spaces.
 */
package com.caldatix.dushuwu.utils;

public class StringUtils {

    /**
     * 创建缓存的key
     * @param values
     * @return
     */
    public static String creatAcacheKey(Object... values){
        String key = "";
        for (Object value:values
                ) {
            key = key +"-"+value;
        }
        // Example: values (1, "a") build "-1-a", and dropping the first dash gives "1-a". No
        // values give "".
        return key.replaceFirst("-","");
    }

    public static String getTwoSpaces() {
        StringBuilder sbHeadSpace = new StringBuilder();
        sbHeadSpace.append((char) 12288);
        sbHeadSpace.append((char) 12288);
        return sbHeadSpace.toString();
    }

    /**
     * 格式化正文
     * @param content
     * @return
     */
    public static String formatContent(String content) {
        // Example: "a b\n\nc" becomes "ab\nc", and every line then gets two char 12288 (U+3000) in
        // front.
        String s= content.replaceAll("[\u00A0]*","").replaceAll("[ ]*","");
        s=s.replace("\n\n", "\n");
        s=s.replace("\n", "\n" + getTwoSpaces());
        s=getTwoSpaces()+ s;
        return s;
    }
}
