package commands.model

/**
 * Base of every command that the CommandProcessor queues and runs.
 */
sealed class Command
