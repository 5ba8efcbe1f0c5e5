// Stand-in for Fabric's Kit (io.fabric.sdk.android), which no registry serves any more: the type of
// what Fabric.with(...) starts. Written from the app's calls.
package io.fabric.sdk.android;

public abstract class Kit {
}
