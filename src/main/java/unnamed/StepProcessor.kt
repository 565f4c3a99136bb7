/*
 * Declares the three step kinds and an interface whose two suspend methods each run one step at an
 * index, handing the sink through unchanged.
 */
package unnamed

/** The kinds of step SequentialStepCoroutine walks (unidentified). */
enum class StepKind { START, PRIMARY, SECONDARY }

/** Where the steps' work goes (unidentified); SequentialStepCoroutine only passes it on. */
interface StepSink

/** Runs one step of SequentialStepCoroutine at its index. */
interface StepProcessor {
    suspend fun runPrimary(sink: StepSink, index: Int)

    suspend fun runSecondary(sink: StepSink, index: Int)
}
