package unnamed;

import com.welvalor.transfer.application.presentation.contentselectionmvp.ContentSelectionActivity;
import com.welvalor.transfer.application.presentation.contentselectionmvp.mvp.ContentSelectionView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The content selection graph: one view, model and presenter per activity, from ContentSelectionModule.
 */
public final class DaggerContentSelectionComponent implements ContentSelectionComponent {
  private final Provider<ContentSelectionView> viewProvider;
  private final Provider<ContentSelectionPresenter> presenterProvider;

  private DaggerContentSelectionComponent(Builder builder) {
    final ContentSelectionModule module = builder.contentSelectionModule;
    this.viewProvider = DoubleCheck.provider(module::provideContentSelectionView);
    final Provider<ContentSelectionModel> modelProvider = DoubleCheck.provider(module::provideContentSelectionModel);
    this.presenterProvider = DoubleCheck.provider(
        () -> module.provideContentSelectionPresenter(viewProvider.get(), modelProvider.get()));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ContentSelectionActivity activity) {
    activity.view = viewProvider.get();
    activity.presenter = presenterProvider.get();
  }

  public static final class Builder {
    private ContentSelectionModule contentSelectionModule;
    private AppComponent applicationComponent;

    private Builder() {
    }

    public ContentSelectionComponent build() {
      if (contentSelectionModule == null) {
        throw new IllegalStateException(ContentSelectionModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerContentSelectionComponent(this);
    }

    public Builder setContentSelectionModule(ContentSelectionModule contentSelectionModule) {
      this.contentSelectionModule = Preconditions.checkNotNull(contentSelectionModule);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
