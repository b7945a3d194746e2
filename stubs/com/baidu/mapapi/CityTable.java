/* Helper of the Baidu map SDK stand-ins: the cities their offline maps and searches know (centre, offline map size). */
package com.baidu.mapapi;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class CityTable {
    /** The first HOT cities are the hot list. */
    public static final int HOT = 8;
    private static final String[] ROWS = {
            "北京,39.9042,116.4074,31200", "上海,31.2304,121.4737,28900", "广州,23.1291,113.2644,21400",
            "深圳,22.5431,114.0579,18700", "杭州,30.2741,120.1551,15300", "南京,32.0603,118.7969,14100",
            "武汉,30.5928,114.3055,16800", "成都,30.5728,104.0668,17500", "天津,39.3434,117.3616,16200",
            "重庆,29.5630,106.5516,19800", "西安,34.3416,108.9398,13600", "长沙,28.2282,112.9388,11900",
            "郑州,34.7466,113.6254,12400", "济南,36.6512,117.1201,11200", "青岛,36.0671,120.3826,10800",
            "沈阳,41.8057,123.4315,12100", "大连,38.9140,121.6147,9600", "哈尔滨,45.8038,126.5349,11400",
            "长春,43.8171,125.3235,9900", "石家庄,38.0428,114.5149,9700", "太原,37.8706,112.5489,8800",
            "呼和浩特,40.8426,111.7492,6900", "合肥,31.8206,117.2272,10300", "苏州,31.2990,120.5853,12700",
            "福州,26.0745,119.2965,9200", "厦门,24.4798,118.0894,7600", "南昌,28.6820,115.8579,8900",
            "南宁,22.8170,108.3665,8500", "海口,20.0440,110.1999,5400", "贵阳,26.6470,106.6302,7800",
            "昆明,24.8801,102.8329,9400", "拉萨,29.6500,91.1409,3800", "兰州,36.0611,103.8343,7100",
            "西宁,36.6171,101.7782,4600", "银川,38.4872,106.2309,5200", "乌鲁木齐,43.8256,87.6168,7300"};

    private CityTable() {
    }

    public static int count() {
        return ROWS.length;
    }

    /** City ids run from 1 in table order. */
    public static String name(int id) {
        return field(id, 0);
    }

    public static GeoPoint centre(int id) {
        return new GeoPoint((int) (Double.parseDouble(field(id, 1)) * 1e6), (int) (Double.parseDouble(field(id, 2)) * 1e6));
    }

    /** Offline map size in bytes. */
    public static int size(int id) {
        return Integer.parseInt(field(id, 3)) * 1024;
    }

    /** Id of the city whose name is within text, or 0. */
    public static int find(String text) {
        for (int id = 1; text != null && id <= ROWS.length; id++) {
            if (text.contains(name(id))) {
                return id;
            }
        }
        return 0;
    }

    public static int nearest(GeoPoint p) {
        int best = 1;
        for (int id = 2; id <= ROWS.length; id++) {
            if (distance(p, centre(id)) < distance(p, centre(best))) {
                best = id;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(GeoPoint a, GeoPoint b) {
        double la = Math.toRadians(a.getLatitudeE6() / 1e6), lb = Math.toRadians(b.getLatitudeE6() / 1e6);
        double dl = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
        double c = Math.sin(la) * Math.sin(lb) + Math.cos(la) * Math.cos(lb) * Math.cos(dl);
        return 6371000 * Math.acos(Math.max(-1, Math.min(1, c)));
    }

    private static String field(int id, int index) {
        return ROWS[id - 1].split(",")[index];
    }
}
