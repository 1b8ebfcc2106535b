/*
 * Fills in the content manager and database fields of an already constructed DataFacade from the
 * providers given at creation. Each run calls get on both providers, so whether facades share
 * those objects depends on the providers. The fields are written directly, so they must be visible
 * from this package.
 */
package unnamed;

import com.dordefen.tensosdk.layers.data.DataFacade;
import com.dordefen.tensosdk.layers.data.manager.base.IContentManagerBase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataFacadeMembersInjector implements MembersInjector<DataFacade> {
  private final Provider<IContentManagerBase> contentManagerProvider;

  private final Provider<SessionDatabase> applicationDatabaseProvider;

  public DataFacadeMembersInjector(
      Provider<IContentManagerBase> contentManagerProvider,
      Provider<SessionDatabase> applicationDatabaseProvider) {
    assert contentManagerProvider != null;
    this.contentManagerProvider = contentManagerProvider;
    assert applicationDatabaseProvider != null;
    this.applicationDatabaseProvider = applicationDatabaseProvider;
  }

  public static MembersInjector<DataFacade> create(
      Provider<IContentManagerBase> contentManagerProvider,
      Provider<SessionDatabase> applicationDatabaseProvider) {
    return new DataFacadeMembersInjector(contentManagerProvider, applicationDatabaseProvider);
  }

  @Override
  public void injectMembers(DataFacade instance) {
    // Rejects a null target with an explicit message before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentManager = contentManagerProvider.get();
    instance.mApplicationDatabase = applicationDatabaseProvider.get();
  }
}
