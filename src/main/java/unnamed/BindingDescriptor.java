package unnamed;

/**
 * Describes a binding by its signature; two descriptors with the same signature are equal.
 */
public final class BindingDescriptor {
    public final String signature;

    public BindingDescriptor(String signature) {
        this.signature = signature;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof BindingDescriptor && signature.equals(((BindingDescriptor) object).signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }
}
