package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Egret native runtime (the game engine and renderer). It renders nothing: it
 * keeps the interfaces the app registers and what the app sends to the page, so that the game
 * page's side can be played (by a test or the README's launcher) through {@link #page()}.
 */
public class EgretNativeAndroid {
    private static EgretNativeAndroid current;

    public final Config config = new Config();
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces =
            new LinkedHashMap<String, INativePlayer.INativeInterface>();
    private final List<String> interfacesBeforeInitialize = new ArrayList<String>();
    private final List<String> sentToPage = new ArrayList<String>();
    private String url;
    private String state = "created";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
        current = this;
    }

    /** The engine last created, as the page running in it sees it. */
    public static EgretNativeAndroid page() {
        return current;
    }

    /**
     * Always true in this stub, whatever the device; the Egret runtime checks the device's OpenGL
     * ES support here.
     */
    public boolean checkGlEsVersion() {
        return true;
    }

    /**
     * Loads nothing from the url and always reports success.
     */
    public boolean initialize(String url) {
        this.url = url;
        interfacesBeforeInitialize.addAll(interfaces.keySet());
        state = "running";
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    /** Native to page: kept as "name:value". */
    public void callExternalInterface(String name, String value) {
        sentToPage.add(name + ":" + value);
    }

    public void pause() {
        state = "paused";
    }

    public void resume() {
        state = "running";
    }

    public void exitGame() {
        state = "exited";
    }

    /** Page to native: the page calls an interface the app registered. */
    public void callNative(String name, String message) {
        interfaces.get(name).callback(message);
    }

    public List<String> getSentToPage() {
        return sentToPage;
    }

    public List<String> getInterfacesBeforeInitialize() {
        return interfacesBeforeInitialize;
    }

    public String getUrl() {
        return url;
    }

    public String getState() {
        return state;
    }
}
