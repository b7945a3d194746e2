/*
 * Declares an empty package-private class with no members.
 */
package com.privilin.client.db;

class DbPlaceholder {
	
}
