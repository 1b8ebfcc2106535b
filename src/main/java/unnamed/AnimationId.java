/*
 * String ids for looking up the animation and its start and end text entries.
 */
package unnamed;

public enum AnimationId {
    ANIMATION("TestsStatus"),
    ANIMATION_START_TEXT("0"),
    ANIMATION_END_TEXT("1");
    private final String id;

    AnimationId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
