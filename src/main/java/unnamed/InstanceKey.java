/*
 * Pairs an object with a binding descriptor for use as a hash key, with a sequence number and a
 * validity flag kept alongside.
 */
package unnamed;

public final class InstanceKey {
	public final Object instance;

	public final BindingDescriptor descriptor;

	public final int sequence;

	public volatile boolean valid;

	public InstanceKey(Object instance, BindingDescriptor descriptor, int sequence) {
		this.instance = instance;
		this.descriptor = descriptor;
		this.sequence = sequence;
		this.valid = true;
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof InstanceKey) {
			InstanceKey other = (InstanceKey) object;
			// The instance is matched by identity rather than equals, while descriptors use
			// equals; sequence and valid play no part in equality.
			result = instance == other.instance && descriptor.equals(other.descriptor);
		}
		return result;
	}

	@Override
	public int hashCode() {
		return instance.hashCode() + descriptor.signature.hashCode();
	}
}
