/*
 * Adapts TransportModule.provideMessageSubject to a Factory. ApiComponentImpl caches the result,
 * so getMessageSubject hands out one shared PublishSubject per component.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;import io.reactivex.subjects.PublishSubject;

import unnamed.TransportComponent.TransportModule;

public final class HttpClientFactory implements Factory<PublishSubject<SocketMessage>> {
  private final TransportModule module;

  public HttpClientFactory(TransportModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PublishSubject<SocketMessage> get() {
    // A null subject from the module raises a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideMessageSubject(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublishSubject<SocketMessage>> create(TransportModule module) {
    return new HttpClientFactory(module);
  }
}
