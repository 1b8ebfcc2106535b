package unnamed;

/**
 * The count at which a policy's cleanup starts.
 */
public class Threshold {
    final int value;

    public Threshold(int value) {
        this.value = value;
    }
}
