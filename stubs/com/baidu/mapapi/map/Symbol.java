/* Stand-in for the Baidu map SDK's drawing symbol (not served by any registry): a line's colour and width. */
package com.baidu.mapapi.map;

public class Symbol {
    Color lineColor;
    int lineWidth;

    public void setLineSymbol(Color color, int width) {
        lineColor = color;
        lineWidth = width;
    }

    public class Color {
        public int red;
        public int green;
        public int blue;
        public int alpha;
    }
}
