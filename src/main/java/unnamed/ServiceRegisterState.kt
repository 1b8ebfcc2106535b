package unnamed

/**
 * Waits until the peer's services are resolved (onJmDNSServiceResolved); the transition table
 * moves on from here.
 */
class ServiceRegisterState : DefaultState()
