/*
 * Captures ArrayList<Order> as a full generic type so Gson can decode paged order lists.
 */
package com.privilin.client.aiba.api;

import com.privilin.client.aiba.model.Order;
import com.networkbench.com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class OrderListTypeToken extends TypeToken<ArrayList<Order>> {
}
