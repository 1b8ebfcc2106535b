/*
 * Reads the animation's start and end texts when the screen model initializes. It finds the
 * animation definition by its id, then scans its text entries, keeping the text of each entry
 * whose id matches the start or end id.
 */
package unnamed;

import java.util.List;

public class AnimationTextModel extends ScreenModel {

    private String animationStartText;
    private String animationEndText;

    @Override
    protected void onInitialize() {
        loadAnimationTexts();
    }

    /**
     * Either text stays null if the animation, its text list or a matching entry is absent; with
     * duplicate ids the last matching entry wins.
     */
    private void loadAnimationTexts() {
        AnimationDefinition animationDef = findAction(AnimationId.ANIMATION.toString());
        if (animationDef != null) {
            List<TextEntry> texts = animationDef.getTexts();
            if (texts != null) {
                for (TextEntry text : texts) {
                    if (AnimationId.ANIMATION_START_TEXT.toString().equals(text.getId())) {
                        animationStartText = text.getText();
                    } else if (AnimationId.ANIMATION_END_TEXT.toString().equals(text.getId())) {
                        animationEndText = text.getText();
                    }
                }
            }
        }
    }

    public String getAnimationStartText() {
        return animationStartText;
    }

    public String getAnimationEndText() {
        return animationEndText;
    }

    /**
     * The screen's id; the testing screen reports its end under it.
     */
    public DialogId getId() {
        return screenId;
    }
}
