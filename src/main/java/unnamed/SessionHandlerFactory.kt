/*
 * Builds SessionHandler instances by reflection from a shared map of classes keyed by handler
 * type. The constructor fills that map, and it runs when the companion creates its single
 * instance. getSessionHandler returns null for an unmapped type or when construction fails.
 */
package unnamed

import com.dordefen.bonsai.Bonsai

class SessionHandlerFactory {

    private val TAG = "SessionHandlerFactory"

    enum class SessionHandlerType {
        RAM,
        PERSISTENT
    }

    companion object {
        /**
         * This is a mutable map, and getHandlerClasses hands it out directly.
         */
        private val handlerClasses = HashMap<SessionHandlerType, Class<*>>()

        /**
         * This is declared after handlerClasses so the map already exists when this constructor's
         * init block writes into it.
         */
        private val instance = SessionHandlerFactory()

        fun getHandlerClasses(): HashMap<SessionHandlerType, Class<*>> = handlerClasses

        fun getInstance(): SessionHandlerFactory = instance
    }

    init {
        handlerClasses[SessionHandlerType.RAM] = RamSessionHandler::class.java
        handlerClasses[SessionHandlerType.PERSISTENT] = PersistentSessionHandler::class.java
    }

    fun getSessionHandler(type: SessionHandlerType): SessionHandler? {
        Bonsai.d(TAG, "getSessionHandler: type = $type")
        var handler: SessionHandler? = null
        try {
            val clazz = handlerClasses[type]
            if (clazz != null) {
                // This needs a public no-argument constructor; any failure is logged below and the
                // handler stays null.
                handler = clazz.newInstance() as SessionHandler
            }
        } catch (ex: ClassCastException) {
            Bonsai.e(TAG, "getSessionHandler: unable to cast clazz into instance", ex)
        } catch (ex2: Exception) {
            Bonsai.e(TAG, "getSessionHandler: general exception thrown!", ex2)
        }
        return handler
    }
}
