/*
 * Parses the stream name from input 15000 and the level from input 15001. setDefaults supplies the
 * ringer stream at maximum ring volume.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class SetSoundLevelInputs extends ActionInputsWithDefaults {

    private final String actionName = "SetSoundLevelInputs";

    public int level;
    public SetSoundLevelAction.StreamType streamType;

    public SetSoundLevelInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        final String streamTypeText = inputValues.getRawValue("15000");
        // When input 15000 is empty, streamType keeps whatever value it already holds, such as the
        // one from setDefaults. It is still rejected below if that value is null.
        if (!TextUtils.isEmpty(streamTypeText)) {
            InputValidator.checkNotEmpty(streamTypeText);
            streamType = SetSoundLevelAction.StreamType.fromName(streamTypeText);
        }
        if (streamType == null){
            throw new ParsingActionInputException();
        }
        final String levelText = inputValues.getRawValue("15001");
        // The level is checked as an integer and parsed, with no clamp to the stream's range here.
        InputValidator.checkInteger(levelText);
        level = Integer.parseInt(levelText);

    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        streamType = SetSoundLevelAction.StreamType.RINGER;
        level = SoundHelper.getMaxRingVolume();
    }
}
