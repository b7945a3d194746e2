package com.privilin.client.bean;

/**
 * What a CarStore is handed with putCar; no store reads it.
 */
public class Car {
}
