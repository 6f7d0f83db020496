/*
 * Development-only checks of which thread code runs on. Each check captures the current thread and
 * an AssertionError, then posts a task to the cpu executor. That task throws if the thread
 * identity does not match. Outside DEVELOPMENT both checks return at once.
 */
package ir.tapsell.utils.common

import ir.tapsell.internal.Environment
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.environment

fun assertCpuExecutor() {
    if (assertionsEnabled().not()) {
        return
    }
    val thread = Thread.currentThread()
    // Built here, before posting, so its stack trace shows the caller rather than the executor
    // task.
    val e = AssertionError("Expected code to be run in cpu thread but it wasn't")
    cpuExecutor {
        if (Thread.currentThread() != thread) {
            throw e
        }
    }
}

fun assertNotCpuExecutor() {
    if (assertionsEnabled().not()) {
        return
    }
    val thread = Thread.currentThread()
    val e = AssertionError("Expected code not to be run in cpu thread but it was")
    cpuExecutor {
        if (Thread.currentThread() == thread) {
            throw e
        }
    }
}


private fun assertionsEnabled() = environment() == Environment.DEVELOPMENT
