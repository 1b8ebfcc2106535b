/*
 * Open subclass of PersistentDataSource that adds no members of its own.
 */
package unnamed

open class DefaultPersistentDataSource : PersistentDataSource()
