/*
 * Selects whether the application runs standalone or inside a flows engine.
 */
package com.dordefen.tensosdk.api.ConectionUtils

enum class ApplicationMode {
    Standalone,
    FlowsEngine,
}
