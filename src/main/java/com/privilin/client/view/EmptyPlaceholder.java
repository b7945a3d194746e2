/*
 * Package-private class with no fields and no behaviour beyond construction.
 */
package com.privilin.client.view;

class EmptyPlaceholder {
	EmptyPlaceholder() {
	}
}
