package com.zenvovel.asdk.core.plugins.function.entity;

/**
 * Receives a GridItem after executeCallback has stored a new tag on it.
 */
public interface GridCallback {
    void onCallback(GridItem gridItem);
}
