/*
 * Dagger factory that constructs a new BookDevicePresenterImpl on each get and runs it through the
 * members injector before returning it; create wraps the constructor for callers that need a
 * Factory.
 */
package unnamed;

import dagger.internal.Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BookDevicePresenter_Factory<V extends BookDeviceView>
        implements Factory<BookDevicePresenterImpl<V>> {
    private final MembersInjector<BookDevicePresenterImpl<V>> membersInjector;

    public BookDevicePresenter_Factory(MembersInjector<BookDevicePresenterImpl<V>> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public BookDevicePresenterImpl<V> get() {
        // Calling the constructor directly means the sending flag exists before any member
        // injection runs.
        return MembersInjectors.injectMembers(membersInjector, new BookDevicePresenterImpl<V>());
    }

    public static <V extends BookDeviceView> Factory<BookDevicePresenterImpl<V>> create(
            MembersInjector<BookDevicePresenterImpl<V>> membersInjector) {
        return new BookDevicePresenter_Factory<V>(membersInjector);
    }
}
