/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.privilin.client.activity.subActivity;

class UnusedStub {
}
