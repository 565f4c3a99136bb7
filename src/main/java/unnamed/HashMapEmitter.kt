/*
 * Walks a hash table whose slots are described by a LongArray of control words, eight one-byte
 * entries per word, and hands each occupied slot to a scope one at a time, suspending after each.
 * caseId picks the source: case 0 builds q11(1, b[slot], c_2[slot]) from the g of a v90, cases 1
 * and 2 hand out b of a v90's g and of a ku1's f, and case 3 hands out c_2 of an l42's g cast to
 * m61. g lets q make a fresh instance with the scope in flowCollector and runs s, and each later
 * resume re-enters s with resumeLabel 1 at the saved cursor.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * caseId is fixed for an instance and selects both the cast in q and the branch in s.
 */
class HashMapEmitter(@JvmField val caseId: Int, completion: Continuation<Any?>?, @JvmField val source: Any?) : jq1(completion), BinaryLambda {
    /**
     * Each Long packs eight control bytes, lowest byte first; a byte below 128 marks an occupied
     * slot.
     */
    @JvmField var controlBytes: LongArray? = null
    /**
     * Index of the last word scanned, which is the array size minus 2, so the final word of the
     * array is never read.
     */
    @JvmField var lastGroup = 0
    /**
     * The word now being scanned; the slot number is groupIndex * 8 + slotIndex.
     */
    @JvmField var groupIndex = 0
    /**
     * Bytes of the current word that count as slots: 8 for every word before lastGroup and 7 for
     * lastGroup itself.
     */
    @JvmField var slotCount = 0
    @JvmField var slotIndex = 0
    /**
     * The current word shifted right by 8 * slotIndex, so its low byte always belongs to
     * slotIndex. The resume step shifts once more each time it steps slotIndex, which keeps the
     * two in step.
     */
    @JvmField var controlWord = 0L
    /**
     * 0 for a fresh walk, 1 after an element has been handed out; s rejects any other value.
     */
    @JvmField var resumeLabel = 0
    /**
     * Holds the scope given to g, cast to sx1 in s, which receives each element through b.
     */
    @JvmField var flowCollector: Any? = null
    /**
     * The v90 for case 0 or the element array for cases 1 to 3, stored only just before
     * suspending.
     */
    @JvmField var slots: Any? = null

    /**
     * Each call builds a fresh instance through q and starts it with Unit, so every collection
     * gets its own cursor.
     */
    override fun g(o: Any?, o1: Any?): Any? {
        val caseId = this.caseId
        val unit = Unit
        val scope = o as sx1?
        val completion = o1 as Continuation<Any?>?
        when (caseId) {
            // All four cases do the same here; the differences lie in the cast in q and the branch
            // in s.
            0 -> return (q(completion, scope) as HashMapEmitter).s(unit)
            1 -> return (q(completion, scope) as HashMapEmitter).s(unit)
            2 -> return (q(completion, scope) as HashMapEmitter).s(unit)
            else -> return (q(completion, scope) as HashMapEmitter).s(unit)
        }
    }

    override fun q(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val caseId = this.caseId
        val source = this.source
        when (caseId) {
            0 -> {
                // The source cast happens here, so a source of the wrong type fails when the
                // instance is made rather than later in s.
                val emitter = HashMapEmitter(0, completion, source as v90?)
                emitter.flowCollector = value
                return emitter
            }
            1 -> {
                val emitter = HashMapEmitter(1, completion, source as v90?)
                emitter.flowCollector = value
                return emitter
            }
            2 -> {
                val emitter = HashMapEmitter(2, completion, source as ku1?)
                emitter.flowCollector = value
                return emitter
            }
            else -> {
                val emitter = HashMapEmitter(3, completion, source as l42?)
                emitter.flowCollector = value
                return emitter
            }
        }
    }

