/*
 * Turns color strings from content into Android color ints. A value starting with '#' goes
 * straight to Color.parseColor. Any other value is lowercased and looked up in a static table of
 * web color names, and the hex value found there is parsed the same way. The table is filled once
 * in the static initializer when the class loads, so it is complete before parseColor can run.
 * Failures never escape the parser: empty input, an unknown name or a malformed hex string all
 * give null, so callers must check for null before unboxing the result.
 */
package com.evdedex.lp_structured_content.utils;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.evdedex.lp_structured_content.logger.AppLogger;

import java.util.HashMap;

/**
 * Every member is static and the class holds no instance state. The shared map below is public and
 * mutable, so entries put or removed by other code at run time take part in every later lookup.
 */
public class LpColorParseUtils {

    /** Named web colors mapped to their hex codes. */
    public final static HashMap<String, String> namedColors = new HashMap<>();

    static {
        // Every key is lowercase because parseColor lowercases its input before the lookup, so a
        // key added with an uppercase letter could never be matched. Every value is '#' plus six
        // hex digits, the form Color.parseColor reads without an alpha channel, so every color
        // from this table comes out fully opaque.
        namedColors.put("aliceblue", "#f0f8ff");
        namedColors.put("antiquewhite", "#faebd7");
        namedColors.put("aqua", "#00ffff");
        namedColors.put("aquamarine", "#7fffd4");
        namedColors.put("azure", "#f0ffff");
        namedColors.put("beige", "#f5f5dc");
        namedColors.put("bisque", "#ffe4c4");
        namedColors.put("black", "#000000");
        namedColors.put("blanchedalmond", "#ffebcd");
        namedColors.put("blue", "#0000ff");
        namedColors.put("blueviolet", "#8a2be2");
        namedColors.put("brown", "#a52a2a");
        namedColors.put("burlywood", "#deb887");
        namedColors.put("cadetblue", "#5f9ea0");
        namedColors.put("chartreuse", "#7fff00");
        namedColors.put("chocolate", "#d2691e");
        namedColors.put("coral", "#ff7f50");
        namedColors.put("cornflowerblue", "#6495ed");
        namedColors.put("cornsilk", "#fff8dc");
        namedColors.put("crimson", "#dc143c");
        // Cyan shares its value with aqua, and magenta further down shares fuchsia's, so different
        // names can yield equal color ints.
        namedColors.put("cyan", "#00ffff");
        namedColors.put("darkblue", "#00008b");
        namedColors.put("darkcyan", "#008b8b");
        namedColors.put("darkgoldenrod", "#b8860b");
        namedColors.put("darkgray", "#a9a9a9");
        // The gray and grey spellings are both stored with the same value, so either spelling in
        // content resolves to the same color; the same pairing repeats for the other gray shades
        // below.
        namedColors.put("darkgrey", "#a9a9a9");
        namedColors.put("darkgreen", "#006400");
        namedColors.put("darkkhaki", "#bdb76b");
        namedColors.put("darkmagenta", "#8b008b");
        namedColors.put("darkolivegreen", "#556b2f");
        namedColors.put("darkorange", "#ff8c00");
        namedColors.put("darkorchid", "#9932cc");
        namedColors.put("darkred", "#8b0000");
        namedColors.put("darksalmon", "#e9967a");
        namedColors.put("darkseagreen", "#8fbc8f");
        namedColors.put("darkslateblue", "#483d8b");
        namedColors.put("darkslategray", "#2f4f4f");
        namedColors.put("darkslategrey", "#2f4f4f");
        namedColors.put("darkturquoise", "#00ced1");
        namedColors.put("darkviolet", "#9400d3");
        namedColors.put("deeppink", "#ff1493");
        namedColors.put("deepskyblue", "#00bfff");
        namedColors.put("dimgray", "#696969");
        namedColors.put("dimgrey", "#696969");
        namedColors.put("dodgerblue", "#1e90ff");
        namedColors.put("firebrick", "#b22222");
        namedColors.put("floralwhite", "#fffaf0");
        namedColors.put("forestgreen", "#228b22");
        namedColors.put("fuchsia", "#ff00ff");
        namedColors.put("gainsboro", "#dcdcdc");
        namedColors.put("ghostwhite", "#f8f8ff");
        namedColors.put("gold", "#ffd700");
        namedColors.put("goldenrod", "#daa520");
        namedColors.put("gray", "#808080");
        namedColors.put("grey", "#808080");
        namedColors.put("green", "#008000");
        namedColors.put("greenyellow", "#adff2f");
        namedColors.put("honeydew", "#f0fff0");
        namedColors.put("hotpink", "#ff69b4");
        namedColors.put("indianred", "#cd5c5c");
        namedColors.put("indigo", "#4b0082");
        namedColors.put("ivory", "#fffff0");
        namedColors.put("khaki", "#f0e68c");
        namedColors.put("lavender", "#e6e6fa");
        namedColors.put("lavenderblush", "#fff0f5");
        namedColors.put("lawngreen", "#7cfc00");
        namedColors.put("lemonchiffon", "#fffacd");
        namedColors.put("lightblue", "#add8e6");
        namedColors.put("lightcoral", "#f08080");
        namedColors.put("lightcyan", "#e0ffff");
        namedColors.put("lightgoldenrodyellow", "#fafad2");
        namedColors.put("lightgray", "#d3d3d3");
        namedColors.put("lightgrey", "#d3d3d3");
        namedColors.put("lightgreen", "#90ee90");
        namedColors.put("lightpink", "#ffb6c1");
        namedColors.put("lightsalmon", "#ffa07a");
        namedColors.put("lightseagreen", "#20b2aa");
        namedColors.put("lightskyblue", "#87cefa");
        namedColors.put("lightslategray", "#778899");
        namedColors.put("lightslategrey", "#778899");
        namedColors.put("lightsteelblue", "#b0c4de");
        namedColors.put("lightyellow", "#ffffe0");
        namedColors.put("lime", "#00ff00");
        namedColors.put("limegreen", "#32cd32");
        namedColors.put("linen", "#faf0e6");
        namedColors.put("magenta", "#ff00ff");
        namedColors.put("maroon", "#800000");
        namedColors.put("mediumaquamarine", "#66cdaa");
        namedColors.put("mediumblue", "#0000cd");
        namedColors.put("mediumorchid", "#ba55d3");
        namedColors.put("mediumpurple", "#9370d8");
        namedColors.put("mediumseagreen", "#3cb371");
        namedColors.put("mediumslateblue", "#7b68ee");
        namedColors.put("mediumspringgreen", "#00fa9a");
        namedColors.put("mediumturquoise", "#48d1cc");
        namedColors.put("mediumvioletred", "#c71585");
        namedColors.put("midnightblue", "#191970");
        namedColors.put("mintcream", "#f5fffa");
        namedColors.put("mistyrose", "#ffe4e1");
        namedColors.put("moccasin", "#ffe4b5");
        namedColors.put("navajowhite", "#ffdead");
        namedColors.put("navy", "#000080");
        namedColors.put("oldlace", "#fdf5e6");
        namedColors.put("olive", "#808000");
        namedColors.put("olivedrab", "#6b8e23");
        namedColors.put("orange", "#ffa500");
        namedColors.put("orangered", "#ff4500");
        namedColors.put("orchid", "#da70d6");
        namedColors.put("palegoldenrod", "#eee8aa");
        namedColors.put("palegreen", "#98fb98");
        namedColors.put("paleturquoise", "#afeeee");
        namedColors.put("palevioletred", "#d87093");
        namedColors.put("papayawhip", "#ffefd5");
        namedColors.put("peachpuff", "#ffdab9");
        namedColors.put("peru", "#cd853f");
        namedColors.put("pink", "#ffc0cb");
        namedColors.put("plum", "#dda0dd");
        namedColors.put("powderblue", "#b0e0e6");
        namedColors.put("purple", "#800080");
        namedColors.put("red", "#ff0000");
        namedColors.put("rebeccapurple", "#663399");
        namedColors.put("rosybrown", "#bc8f8f");
        namedColors.put("royalblue", "#4169e1");
        namedColors.put("saddlebrown", "#8b4513");
        namedColors.put("salmon", "#fa8072");
        namedColors.put("sandybrown", "#f4a460");
        namedColors.put("seagreen", "#2e8b57");
        namedColors.put("seashell", "#fff5ee");
        namedColors.put("sienna", "#a0522d");
        namedColors.put("silver", "#c0c0c0");
        namedColors.put("skyblue", "#87ceeb");
        namedColors.put("slateblue", "#6a5acd");
        namedColors.put("slategray", "#708090");
        namedColors.put("slategrey", "#708090");
        namedColors.put("snow", "#fffafa");
        namedColors.put("springgreen", "#00ff7f");
        namedColors.put("steelblue", "#4682b4");
        namedColors.put("tan", "#d2b48c");
        namedColors.put("teal", "#008080");
        namedColors.put("thistle", "#d8bfd8");
        namedColors.put("tomato", "#ff6347");
        namedColors.put("turquoise", "#40e0d0");
        namedColors.put("violet", "#ee82ee");
        namedColors.put("wheat", "#f5deb3");
        namedColors.put("white", "#ffffff");
        namedColors.put("whitesmoke", "#f5f5f5");
        namedColors.put("yellow", "#ffff00");
        namedColors.put("yellowgreen", "#9acd32");
    }

