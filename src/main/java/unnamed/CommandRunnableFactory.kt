package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.parser.CommandType
import com.dordefen.tensosdk.parser.entities.CommandRequest

class CommandRunnableFactory private constructor() {

    private val tag = "CommandRunnableFactory"

    /**
     * Every instance rewrites the shared companion map; stop has no entry here although
     * createRegularRunnable handles it.
     */
    init {
        commandClassMap[CommandType.count] = CountCommand::class.java
        commandClassMap[CommandType.details] = DetailsCommand::class.java
        commandClassMap[CommandType.start] = StartTransferRunnable::class.java
        commandClassMap[CommandType.pause] = PauseCommand::class.java
        commandClassMap[CommandType.resume] = ResumeRunnable::class.java

    }

    /** Create a "get-runnable" task, according to info provided in the given {@param commandRequest}.
     * @param commandRequest: {@link CommandRequest}, used to create the new "get-runnable" according to specific parameters provided in it.
     * @return runnable that worker thread will execute
     * */
    fun createRunnable(commandRequest: CommandRequest) : Runnable? {
        // Only "start" depends on executionIteration; all other types go straight to
        // createRegularRunnable.
        return when (commandRequest.commandType) {
            CommandType.start -> {
                // Special case, first execution of "start" gets details of items to be transferred
                if (commandRequest.executionIteration == 0) {
                    Bonsai.d(tag, "getRunnable: special case:  \"start\" cmd with repeat value == " +
                            "${commandRequest.executionIteration}, creating custom details runnable...")

                    // A new request with the same set is built for the details runnable, and the
                    // incoming request is kept on its commandRequest property.
                    val detailsRequest = CommandRequest(CommandType.start, commandRequest.set)

                    StartDetailsRunnable(detailsRequest).apply {
                        this.commandRequest = commandRequest
                    }
                } else {
                    Bonsai.d(tag, "getRunnable: \"start\" cmd with repeat value == " +
                            "${commandRequest.executionIteration}, start transferring data")
                    // Regular case, according to received parameters
                    createRegularRunnable(commandRequest)
                }
            }
            else ->
                // Not a "start" operation, create according to parameters
                createRegularRunnable(commandRequest)
        }
    }

    /** Create a "get-runnable" task, according to provided {@link CommandRequest}.
     * @param commandRequest: {@link CommandRequest}, used to create the new "get-runnable" according to specific parameters provided in it.
     * @return runnable that worker thread will execute, or null for an unsupported command type
     * */
    private fun createRegularRunnable(commandRequest: CommandRequest): Runnable? {
        // If not provided, set with empty set so we be "valid" CommandRequest
        if (commandRequest.set == null) {
            // This mutates the caller's request, so a later run with the same object sees an empty
            // set rather than null.
            commandRequest.set = emptySet()
        }
        // Each supported type maps to a new runnable; CommandRunnable's init throws if the set is
        // still null, which the step above prevents.
        return when (val commandType = commandRequest.commandType) {
            CommandType.count -> {
                Bonsai.d(tag, "handleRegularGetRunnable: case \"CommandType.count\"")
                CountCommand(commandRequest)
            }
            CommandType.details -> {
                Bonsai.d(tag, "handleRegularGetRunnable: case \"CommandType.details\"")
                DetailsCommand(commandRequest)
            }
            CommandType.start -> {
                Bonsai.d(tag, "handleRegularGetRunnable: case \"CommandType.start\"")
                StartTransferRunnable(commandRequest)
            }
            CommandType.pause -> {
                Bonsai.d(tag, "handleRegularGetRunnable: case \"CommandType.pause\"")
                PauseCommand(commandRequest)
            }
            CommandType.resume -> {
                Bonsai.d(tag, "handleRegularGetRunnable: case \"CommandType.resume\"")
                ResumeRunnable(commandRequest)
            }
            CommandType.stop -> {
                Bonsai.d(tag, "handleRegularGetRunnable: case \"CommandType.stop\"")
                StopRunnable(commandRequest)

            }
            else -> {
                Bonsai.d(tag, "handleRegularGetRunnable: case \"else\" - return null")
                // Callers must handle null for any command type not listed above.
                null
            }
        }
    }

    companion object {
        var commandClassMap: HashMap<CommandType, Class<*>> = HashMap()
        /**
         * Created eagerly when the companion loads, which also fills commandClassMap.
         */
        val instance = CommandRunnableFactory()
    }
}
