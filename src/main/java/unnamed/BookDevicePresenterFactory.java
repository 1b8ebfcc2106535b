/*
 * Dagger factory that builds a fresh BookDevicePresenterImpl2 on each get() call and runs the
 * stored members injector on it before returning it, so no instance is shared between callers.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

public final class BookDevicePresenterFactory<V extends BookDeviceView2> implements Factory<BookDevicePresenterImpl2<V>> {
  private final MembersInjector<BookDevicePresenterImpl2<V>> membersInjector;

  public BookDevicePresenterFactory(MembersInjector<BookDevicePresenterImpl2<V>> membersInjector) {  
    // Only checked when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BookDevicePresenterImpl2<V> get() {  
    return MembersInjectors.injectMembers(membersInjector, new BookDevicePresenterImpl2<V>());
  }

  public static <V extends BookDeviceView2> Factory<BookDevicePresenterImpl2<V>> create(
      MembersInjector<BookDevicePresenterImpl2<V>> membersInjector) {  
    return new BookDevicePresenterFactory<V>(membersInjector);
  }
}