    /**
     * Parses a color string (hex or named web color) and returns its color int.
     * @param colorStr color string to parse
     * @return color int, or null if the string is empty, unknown or invalid
     */
    public @ColorInt
    static Integer parseColor(String colorStr) {
        // color starts as null and is replaced only on a successful parse, so every path that
        // neither returns early nor parses ends by returning null; that covers an unknown name and
        // a caught exception.
        Integer color = null;
        // TextUtils.isEmpty covers both null and "", which also keeps charAt(0) below from
        // throwing on an empty string.
        if (TextUtils.isEmpty(colorStr)) {
            return null;
        }
        try {
            // Only the first character picks the route: "#ff0000" is parsed as hex, while "ff0000"
            // without the hash is treated as a name, matches no key in the table and yields null.
            if (colorStr.charAt(0) == '#') {
                // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB". Anything else, such as "#abc"
                // or "#12345g", throws IllegalArgumentException, which the catch below turns into
                // a log line and a null result.
                color = Color.parseColor(colorStr);
            } else {
                // Lowercasing makes name matching case-insensitive: "Red" and "RED" both become
                // "red" and hit that table entry.
                String colorName = colorStr.toLowerCase();
                // An unknown name skips the parse entirely and is not logged, unlike a malformed
                // hex string.
                if (LpColorParseUtils.namedColors.containsKey(colorName)) {
                    color = Color.parseColor(LpColorParseUtils.namedColors.get(colorName));
                }
            }
        } catch (IllegalArgumentException e) {
            // The exception is logged rather than rethrown, so a bad color value in content ends
            // as a null result instead of an exception in the caller.
            AppLogger.INSTANCE.e("LpColorParseUtils", "IllegalArgumentException when parsing color: " + colorStr + " .Error: " + e);
        }
        return color;
    }
}
