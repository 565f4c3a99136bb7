/*
 * Gets a Set through TableInvalidationCheck.runCheck, either directly on a RoomConnection or
 * inside a new IMMEDIATE transaction of a RoomTransactor. g hands its argument to q, which makes a
 * fresh instance of the same caseId holding it in input, and then starts s with Unit. Case 1 uses
 * a case-0 instance as the work of the transaction.
 */
package unnamed

import android.database.SQLException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * caseId 0 is the read itself, done by TableInvalidationCheck.runCheck with a RoomConnection. caseId 1 runs that read inside an
 * IMMEDIATE transaction of a RoomTransactor and falls back to emptySet<Any?>().
 */
class SetQueryCoroutine(@JvmField val repository: TableInvalidationCheck, completion: Continuation<Any?>?, @JvmField val caseId: Int) : SuspendLambdaBase(2, completion), BinaryLambda {
    /**
     * 0 before the first step; 1 and 2 mark which suspending call a resume answers.
     */
    @JvmField var resumeLabel = 0
    /**
     * A RoomConnection for case 0 or a RoomTransactor for case 1; case 1 clears it before entering
     * the transaction.
     */
    @JvmField var input: Any? = null

    override fun g(o: Any?, o1: Any?): Any? {
        val caseId = this.caseId
        val unit = Unit
        when (caseId) {
            0 -> {
                val source = o as RoomConnection?
                return (q(o1 as Continuation<Any?>?, source) as SetQueryCoroutine).s(unit)
            }
            else -> {
                val transactor = o as RoomTransactor?
                return (q(o1 as Continuation<Any?>?, transactor) as SetQueryCoroutine).s(unit)
            }
        }
    }

    override fun q(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val caseId = this.caseId
        val repository = this.repository
        when (caseId) {
            0 -> {
                val coroutine = SetQueryCoroutine(repository, completion, 0)
                coroutine.input = value
                return coroutine
            }
            else -> {
                val coroutine = SetQueryCoroutine(repository, completion, 1)
                coroutine.input = value
                return coroutine
            }
        }
    }

    override fun s(o: Any?): Any? {
        val caseId = this.caseId
        val repository = this.repository
        val suspended: Any = COROUTINE_SUSPENDED
        var result = o
        when (caseId) {
            0 -> {
                val label = this.resumeLabel
                if (label != 0) {
                    if (label == 1) {
                        ResultHelpers.throwOnFailure(result)
                    } else {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultHelpers.throwOnFailure(result)
                    val input = this.input as RoomConnection?
                    this.resumeLabel = 1
                    result = TableInvalidationCheck.runCheck(repository, input, this)
                    if (result === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                val label = this.resumeLabel
                val transactor: RoomTransactor
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            // Label 2 resumes after the transaction. An SQLException surfacing
                            // here becomes emptySet<Any?>(), the same as one thrown while starting it.
                            try {
                                ResultHelpers.throwOnFailure(result)
                            } catch (e: SQLException) {
                                return emptySet<Any?>()
                            }
                            // A result that is not a Set fails this cast.
                            return result as Set<*>
                        }
                        // Labels other than 0, 1 and 2 end here.
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A label-1 resume carries the answer of inTransaction; transactor comes back
                    // from input, which was kept for this.
                    transactor = this.input as RoomTransactor
                    ResultHelpers.throwOnFailure(result)
                } else {
                    ResultHelpers.throwOnFailure(result)
                    transactor = this.input as RoomTransactor
                    this.input = transactor
                    // Set before the call, so a suspended inTransaction resumes in the label-1
                    // branch.
                    this.resumeLabel = 1
                    // The Boolean answer from transactor.inTransaction decides whether a transaction is opened
                    // at all.
                    result = transactor.inTransaction(this)
                    if (result === suspended) {
                        return suspended
                    }
                }
                // already inside a transaction: nothing is read
                if (result as Boolean) {
                    return emptySet<Any?>()
                }
                try {
                    val type = TransactionTypes.IMMEDIATE
                    // A case-0 instance with no completion, passed to transactor.withTransaction as the work to
                    // run.
                    val block = SetQueryCoroutine(repository, null, 0)
                    // input is dropped because the label-2 resume only needs the result.
                    this.input = null
                    this.resumeLabel = 2
                    // Calling g on the block builds a fresh case-0 instance with the continuation
                    // it is given, so the block only serves as a template holding repository. Only
                    // SQLException is caught; any other exception passes through unchanged.
                    result = transactor.withTransaction(type, block, this)
                    if (result === suspended) {
                        return suspended
                    }
                } catch (e: SQLException) {
                    return emptySet<Any?>()
                }
                return result as Set<*>
            }
        }
    }
}
