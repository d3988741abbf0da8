// STAND-IN for AndroidAutoSize (me.jessyan:autosize 1.x), not served: only the members the app calls. It
// adapts nothing: the screens keep the density the system gives.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
