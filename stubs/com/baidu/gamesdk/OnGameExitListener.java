package com.baidu.gamesdk;

/** Stand-in for Baidu game SDK's exit callback: called when the player confirms the exit. */
public interface OnGameExitListener {
    void onGameExit();
}
