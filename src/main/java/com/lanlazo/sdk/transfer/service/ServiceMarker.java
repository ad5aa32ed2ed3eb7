/*
 * An empty package-private class with no fields or methods.
 */
package com.lanlazo.sdk.transfer.service;

class ServiceMarker {
}
