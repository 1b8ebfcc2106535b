/*
 * Dagger factory that makes a new SummaryWithPricePresenterImpl on each get() call and runs the
 * stored members injector on it before returning, so instances are never shared.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

public final class SummaryWithPricePresenterFactory<V extends SummaryWithPriceView> implements Factory<SummaryWithPricePresenterImpl<V>> {
  private final MembersInjector<SummaryWithPricePresenterImpl<V>> membersInjector;

  public SummaryWithPricePresenterFactory(
      MembersInjector<SummaryWithPricePresenterImpl<V>> membersInjector) {  
    // Only checked while assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SummaryWithPricePresenterImpl<V> get() {  
    // injectMembers returns the same instance it was given, after injection.
    return MembersInjectors.injectMembers(membersInjector, new SummaryWithPricePresenterImpl<V>());
  }

  public static <V extends SummaryWithPriceView> Factory<SummaryWithPricePresenterImpl<V>> create(
      MembersInjector<SummaryWithPricePresenterImpl<V>> membersInjector) {  
    return new SummaryWithPricePresenterFactory<V>(membersInjector);
  }
}
