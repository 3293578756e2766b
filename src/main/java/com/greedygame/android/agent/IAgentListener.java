package com.greedygame.android.agent;

import java.util.ArrayList;

/**
 * What the game hears from the agent about its campaign
 */
public interface IAgentListener {
    void onAvailable();

    void onUnavailable();

    void onProgress(int percent);

    void onPermissionsUnavailable(ArrayList<String> permissions);
}
