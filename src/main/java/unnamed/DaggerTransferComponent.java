package unnamed;

import dagger.internal.Preconditions;

/**
 * The transfer component: hands each injected part the server manager, outbox queue, broadcast
 * registry and Moshi that its module provides (unscoped, so every injection asks the module).
 */
public final class DaggerTransferComponent implements TransferComponent {
    private final TransferComponent.TransferComponentModule module;

    private DaggerTransferComponent(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(TransferElement transferElement) {
        transferElement.serverManager = module.provideServerManager();
        transferElement.messageSubject = module.provideMessageSubject();
        transferElement.broadcastManager = module.provideBroadcastManager();
    }

    @Override
    public void inject(MessageRouter messageRouter) {
        messageRouter.moshi = module.provideMoshi();
    }

    @Override
    public void inject(MessageReceiver messageReceiver) {
        messageReceiver.moshi = module.provideMoshi();
    }

    @Override
    public void inject(MessageFactory messageFactory) {
        messageFactory.setMoshi(module.provideMoshi());
    }

    public static final class Builder {
        private TransferComponent.TransferComponentModule module;

        private Builder() {
        }

        public Builder transferComponentModule(TransferComponent.TransferComponentModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public TransferComponent build() {
            if (module == null) {
                throw new IllegalStateException(TransferComponent.TransferComponentModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerTransferComponent(this);
        }
    }
}
