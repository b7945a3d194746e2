/*
 * An empty package-private class with no fields or methods.
 */
package com.privilin.client.aiba.fragment;

class UnusedFragmentStub {
}
