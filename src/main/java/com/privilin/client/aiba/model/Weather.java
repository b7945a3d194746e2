/*
 * Holds one day's forecast as plain strings, filled one field at a time through setters.
 */
package com.privilin.client.aiba.model;

/**
 * One day of a city's weather, as WeatherParser reads it from the weather service's XML.
 */
public class Weather {
    /**
     * Every value is kept as the text given, with no parsing, so high and low hold whatever
     * strings the parser passes in. A field whose setter was never called stays null.
     */
    private String city;
    private String date;
    private String high;
    private String low;
    private String dayType;
    private String nightType;
    private String xichezhishu;// 洗车指数

    public void setCity(String city) {
        this.city = city;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public void setNightType(String nightType) {
        this.nightType = nightType;
    }

    public void setXichezhishu(String xichezhishu) {
        this.xichezhishu = xichezhishu;
    }
}
