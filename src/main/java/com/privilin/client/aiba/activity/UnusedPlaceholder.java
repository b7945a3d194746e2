/*
 * Empty package-private class with no members or behavior.
 */
package com.privilin.client.aiba.activity;

class UnusedPlaceholder
{
}
