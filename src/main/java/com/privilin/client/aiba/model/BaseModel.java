/*
 * Empty abstract base type extended by CityWeather, HotNotices and Order.
 */
package com.privilin.client.aiba.model;

public abstract class BaseModel {
}
