package unnamed;

/**
 * Asks the session server, on "resumeSession", to go on with the session of this login.
 */
public class ResumeSessionCommand {
    public String diagnosticId;

    public ResumeSessionCommand(String diagnosticId) {
        this.diagnosticId = diagnosticId;
    }
}
