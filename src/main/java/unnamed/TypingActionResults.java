/*
 * Result of a typing test, delivered to TypingActionUI as an event. Only typedText and typedExtra
 * become outputs; completed, textMatches and keyboardPackage stay plain fields.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class TypingActionResults extends ActionResults {
	public boolean completed = false;
	public boolean textMatches = false;
	/**
	 * The strings start empty rather than null, so the outputs carry text unless a caller sets
	 * null.
	 */
	public String typedText = "";
	public String typedExtra = "";
	public String keyboardPackage = "";

	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputs = new HashSet<ActionOutput>();

        outputs.add(new ActionOutput(9201, this.typedText));
        outputs.add(new ActionOutput(9202, this.typedExtra));

		return outputs;
	}
}
