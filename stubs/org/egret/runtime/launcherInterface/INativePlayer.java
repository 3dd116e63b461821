package org.egret.runtime.launcherInterface;

/** Stand-in for the Egret runtime's player types: the page-to-native interface. */
public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
