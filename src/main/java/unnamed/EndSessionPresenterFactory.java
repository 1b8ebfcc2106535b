/*
 * Dagger factory that creates a new EndSessionPresenterImpl on each get() through its no-argument
 * constructor, runs the members injector on that instance and returns it.
 */
package unnamed;

import dagger.MembersInjector;

public final class EndSessionPresenterFactory<V extends EndSessionView> implements dagger.internal.Factory<EndSessionPresenterImpl<V>> {
  private final MembersInjector<EndSessionPresenterImpl<V>> membersInjector;

  public EndSessionPresenterFactory(MembersInjector<EndSessionPresenterImpl<V>> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public EndSessionPresenterImpl<V> get() {  
    // The injector runs after construction, so injected fields are unset inside the constructor.
    return dagger.internal.MembersInjectors.injectMembers(membersInjector, new EndSessionPresenterImpl<V>());
  }

  public static <V extends EndSessionView> dagger.internal.Factory<EndSessionPresenterImpl<V>> create(MembersInjector<EndSessionPresenterImpl<V>> membersInjector) {  
    return new EndSessionPresenterFactory<V>(membersInjector);
  }
}
