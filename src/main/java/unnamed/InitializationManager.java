package unnamed;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The app's network state (true while the session socket is connected), for the parts that wait
 * on the connection, such as the test results' upload.
 */
public class InitializationManager {
    public static final BehaviorSubject<Boolean> networkState = BehaviorSubject.create();
}
