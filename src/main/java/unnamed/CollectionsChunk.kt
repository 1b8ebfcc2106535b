package unnamed

/**
 * Splits this collection into a list of lists each not exceeding the given [size].
 * The lists are returned in the original order of elements.
 *
 * The last list in the resulting list may have less elements than the given [size].
 * The last part may be smaller then [size] if the [size] is exceeded
 * @param size the number of elements to take in each chunk, must be positive and can be greater than the number of elements in this collection.
 */
fun <T> Iterable<T>.chunked(size: Int): List<List<T>> {
    // Groups by index divided by size, so size 2 over five items gives [[a,b],[c,d],[e]]. A size
    // of 0 throws ArithmeticException.
    val chunks = withIndex().groupBy { it.index / size }
        .map { (_, pairs) -> pairs.map { it.value } }
    return chunks
}
