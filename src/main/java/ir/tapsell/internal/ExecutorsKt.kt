/*
 * Gives short access to the Threads pools in three families: computation, I/O and UI dispatch.
 * Each family can return the executor itself or run a block at once, and the computation and I/O
 * families can also run a block after a delay through scheduleAfter.
 */
@file:JvmName("ExecutorsKt")

package ir.tapsell.internal

import ir.tapsell.Threads
import ir.tapsell.utils.common.Time
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

internal fun cpuExecutor(): ExecutorService = Threads.computationExecutor
internal fun ioExecutor(): ExecutorService = Threads.ioExecutor
/**
 * Typed as a plain Executor, so the UI family has no delayed overload.
 */
internal fun uiExecutor(): Executor = Threads.dispatcher

internal fun cpuExecutor(f: () -> Unit) = Threads.computationExecutor.execute(f)
internal fun ioExecutor(f: () -> Unit) = Threads.ioExecutor.execute(f)
internal fun uiExecutor(f: () -> Unit) = Threads.dispatcher.execute(f)

internal fun cpuExecutor(delay: Time, f: () -> Unit) = Threads.computationExecutor.scheduleAfter(delay, f)
internal fun ioExecutor(delay: Time, f: () -> Unit) = Threads.ioExecutor.scheduleAfter(delay, f)
