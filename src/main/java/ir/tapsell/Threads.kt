/*
 * Holds process-wide executor singletons, created when Threads is first accessed.
 */
package ir.tapsell

@Suppress("SpellCheckingInspection")
internal object Threads {
    val computationExecutor = TapsellExecutor("computation thread", 1)

    /**
     * For example, 2 cores give 4 threads, while 6 cores give 12, which is capped to 8.
     */
    val ioExecutor =
        TapsellExecutor("io thread", (Runtime.getRuntime().availableProcessors() * 2).coerceAtMost(8))

    val dispatcher = ThreadNamedExecutor()
}
