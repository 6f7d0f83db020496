package co.calnovik.game.core.internal;

import co.calnovik.game.core.config.ConfigManager;

public class Components {
    private final ConfigManager configManager;

    /**
     * Package-private: only the internal package builds it, from AbrSdk.initialize.
     */
    Components(ConfigManager configManager) {
        this.configManager = configManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
