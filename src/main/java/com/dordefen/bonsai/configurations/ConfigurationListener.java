package com.dordefen.bonsai.configurations;

/**
 * This interface can be implemented in order to listen to a configuration change.
 * When a change to an handler configurations occurs, the new configuration is a parameter of the callback method.
 */
public interface ConfigurationListener<T> {

    /**
     * This method is called once the configurations changed, passing the new configurations as a parameter
     *
     * @param newConfiguration the new configurations
     */
    void onConfigurationChange(T newConfiguration);
}
