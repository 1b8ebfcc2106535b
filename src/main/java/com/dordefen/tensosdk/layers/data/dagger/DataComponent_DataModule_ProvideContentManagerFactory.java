/*
 * Adapts the data module's provideContentManager method to Dagger's Factory interface, so the
 * component can wrap it in a caching provider.
 */
package com.dordefen.tensosdk.layers.data.dagger;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.dordefen.tensosdk.layers.data.manager.base.IContentManagerBase;


public final class DataComponent_DataModule_ProvideContentManagerFactory implements Factory<IContentManagerBase> {
    private final DataComponent.DataModule module;

    public DataComponent_DataModule_ProvideContentManagerFactory(DataComponent.DataModule module) {
        // The assert only runs with JVM assertions enabled; create passes along whatever module it
        // receives.
        assert module != null;
        this.module = module;
    }

    @Override
    public IContentManagerBase get() {
        // Each get calls the module again. A null result throws a NullPointerException with this
        // message instead of being returned.
        return Preconditions.checkNotNull(
                module.provideContentManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IContentManagerBase> create(DataComponent.DataModule module) {
        return new DataComponent_DataModule_ProvideContentManagerFactory(module);
    }
}
