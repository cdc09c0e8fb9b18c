/*
 * Maps fixed Chinese category and sort labels to the query keys used elsewhere, with a default key
 * for any label not listed.
 */
package com.dorrelix.video.free.util;

public class TypeUtil {

    public static String all(String s) {
        // Only the exact label 全部 becomes "_"; any other text, even empty, passes through
        // unchanged, and a null s throws.
        if (s.equals("全部")) return "_";
        return s;
    }

    public static String typeKey(String s) {
        switch (s) {
            case "全部":
                return "dy";
            case "喜剧片":
                return "Comedy";
            case "动作片":
                return "Action";
            case "科幻片":
                return "Sciencefiction";
            case "恐怖片":
                return "Horror";
            case "爱情片":
                return "Love";
            case "战争片":
                return "War";
            case "剧情片":
                return "Drama";

        }
        // Unlisted labels get the same "dy" key as 全部, so typeKey("x") returns "dy".
        return "dy";
    }


    public static String sortKey(String s) {
        switch (s) {
            case "人气":
                return "hits";
            case "好评":
                return "gold";

        }
        // Any label other than the two listed sorts by "addtime".
        return "addtime";
    }
}
