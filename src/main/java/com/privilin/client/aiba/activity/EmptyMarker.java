/*
 * Declares an empty package-private class with no members of any kind.
 */
package com.privilin.client.aiba.activity;

class EmptyMarker {}
