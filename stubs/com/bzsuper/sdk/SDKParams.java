// Stand-in for the game framework's channel settings, read from the game's properties.
package com.bzsuper.sdk;

import java.util.Properties;

public class SDKParams {

    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
