package com.privilin.client.model;

/**
 * The result of a car command handed to ResultCallback.onCommand; no receiver reads it yet.
 */
public class CommandResult {
}
