package unnamed

/**
 * A pair whose halves can be updated in place, used to count successful and total items per type.
 */
data class CountPair<A, B>(var first: A, var second: B)
