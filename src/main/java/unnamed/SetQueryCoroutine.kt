package unnamed

import android.database.SQLException

/**
 * caseId 0 is the read itself, done by ad2.a with an sf1. caseId 1 runs that read inside an
 * IMMEDIATE transaction of an nb2 and falls back to x80.f.
 */
class SetQueryCoroutine(@JvmField val repository: ad2, completion: ux?, @JvmField val caseId: Int) : k52(2, completion), yg0 {
    @JvmField var resumeLabel = 0
    @JvmField var input: Any? = null

    override fun g(o: Any?, o1: Any?): Any? {
        val caseId = this.caseId
        val unit = ce2.a
        when (caseId) {
            0 -> {
                val source = o as sf1?
                return (q(o1 as ux?, source) as SetQueryCoroutine).s(unit)
            }
            else -> {
                val transactor = o as nb2?
                return (q(o1 as ux?, transactor) as SetQueryCoroutine).s(unit)
            }
        }
    }

    override fun q(completion: ux?, value: Any?): ux {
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
        val suspended: Any = iz.COROUTINE_SUSPENDED
        var result = o
        when (caseId) {
            0 -> {
                val label = this.resumeLabel
                if (label != 0) {
                    if (label == 1) {
                        vv0.t(result)
                    } else {
                        c.s("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    vv0.t(result)
                    val input = this.input as sf1?
                    this.resumeLabel = 1
                    // resumeLabel is already 1, so a resume after suspension returns the delivered
                    // value unchanged.
                    result = ad2.a(repository, input, this)
                    if (result === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                val label = this.resumeLabel
                val transactor: nb2
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            // Label 2 resumes after the transaction. An SQLException surfacing
                            // here becomes x80.f, the same as one thrown while starting it.
                            try {
                                vv0.t(result)
                            } catch (e: SQLException) {
                                return x80.f
                            }
                            return result as Set<*>
                        }
                        c.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    transactor = this.input as nb2
                    vv0.t(result)
                } else {
                    vv0.t(result)
                    transactor = this.input as nb2
                    this.input = transactor
                    this.resumeLabel = 1
                    // The Boolean answer from transactor.c decides whether a transaction is opened
                    // at all.
                    result = transactor.c(this)
                    if (result === suspended) {
                        return suspended
                    }
                }
                // already inside a transaction: nothing is read
                if (result as Boolean) {
                    return x80.f
                }
                try {
                    val type = mb2.IMMEDIATE
                    // A case-0 instance with no completion, passed to transactor.a as the work to
                    // run.
                    val block = SetQueryCoroutine(repository, null, 0)
                    // input is not read after this point, so it is cleared before suspending.
                    this.input = null
                    this.resumeLabel = 2
                    result = transactor.a(type, block, this)
                    if (result === suspended) {
                        return suspended
                    }
                } catch (e: SQLException) {
                    return x80.f
                }
                return result as Set<*>
            }
        }
    }
}
