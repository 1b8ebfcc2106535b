package unnamed

/*
 * Names under which the connection states extend the one state base, State.
 */
typealias PersistentDataSource = State
typealias DefaultState = DefaultPersistentDataSource
typealias MessageHandler = DefaultPersistentDataSource
typealias WiFiP2PHelper = WiFiP2pHelper
