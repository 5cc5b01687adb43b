/*
 * Singleton first-in, first-out queue of commands shared between producers and a consumer. A
 * consumer peeks at the head and removes it with dequeue as a separate step. Each of these
 * operations holds the instance lock.
 */
package commands.model

import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommandQueue @Inject constructor() {
    val commands = LinkedList<Command>()

    fun enqueue(command: Command) {
        synchronized(this) {
            commands.add(command)
        }
    }

    fun peek(): Command? {
        var command: Command?
        synchronized(this) {
            command = commands.peek()
        }
        return command
    }

    /**
     * Discards the head without returning it, and does nothing when the queue is empty.
     */
    fun dequeue() {
        synchronized(this) {
            commands.poll()
        }
    }
}
