/*
 * Dagger component that injects a DataFacade with a content manager and a session database. The
 * builder requires both modules and throws at build time if either is unset. initialize wraps each
 * module factory in DoubleCheck, so each dependency is created once per component. The members
 * injector reads those providers whenever inject is called.
 */
package com.dordefen.tensosdk.layers.data.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.dordefen.tensosdk.layers.data.DataFacade;
import com.dordefen.tensosdk.layers.data.manager.base.IContentManagerBase;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.ApplicationDatabaseComponent;
import unnamed.AppDatabaseFactory;
import unnamed.DataFacadeMembersInjector;
import unnamed.SessionDatabase;

public final class DaggerDataComponent implements DataComponent {
    /**
     * A memoizing provider, so every injection from this component receives the same content
     * manager.
     */
    private Provider<IContentManagerBase> provideContentManagerProvider;

    private Provider<SessionDatabase> provideApplicationDatabaseProvider;

    private MembersInjector<DataFacade> dataFacadeMembersInjector;

    private DaggerDataComponent(Builder builder) {
        // The assert only runs when JVM assertions are enabled. The builder is never null when
        // build() calls this constructor.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck calls the module on the first get and then returns that cached instance on
        // every later get.
        this.provideContentManagerProvider =
                DoubleCheck.provider(DataComponent_DataModule_ProvideContentManagerFactory.create(builder.dataModule));
        this.provideApplicationDatabaseProvider =
                DoubleCheck.provider(AppDatabaseFactory.create(builder.applicationDatabaseModule));
        // The injector captures both providers, so they must be assigned before this line.
        this.dataFacadeMembersInjector =
                DataFacadeMembersInjector.create(provideContentManagerProvider, provideApplicationDatabaseProvider);
    }

    @Override
    public void inject(DataFacade dataFacade) {
        dataFacadeMembersInjector.injectMembers(dataFacade);
    }

    public static final class Builder {
        private DataComponent.DataModule dataModule;

        private ApplicationDatabaseComponent.ApplicationDatabaseModule applicationDatabaseModule;

        private Builder() {
        }

        public DataComponent build() {
            // Each missing module is reported by its canonical class name. The data module is
            // checked first, so it is the one named when both are missing.
            if (dataModule == null) {
                throw new IllegalStateException(DataComponent.DataModule.class.getCanonicalName() + " must be set");
            }
            if (applicationDatabaseModule == null) {
                throw new IllegalStateException(
                        ApplicationDatabaseComponent.ApplicationDatabaseModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDataComponent(this);
        }

        public Builder dataModule(DataComponent.DataModule dataModule) {
            // checkNotNull throws immediately on a null module, so a null is rejected at the
            // setter rather than at build().
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }

        public Builder applicationDatabaseModule(ApplicationDatabaseComponent.ApplicationDatabaseModule applicationDatabaseModule) {
            this.applicationDatabaseModule = Preconditions.checkNotNull(applicationDatabaseModule);
            return this;
        }
    }
}
