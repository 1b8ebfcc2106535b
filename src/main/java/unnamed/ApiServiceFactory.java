/*
 * Adapts TransportModule.provideTransport to Dagger's Factory interface, and ApiComponentImpl
 * wraps it in a caching provider.
 */
package unnamed;

import dagger.internal.Factory;
import org.jetbrains.annotations.Nullable;

import unnamed.TransportComponent.TransportModule;

public final class ApiServiceFactory implements Factory<AbstractTransport<SocketMessage>> {
  private final TransportModule module;

  public ApiServiceFactory(TransportModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public AbstractTransport<SocketMessage> get() {
    // There is no null check here, so a null from the module goes straight to the caller.
    return module.provideTransport();
  }

  public static Factory<AbstractTransport<SocketMessage>> create(TransportModule module) {
    return new ApiServiceFactory(module);
  }
}
