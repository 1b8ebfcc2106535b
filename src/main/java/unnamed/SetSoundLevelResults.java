/*
 * Reports the volume level reached by SetSoundLevelAction as output 15002, flagged as an error
 * when it stayed at -1.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SetSoundLevelResults extends ActionResults {

    public int resultLevel = -1; //if > -1 means it was changed successfully
    public String setterMethod;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> actionOutputSet = new HashSet<>();
        // Example: a result level of 5 gives value "5" with no error; -1 gives "-1" marked as an
        // error.
        ActionOutput levelOutput = new ActionOutput(15002, String.valueOf(resultLevel));
        levelOutput.setIsError(resultLevel == -1);
        actionOutputSet.add(levelOutput);
        return actionOutputSet;
    }
}
