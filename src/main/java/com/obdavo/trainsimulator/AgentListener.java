/*
 * Logs each agent callback to standard output and records availability in the static flag
 * isAvailable, which onAvailable sets to true.
 */
package com.obdavo.trainsimulator;

import com.greedygame.android.agent.IAgentListener;

import java.util.ArrayList;

class AgentListener implements IAgentListener{
    /**
     * Nothing in this class resets it, so a call to onUnavailable leaves it as it was.
     */
    public static boolean isAvailable = false;


    @Override
    public void onAvailable() {
        System.out.println(" onAvailable  ");
        isAvailable = true;
    }

    @Override
    public void onUnavailable() {
        System.out.println(" onUnavailable  ");

        System.out.println(" onUnavailable ");
    }

    @Override
    public void onProgress(int i) {
        System.out.println("GreedyGame Sample Downloaded = "+i+"%");

    }

    @Override
    public void onPermissionsUnavailable(ArrayList<String> arrayList) {
        System.out.println("onPermissionsUnavailable");
    }
}
