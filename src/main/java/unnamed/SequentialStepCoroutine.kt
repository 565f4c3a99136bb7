package unnamed

/**
 * Walks the steps in order and hands each one, with its position, to the processor.
 *
 * @param steps the steps to run, in order
 * @param processor runs the individual steps
 * @param sink passed along to every step the processor runs
 */
suspend fun SequentialStepCoroutine(steps: Array<StepKind>, processor: StepProcessor, sink: StepSink) {
    steps.forEachIndexed { index, step ->
        when (step) {
            // START runs nothing but still uses up an index, so later steps receive their position
            // in the array.
            StepKind.START -> Unit
            StepKind.PRIMARY -> processor.runPrimary(sink, index)
            StepKind.SECONDARY -> processor.runSecondary(sink, index)
        }
    }
}
