package unnamed

typealias Jsonable = JsonSerializer
