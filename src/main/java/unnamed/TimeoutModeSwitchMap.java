/*
 * Builds the lookup table once, in a static initializer.
 */
package unnamed;

import com.dordefen.yosoku.runner.YosokuRunner;

/**
 * Maps StopCondition ordinals to case numbers: COUNT is 1, TIMEOUT is 2, INDEFINITELY is 3. Any other
 * constant stays 0.
 */
public class TimeoutModeSwitchMap
{
    /**
     * Sized to the number of StopCondition constants, so every slot starts at 0.
     */
    static final int[] $SwitchMap$com$cmc$yosoku$runner$YosokuRunner$RunMode = new int[YosokuRunner.StopCondition.values().length];

    static
    {
        // Each assignment is guarded on its own, so a constant missing at run time leaves only its
        // slot at 0 and class initialization still succeeds.
        try
        {
            $SwitchMap$com$cmc$yosoku$runner$YosokuRunner$RunMode[YosokuRunner.StopCondition.COUNT.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$cmc$yosoku$runner$YosokuRunner$RunMode[YosokuRunner.StopCondition.TIMEOUT.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$cmc$yosoku$runner$YosokuRunner$RunMode[YosokuRunner.StopCondition.INDEFINITELY.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
