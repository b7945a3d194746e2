/*
 * Gives Gson the Order type for decoding the order detail reply.
 */
package com.privilin.client.aiba.api;

import com.privilin.client.aiba.model.Order;
import com.networkbench.com.google.gson.reflect.TypeToken;

final class OrderDetailTypeToken extends TypeToken<Order> {
}
