/* Stand-in for the Baidu map SDK's graphic (not served by any registry): a geometry drawn with a symbol. */
package com.baidu.mapapi.map;

public class Graphic {
    final Geometry geometry;
    final Symbol symbol;

    public Graphic(Geometry geometry, Symbol symbol) {
        this.geometry = geometry;
        this.symbol = symbol;
    }
}
