package unnamed;

import com.welvalor.transfer.application.presentation.trasferringmvp.mvp.TransferringView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransferringPresenterFactory implements Factory<TransferringPresenter> {
  private final TransferringModule module;
  private final Provider<TransferringModel> modelProvider;
  private final Provider<TransferringView> viewProvider;

  public TransferringPresenterFactory(
      TransferringModule module,
      Provider<TransferringModel> modelProvider,
      Provider<TransferringView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public TransferringPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(modelProvider.get(), viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransferringPresenter> create(
      TransferringModule module,
      Provider<TransferringModel> modelProvider,
      Provider<TransferringView> viewProvider) {
    return new TransferringPresenterFactory(module, modelProvider, viewProvider);
  }
}
