/*
 * Keyed storage for cars, objects and ints, with int values read back by key.
 */
package com.privilin.client.callback;

import com.privilin.client.bean.Car;

public interface CarStore {
    int putCar(String car, Car value);
    int putObject(String key,Object object) ;
	void putInt(String Key,int car);
    int getValue(String key);

}
