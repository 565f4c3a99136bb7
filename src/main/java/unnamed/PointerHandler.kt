package unnamed

/** A pointer gesture handler (a suspend function of the AwaitPointerEventScope). */
interface PointerHandler : BinaryLambda
