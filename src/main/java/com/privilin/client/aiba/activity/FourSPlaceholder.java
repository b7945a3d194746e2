/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.privilin.client.aiba.activity;

class FourSPlaceholder {
}
