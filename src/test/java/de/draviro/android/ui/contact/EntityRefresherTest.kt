/*
 * Drives EntityStore directly on the seeded address book. Selecting by id loads the entity with
 * its rows and updates it when its tables change. Selecting a draft reports duplicates, validity
 * and an edit count. The store's flows change on other threads and on the main looper, so each
 * check polls a flow while moving the looper's clock.
 */
package de.draviro.android.ui.contact

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ByIdState
import unnamed.Entity
import unnamed.EntityStore
import unnamed.NewEntitySelection

/** EntityRefresher through the contacts model: a selected contact follows its tables; a draft follows its edits. */
@RunWith(RobolectricTestRunner::class)
class EntityRefresherTest {
    private val store = EntityStore(ApplicationProvider.getApplicationContext())

    @Before
    fun seed() = seedAddressBook()

    /**
     * Checks the flow's value up to 300 times, each after 50 ms of looper time and before 10 ms of
     * real sleep, so up to 15 s of looper time. fail is declared void, so the throw after it is
     * what satisfies the return type.
     */
    private fun <T> await(flow: StateFlow<T>, done: (T) -> Boolean): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done(flow.value)) return flow.value
            Thread.sleep(10)
        }
        fail("still ${flow.value}")
        throw AssertionError()
    }

    @Test
    fun selectedContactLoadsAndFollowsItsTables() {
        store.set(ByIdState("10", null))
        val erika = await(store.detail.flow) { it?.entityId == 10L }!!
        assertEquals("Erika Mustermann", erika.entity!!.label)
        assertEquals(listOf(100L, 101L), erika.infos.map { it.id })
        assertEquals(listOf("Example Ltd"), erika.related.map { it.label })
        assertEquals(false, store.loading.flow.value)
        // A new contact_info row for person 10 reaches the detail without selecting the person
        // again.
        sql("INSERT INTO contact_info VALUES (105, 10, NULL, 1, 'mobile', '+49 170 1234567')")
        await(store.detail.flow) { it!!.infos.size == 3 }
        store.set(ByIdState("11", ByIdState("10", null)))
        val ltd = await(store.detail.flow) { it?.entityId == 11L }!!
        assertEquals("Example Street 1", ltd.addresses.single().street)
    }

    @Test
    fun draftFollowsItsEdits() {
        fun draft(label: String) = Entity(0, 1, null, "person", label, null, null, null, null, null, null, null)
        store.select(NewEntitySelection("new", draft("Erika Mustermann")))
        val first = await(store.draft.flow) { it != null }!!
        // The label matches the seeded person 10, who is listed as its duplicate, and the draft is
        // not valid yet.
        assertEquals(listOf(10L), first.duplicates.map { it.id })
        assertEquals(false, first.valid)
        store.select(draft("Erika Musterfrau"))
        val edited = await(store.draft.flow) { it!!.draft!!.label == "Erika Musterfrau" }!!
        assertEquals(emptyList<Entity>(), edited.duplicates)
        assertEquals(true, edited.valid)
        // The draft has been selected twice, first as new and then as this edit, which gives edits
        // 2.
        assertEquals(2, edited.edits)
    }
}
