// Stand-in for Fabric's Kit (io.fabric.sdk.android), not the real library: base type of the kits Fabric.with starts.
package io.fabric.sdk.android;

/**
 * Has no members, unlike Fabric's Kit.
 */
public abstract class Kit {
}
