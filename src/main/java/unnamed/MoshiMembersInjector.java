/*
 * Dagger members injector that sets a MessageFactory's Moshi instance from a provider.
 * injectMembers and injectMoshi do the same thing: they reject a null target with a
 * NullPointerException, then call setMoshi with what the provider returns at that call.
 */
package unnamed;

import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoshiMembersInjector implements MembersInjector<MessageFactory> {
  private final Provider<Moshi> moshiProvider;

  public MoshiMembersInjector(Provider<Moshi> moshiProvider) {  
    // Checked only when Java assertions are enabled.
    assert moshiProvider != null;
    this.moshiProvider = moshiProvider;
  }

  public static MembersInjector<MessageFactory> create(Provider<Moshi> moshiProvider) {  
      return new MoshiMembersInjector(moshiProvider);
  }

  @Override
  public void injectMembers(MessageFactory instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setMoshi(moshiProvider.get());
  }

  public void injectMoshi(MessageFactory instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setMoshi(moshiProvider.get());
  }

}
