/*
 * Declares a package-private class with no members.
 */
package com.lanlazo.sdk.transfer.manager;

class EmptyHolder {
}
