package unnamed;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

public final class PrefsComponentImpl implements PrefsComponent {
    private final PrefsComponent.PrefsModule module;

    private PrefsComponentImpl(Builder builder) {
        this.module = builder.module;
    }

    @Override
    public StoredValue get(StorageKey key) {
        final String value = module.preferences.getString(key.name(), null);
        return value == null ? null : () -> value;
    }

    @Override
    public void put(StorageKey key, String value) {
        module.preferences.edit().putString(key.name(), value).apply();
    }

    @Override
    public void remove(StorageKey[] keys) {
        SharedPreferences.Editor editor = module.preferences.edit();
        for (StorageKey key : keys) {
            editor.remove(key.name());
        }
        editor.apply();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private PrefsComponent.PrefsModule module;

        private Builder() {
        }

        public PrefsComponent build() {
            if (module == null) {
                throw new IllegalStateException(PrefsComponent.PrefsModule.class.getCanonicalName() + " must be set");
            }
            return new PrefsComponentImpl(this);
        }

        public Builder setModule(PrefsComponent.PrefsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
