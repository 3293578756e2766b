package com.greedygame.android.constants;

/**
 * Event names and server addresses of the SDK's requests
 */
public class RequestConstants {

    /**
     * Address of the ad server, set with -Dgreedygame.server or assigned before the agent starts
     */
    public static String baseUrl = System.getProperty("greedygame.server", "http://localhost:8090/");

    public enum EventType {
        GGINIT, TRACKER, REDIRECT, DEATHSTAR, BEACON_SESSION
    }

    public enum API {
        INIT("v1/init"), DEATHSTAR("v1/deathstar");

        private final String path;

        API(String path) {
            this.path = path;
        }

        public String getURL() {
            return baseUrl + path;
        }
    }
}
