/*
 * Injects a Moshi into the moshi field of an already built MessageRouter, taking it from the
 * provider given at creation.
 */
package unnamed;

import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JsonParserMembersInjector implements MembersInjector<MessageRouter> {
  private final Provider<Moshi> moshiProvider;

  public JsonParserMembersInjector(Provider<Moshi> moshiProvider) {
    assert moshiProvider != null;
    this.moshiProvider = moshiProvider;
  }

  public static MembersInjector<MessageRouter> create(Provider<Moshi> moshiProvider) {
    return new JsonParserMembersInjector(moshiProvider);
  }

  @Override
  public void injectMembers(MessageRouter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection, so whether routers share one Moshi depends on the provider.
    instance.moshi = moshiProvider.get();
  }
}
