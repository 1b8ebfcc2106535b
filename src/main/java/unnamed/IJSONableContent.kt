package unnamed

/**
 * Content that is sent to the peer as a JSON array of its items (contacts).
 */
interface IJSONableContent : JsonSerializer
