/*
 * Builds an edition's storage backends by reflection from a static table. Each edition in the
 * table gets an InMemoryStorage and then a PersistentStorage, in that order.
 */
package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StorageImplFactory {

    static HashMap<Edition, List<Class<?>>> handlerClassesByEdition = new HashMap<>();

    static {
        // Order matters, because AtomicActivityStorage saves to the backends in list order.
        handlerClassesByEdition.put(Edition.MD, new ArrayList<Class<?>>(2) {{
            add(InMemoryStorage.class);
            add(PersistentStorage.class);
        }});
        handlerClassesByEdition.put(Edition.ProCare, new ArrayList<Class<?>>(2) {{
            add(InMemoryStorage.class);
            add(PersistentStorage.class);
        }});
        handlerClassesByEdition.put(Edition.TransferApp, new ArrayList<Class<?>>(2) {{
            add(InMemoryStorage.class);
            add(PersistentStorage.class);
        }});
    }

    public static List<StorageBackend> createHandlers(Edition targetEdition) {

        List<StorageBackend> handlers = null;

        // Returns null when the edition has no entry, including a null edition. If a constructor
        // or init fails, it returns the backends built up to that point.
        try {
            if (handlerClassesByEdition.containsKey(targetEdition)) {
                List<Class<?>> handlerClasses = handlerClassesByEdition.get(targetEdition);
                handlers = new ArrayList<>(handlerClasses.size());

                for (int i = 0; i < handlerClasses.size(); i++) {
                    // Uses the public no-argument constructor, then calls init with the
                    // Application from ApplicationHolder.
                    StorageBackend handler = (StorageBackend) handlerClasses.get(i).newInstance();
                    handler.init(ApplicationHolder.getApplication());
                    handlers.add(handler);
                }
            }
        } catch (Exception e) {
            Bonsai.e("AAStorageImplFactory", "cannot instantiate result handler", e);
        }

        return handlers;

    }

}
