/*
 * Lists running processes. parseInputValues reads the process-type code, and performAction fetches
 * the matching processes from ProcessesHelper into a new results object; cancellation does
 * nothing.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

public class ListProcessesAction extends Action<ListProcessesInputs, ProcessListResults> {
    @Override
    public void parseInputValues() throws ParsingActionInputException
    {
        actionInputs = new ListProcessesInputs(inputValues);
    }

    @Override
    public void performAction()
    {
    	ProcessListResults processListResults = new ProcessListResults();
    	processListResults.apps = ProcessesHelper.getRunningProcesses(actionInputs.processType);
        actionResults = processListResults;
    }

    @Override
    protected void onCancel()
    {
    }
    
    @Override
    protected Long getTimeEstimation() {
            // Fixed estimate, higher than the application actions' 3000.
            return 5000L;
    }
    
}