    /**
     * Walks the control words eight slots at a time and hands each occupied slot (low byte below
     * 128) to scope.b, suspending after every element. On resume the saved cursor is restored and
     * the scan continues after that slot. Returning Unit means the table is exhausted.
     */
    override fun s(o: Any?): Any? {
        val caseId = this.caseId
        val unit = Unit
        val source = this.source
        val suspended = COROUTINE_SUSPENDED
        when (caseId) {
            0 -> {
                // label 0 starts a walk at word 0; label 1 continues just past the slot handed out
                // last.
                val label = this.resumeLabel
                var slotIndex = 0
                var slotCount = 0
                var controlWord = 0L
                var groupIndex = 0
                val lastGroup: Int
                val controlBytes: LongArray
                val map: v90
                val scope: sx1
                var found = false
                if (label != 0) {
                    if (label != 1) {
                        // This class only ever stores labels 0 and 1.
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The cursor comes back exactly as saved before scope.b, including the already
                    // shifted controlWord.
                    slotIndex = this.slotIndex
                    slotCount = this.slotCount
                    controlWord = this.controlWord
                    groupIndex = this.groupIndex
                    lastGroup = this.lastGroup
                    controlBytes = this.controlBytes!!
                    map = this.slots as v90
                    scope = this.flowCollector as sx1
                    ResultHelpers.throwOnFailure(o)
                    // continue with the slot after the one emitted last
                    while (true) {
                        controlWord = controlWord shr 8
                        // Past the last counted byte of a full 8-byte word, the walk moves to the
                        // next word and rescans it from its start; on lastGroup, where slotCount
                        // is 7, it ends. Example: with slotCount 8, slotIndex 7 becomes 8, so
                        // groupIndex goes from 1 to 2.
                        if (++slotIndex >= slotCount) {
                            if (slotCount == 8 && groupIndex != lastGroup) {
                                groupIndex++
                                break
                            }
                            return unit
                        }
                        // An occupied slot later in the same word skips the scan below and is
                        // handed out directly.
                        if ((controlWord and 0xffL) < 128L) {
                            found = true
                            break
                        }
                    }
                } else {
                    ResultHelpers.throwOnFailure(o)
                    scope = this.flowCollector as sx1
                    map = source as v90
                    // g.a holds the control words; b and c_2 of the same g are read by slot number
                    // below.
                    controlBytes = map.g.a
                    // Fewer than two words leave nothing to scan, and the walk ends at once.
                    // Example: 3 words give lastGroup 1, so only words 0 and 1 are scanned.
                    lastGroup = controlBytes.size - 2
                    if (lastGroup < 0) {
                        return unit
                    }
                    groupIndex = 0
                }
                if (!found) {
                    // scan the control words for the next occupied slot (control byte < 0x80)
                    scan@ while (true) {
                        controlWord = controlBytes[groupIndex]
                        // mask is 0x8080808080808080
                        if (((controlWord.inv() shl 7) and controlWord and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            slotIndex = 0
                            // Before lastGroup the difference is negative, its complement has a
                            // clear sign bit and the shift yields 0, so slotCount is 8; on
                            // lastGroup the difference is 0, its complement is -1 and the shift
                            // yields 1, so slotCount is 7. Example: lastGroup 2 gives 8 for words
                            // 0 and 1 and 7 for word 2.
                            slotCount = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                            while (slotIndex < slotCount) {
                                if ((controlWord and 0xffL) < 128L) {
                                    break@scan
                                }
                                controlWord = controlWord shr 8
                                slotIndex++
                            }
                            // A word with 7 counted slots is always lastGroup, so finding nothing
                            // in it ends the walk.
                            if (slotCount != 8) {
                                return unit
                            }
                        }
                        // Also ends the walk when lastGroup itself was skipped as having no
                        // occupied byte.
                        if (groupIndex == lastGroup) {
                            return unit
                        }
                        groupIndex++
                    }
                }
                // Example: groupIndex 2 and slotIndex 3 give slot 19.
                val slot = (groupIndex shl 3) + slotIndex
                val entries = map.g
                // b and c_2 are both read at the slot number taken from the control words, so
                // their entries line up slot for slot with the control bytes.
                val entry = q11(1, entries.b[slot], entries.c_2[slot])
                // Every cursor value is stored before the element is handed out, because a resume
                // with label 1 reads only these fields.
                this.flowCollector = scope
                this.slots = map
                this.controlBytes = controlBytes
                this.lastGroup = lastGroup
                this.groupIndex = groupIndex
                this.controlWord = controlWord
                this.slotCount = slotCount
                this.slotIndex = slotIndex
                this.resumeLabel = 1
                // The return value of scope.b is not inspected; suspended is returned either way,
                // so the walk only goes on when this instance is resumed.
                scope.b(entry, this)
                return suspended
            }
            1 -> {
                val label = this.resumeLabel
                var slotIndex = 0
                var slotCount = 0
                var controlWord = 0L
                var groupIndex = 0
                val lastGroup: Int
                val controlBytes: LongArray
                val slots: Array<Any?>
                val scope: sx1
                var found = false
                if (label != 0) {
                    if (label != 1) {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    slotIndex = this.slotIndex
                    slotCount = this.slotCount
                    controlWord = this.controlWord
                    groupIndex = this.groupIndex
                    lastGroup = this.lastGroup
                    controlBytes = this.controlBytes!!
                    slots = this.slots as Array<Any?>
                    scope = this.flowCollector as sx1
                    ResultHelpers.throwOnFailure(o)
                    // continue with the slot after the one emitted last
                    while (true) {
                        controlWord = controlWord shr 8
                        if (++slotIndex >= slotCount) {
                            if (slotCount == 8 && groupIndex != lastGroup) {
                                groupIndex++
                                break
                            }
                            return unit
                        }
                        if ((controlWord and 0xffL) < 128L) {
                            found = true
                            break
                        }
                    }
                } else {
                    ResultHelpers.throwOnFailure(o)
                    scope = this.flowCollector as sx1
                    // Reads the same g of a v90 as case 0 but hands out only the b entries,
                    // unpaired.
                    val map = (source as v90).g
                    slots = map.b
                    controlBytes = map.a
                    lastGroup = controlBytes.size - 2
                    if (lastGroup < 0) {
                        return unit
                    }
                    groupIndex = 0
                }
                if (!found) {
                    // scan the control words for the next occupied slot (control byte < 0x80)
                    scan@ while (true) {
                        controlWord = controlBytes[groupIndex]
                        // mask is 0x8080808080808080
                        if (((controlWord.inv() shl 7) and controlWord and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            slotIndex = 0
                            slotCount = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                            while (slotIndex < slotCount) {
                                if ((controlWord and 0xffL) < 128L) {
                                    break@scan
                                }
                                controlWord = controlWord shr 8
                                slotIndex++
                            }
                            if (slotCount != 8) {
                                return unit
                            }
                        }
                        if (groupIndex == lastGroup) {
                            return unit
                        }
                        groupIndex++
                    }
                }
                // Cases 1 to 3 hand out the raw slot entry without building anything from it.
                val element = slots[(groupIndex shl 3) + slotIndex]
                this.flowCollector = scope
                this.slots = slots
                this.controlBytes = controlBytes
                this.lastGroup = lastGroup
                this.groupIndex = groupIndex
                this.controlWord = controlWord
                this.slotCount = slotCount
                this.slotIndex = slotIndex
                this.resumeLabel = 1
                // As in case 0, the walk pauses here until this instance is resumed with label 1.
                scope.b(element, this)
                return suspended
            }
            2 -> {
                val label = this.resumeLabel
                var slotIndex = 0
                var slotCount = 0
                var controlWord = 0L
                var groupIndex = 0
                val lastGroup: Int
                val controlBytes: LongArray
                val slots: Array<Any?>
                val scope: sx1
                var found = false
                if (label != 0) {
                    if (label != 1) {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    slotIndex = this.slotIndex
                    slotCount = this.slotCount
                    controlWord = this.controlWord
                    groupIndex = this.groupIndex
                    lastGroup = this.lastGroup
                    controlBytes = this.controlBytes!!
                    slots = this.slots as Array<Any?>
                    scope = this.flowCollector as sx1
                    ResultHelpers.throwOnFailure(o)
                    // continue with the slot after the one emitted last
                    while (true) {
                        controlWord = controlWord shr 8
                        if (++slotIndex >= slotCount) {
                            if (slotCount == 8 && groupIndex != lastGroup) {
                                groupIndex++
                                break
                            }
                            return unit
                        }
                        if ((controlWord and 0xffL) < 128L) {
                            found = true
                            break
                        }
                    }
                } else {
                    ResultHelpers.throwOnFailure(o)
                    scope = this.flowCollector as sx1
                    // Case 2 walks f of a ku1 instead, with b as its entries.
                    val set = (source as ku1).f
                    slots = set.b
                    controlBytes = set.a
                    lastGroup = controlBytes.size - 2
                    if (lastGroup < 0) {
                        return unit
                    }
                    groupIndex = 0
                }
                if (!found) {
                    // scan the control words for the next occupied slot (control byte < 0x80)
                    scan@ while (true) {
                        controlWord = controlBytes[groupIndex]
                        // mask is 0x8080808080808080
                        if (((controlWord.inv() shl 7) and controlWord and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            slotIndex = 0
                            slotCount = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                            while (slotIndex < slotCount) {
                                if ((controlWord and 0xffL) < 128L) {
                                    break@scan
                                }
                                controlWord = controlWord shr 8
                                slotIndex++
                            }
                            if (slotCount != 8) {
                                return unit
                            }
                        }
                        if (groupIndex == lastGroup) {
                            return unit
                        }
                        groupIndex++
                    }
                }
                val element = slots[(groupIndex shl 3) + slotIndex]
                this.flowCollector = scope
                this.slots = slots
                this.controlBytes = controlBytes
                this.lastGroup = lastGroup
                this.groupIndex = groupIndex
                this.controlWord = controlWord
                this.slotCount = slotCount
                this.slotIndex = slotIndex
                this.resumeLabel = 1
                scope.b(element, this)
                return suspended
            }
            else -> {
                val label = this.resumeLabel
                var slotIndex = 0
                var slotCount = 0
                var controlWord = 0L
                var groupIndex = 0
                val lastGroup: Int
                val controlBytes: LongArray
                val slots: Array<Any?>
                val scope: sx1
                var found = false
                if (label != 0) {
                    if (label != 1) {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    slotIndex = this.slotIndex
                    slotCount = this.slotCount
                    controlWord = this.controlWord
                    groupIndex = this.groupIndex
                    lastGroup = this.lastGroup
                    // Relies on the fields stored before the last suspension; a label-1 resume
                    // without them throws here.
                    controlBytes = this.controlBytes!!
                    slots = this.slots as Array<Any?>
                    scope = this.flowCollector as sx1
                    ResultHelpers.throwOnFailure(o)
                    // continue with the slot after the one emitted last
                    while (true) {
                        controlWord = controlWord shr 8
                        if (++slotIndex >= slotCount) {
                            if (slotCount == 8 && groupIndex != lastGroup) {
                                groupIndex++
                                break
                            }
                            return unit
                        }
                        if ((controlWord and 0xffL) < 128L) {
                            found = true
                            break
                        }
                    }
                } else {
                    ResultHelpers.throwOnFailure(o)
                    scope = this.flowCollector as sx1
                    // On a fresh walk, a g that is not an m61 fails this cast; the entries come
                    // from c_2 rather than b.
                    val map = (source as l42).g as m61
                    slots = map.c_2
                    controlBytes = map.a
                    lastGroup = controlBytes.size - 2
                    if (lastGroup < 0) {
                        return unit
                    }
                    groupIndex = 0
                }
                if (!found) {
                    // scan the control words for the next occupied slot (control byte < 0x80)
                    scan@ while (true) {
                        controlWord = controlBytes[groupIndex]
                        // mask is 0x8080808080808080
                        if (((controlWord.inv() shl 7) and controlWord and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            slotCount = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                            slotIndex = 0
                            while (slotIndex < slotCount) {
                                if ((controlWord and 0xffL) < 128L) {
                                    break@scan
                                }
                                controlWord = controlWord shr 8
                                slotIndex++
                            }
                            if (slotCount != 8) {
                                return unit
                            }
                        }
                        if (groupIndex == lastGroup) {
                            return unit
                        }
                        groupIndex++
                    }
                }
                val element = slots[(groupIndex shl 3) + slotIndex]
                this.flowCollector = scope
                this.slots = slots
                this.controlBytes = controlBytes
                this.lastGroup = lastGroup
                this.groupIndex = groupIndex
                this.controlWord = controlWord
                this.slotCount = slotCount
                this.slotIndex = slotIndex
                this.resumeLabel = 1
                // Same hand-off as the other cases: cursor saved, element given to scope.b,
                // suspension reported.
                scope.b(element, this)
                return suspended
            }
        }
    }
}
