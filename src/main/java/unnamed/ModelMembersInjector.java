/*
 * Injects a Moshi into the moshi field of an already built MessageReceiver, taking it from the
 * provider given at creation.
 */
package unnamed;

import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModelMembersInjector implements MembersInjector<MessageReceiver> {
  private final Provider<Moshi> moshiProvider;

  public ModelMembersInjector(Provider<Moshi> moshiProvider) {
    assert moshiProvider != null;
    this.moshiProvider = moshiProvider;
  }

  public static MembersInjector<MessageReceiver> create(Provider<Moshi> moshiProvider) {
    return new ModelMembersInjector(moshiProvider);
  }

  @Override
  public void injectMembers(MessageReceiver instance) {
    // A null target fails with this explicit message before moshiProvider is ever called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.moshi = moshiProvider.get();
  }
}
