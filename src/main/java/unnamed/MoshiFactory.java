/*
 * Adapts TransportModule.provideMoshi to a Factory. ApiComponentImpl wraps it in DoubleCheck, so
 * getMoshi returns one Moshi per component.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.squareup.moshi.Moshi;

import unnamed.TransportComponent.TransportModule;

public final class MoshiFactory implements Factory<Moshi> {
  private final TransportModule module;

  public MoshiFactory(TransportModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Moshi get() {
    // A null Moshi from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideMoshi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Moshi> create(TransportModule module) {
    return new MoshiFactory(module);
  }
}
