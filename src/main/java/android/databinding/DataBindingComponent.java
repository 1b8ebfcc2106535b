package android.databinding;

/**
 * The component type the bindings take; the binding adapters here are all static, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
