/*
 * Dagger factory that makes a new SummaryNoPricePresenterImpl on each get() call and runs the
 * stored members injector on it before returning, so instances are never shared.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

public final class SummaryNoPricePresenterFactory<V extends SummaryNoPriceView> implements Factory<SummaryNoPricePresenterImpl<V>> {
  private final MembersInjector<SummaryNoPricePresenterImpl<V>> membersInjector;

  public SummaryNoPricePresenterFactory(
      MembersInjector<SummaryNoPricePresenterImpl<V>> membersInjector) {  
    // Only checked while assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SummaryNoPricePresenterImpl<V> get() {  
    // injectMembers returns the same instance it was given, after injection.
    return MembersInjectors.injectMembers(membersInjector, new SummaryNoPricePresenterImpl<V>());
  }

  public static <V extends SummaryNoPriceView> Factory<SummaryNoPricePresenterImpl<V>> create(
      MembersInjector<SummaryNoPricePresenterImpl<V>> membersInjector) {  
    return new SummaryNoPricePresenterFactory<V>(membersInjector);
  }
}
