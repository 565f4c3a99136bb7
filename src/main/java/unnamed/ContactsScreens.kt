/*
 * Draws the contacts feature in Compose. Content animates between the view model's UI states. The
 * public screens draw the contact list, a contact still loading or missing, and a loaded contact;
 * they read RequestCache for labels and loading, and turn clicks into RequestCache.open or
 * ContactItemCommand objects for onCommand. ContactDetailRows turns a loaded ContactDetail into
 * the records CommonUtils.buildContactItems takes, and the classes at the end adapt
 * AnimatedContent's scopes, transforms and transitions.
 */
package unnamed

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.draviro.android.R
import de.draviro.android.ui.contact.ContactsActivity
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The contacts screens on Material 3: Content hosts them in an AnimatedContent whose content is
 * SwitchLambda kind 0 (transitions and keys: DatabaseQueryTask 9 and 10).
 */
object ContactsScreens {
    @Composable
    fun Content(activity: ContactsActivity) {
        // collectAsState on a StateFlow starts from its current value, so the first frame shows
        // the latest state, and each emission recomposes Content.
        val state by activity.viewModel.requestCache.uiState.collectAsState()
        val content = remember(activity) { SwitchLambda(0, activity) }
        Themed {
            // Color.value is the packed ULong, and toLong keeps all its bits. A Long taken from
            // ThemeValues must go back through toULong, as Modifiers.background does, to restore
            // the same colour.
            CompositionLocalProvider(Defaults.LOCAL_THEME provides ThemeValues(MaterialTheme.colorScheme.background.value.toLong())) {
                // Two states with equal contentKey recompose in place without a transition;
                // unequal keys run the transform that DatabaseQueryTask 9 builds.
                AnimatedContent(
                    state,
                    transitionSpec = { (DatabaseQueryTask(9).i(TransitionScope(this)) as NoResult).transform },
                    contentKey = { DatabaseQueryTask(10).i(it) },
                    label = "contacts",
                ) { content.transform4(ColumnScope(this), it, UiComposer.of(currentComposer), 0) }
            }
        }
    }

    /**
     * Shows only the buttons whose callbacks are non-null, so the list, which passes no back
     * callback, has no back button. A thin progress bar appears under the bar while the cache
     * reports loading.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Bar(title: String, cache: RequestCache, onSync: ValueSupplier?, onAbout: ValueSupplier?, onBack: (() -> Unit)?) {
        // Collected inside Bar, so a change of loading recomposes the bar rather than the caller's
        // whole screen.
        val loading by cache.loading.collectAsState()
        Column {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    if (onBack != null) IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) }
                },
                actions = {
                    if (onSync != null) IconButton({ onSync() }) { Icon(Icons.Filled.Refresh, stringResource(R.string.sync_contacts)) }
                    if (onAbout != null) IconButton({ onAbout() }) { Icon(Icons.Filled.Info, stringResource(R.string.about)) }
                },
            )
            if (loading) LinearProgressIndicator(Modifier.fillMaxWidth())
        }
    }

    /** The contact list, or what the screen says while it has none; a contact opens on click. */
    @JvmStatic
    @Composable
    fun showContactList(state: ContactListState, requestCache: RequestCache, onSync: ValueSupplier, onAbout: ValueSupplier) {
        Scaffold(topBar = { Bar(stringResource(R.string.contacts), requestCache, onSync, onAbout, null) }) { padding ->
            if (state.contacts.isEmpty()) {
                val status = state.status
                // Checked in order. No status or no lastSync gives the not-synced text even if
                // customers exist; a sync without customers comes next; otherwise the synced
                // customers simply have no contacts.
                val text = when {
                    status?.lastSync == null -> R.string.contacts_not_synced
                    !status.hasCustomers -> R.string.contacts_no_customers
                    else -> R.string.contacts_none
                }
                Text(stringResource(text), Modifier.padding(padding).padding(24.dp))
            } else {
                // contentPadding rather than a padding modifier lets rows scroll through the
                // padded area while the first row still starts below the bar.
                LazyColumn(contentPadding = padding) {
                    // Keys tie each row to its contact id across reorders; two contacts with the
                    // same id would make LazyColumn throw.
                    items(state.contacts, key = { it.id }) { contact ->
                        ListItem(
                            headlineContent = { Text(contact.label) },
                            supportingContent = subtitle(contact)?.let { { Text(it) } },
                            leadingContent = { Icon(Icons.Filled.Person, null) },
                            modifier = Modifier.clickable { requestCache.open(contact.id) },
                        )
                    }
                }
            }
        }
    }

    /** A contact's page while its record loads, or when it no longer exists (SharedFunctions.showContactDetail). */
    @JvmStatic
    @Composable
    fun showContactDetail(state: ContactDetailState, requestCache: RequestCache, contactId: String, onSync: ValueSupplier, onAbout: ValueSupplier, onBack: ValueSupplier) {
        // A null cached label shows an empty title. The back lambda wraps the ValueSupplier to fit
        // Bar's () -> Unit parameter.
        Scaffold(topBar = { Bar(requestCache.label(contactId) ?: "", requestCache, onSync, onAbout) { onBack() } }) { padding ->
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                if (state.missing) Text(stringResource(R.string.contact_missing)) else CircularProgressIndicator()
            }
        }
    }

    /**
     * A loaded contact: its name, birthday (age as of today, SuspendLambdaHelper kind 28), the rows of
     * CommonUtils.buildContactItems (a click runs the row's action, a long click copies the value) and
     * the related contacts (a click opens one in the main screen).
     */
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
    @JvmStatic
    @Composable
    fun showContactItem(state: ContactItemState, onCommand: UnaryFunction) {
        val context = LocalContext.current
        val detail = state.detail
        // This state requires an entity; a null one throws NullPointerException here.
        val entity = detail.entity!!
        // Reuses onCommand when it already is a Condition, and otherwise wraps it once per
        // onCommand. Either way, the key of the rows' remember stays stable across recompositions.
        val condition = remember(onCommand) { onCommand as? Condition ?: object : Condition { override fun apply(value: Any?) = onCommand(value) } }
        // Rebuilt only when the detail or the condition changes, not when today ticks or the
        // screen recomposes.
        val rows = remember(detail, condition) { CommonUtils.buildContactItems(ContactDetailRows.records(detail), ContactDetailRows.relations(detail), condition, context) }
        // LocalDate.now() shows until the flow's first value. The flow is created once per
        // context, so recomposition does not resubscribe.
        val today by remember(context) { todayFlow(context) }.collectAsState(LocalDate.now())
        val back = LocalOnBackPressedDispatcherOwner.current
        Scaffold(topBar = {
            TopAppBar(
                title = { Text(entity.label) },
                navigationIcon = { IconButton({ back?.onBackPressedDispatcher?.onBackPressed() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) } },
            )
        }) { padding ->
            LazyColumn(contentPadding = padding) {
                subtitle(entity)?.let { item { ListItem(headlineContent = { Text(it) }) } }
                entity.birthdate?.let { born ->
                    item {
                        // Period.between counts whole years, so the age rises only on the birthday
                        // itself; the day before, it is still one less.
                        ListItem(
                            headlineContent = { Text(born.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))) },
                            supportingContent = { Text(stringResource(R.string.age, Period.between(born, today).years)) },
                            leadingContent = { Icon(CommonUtils.getCakeIcon(), null) },
                        )
                    }
                }
                // Without a key, rows are identified by position, so a row that moves takes over
                // the item state of the row previously there.
                items(rows) { row ->
                    val action = row.button?.action
                    // A click runs the button's action if there is one and does nothing otherwise,
                    // while a long click always copies title and text. The trailing icon is a
                    // button only when an action exists.
                    ListItem(
                        overlineContent = { Text(row.title) },
                        headlineContent = { Text(row.text) },
                        supportingContent = row.subText?.let { { Text(it) } },
                        trailingContent = row.icon?.let { icon ->
                            { if (action != null) IconButton({ action() }) { Icon(icon, row.button.label) } else Icon(icon, null) }
                        },
                        modifier = Modifier.heightIn(min = row.minHeight.dp)
                            .combinedClickable(onLongClick = { onCommand(CopyAction(row.title, row.text)) }) { action?.invoke() },
                    )
                }
                if (detail.related.isNotEmpty()) item { HorizontalDivider() }
                items(detail.related) { other ->
                    ListItem(
                        headlineContent = { Text(other.label) },
                        supportingContent = subtitle(other)?.let { { Text(it) } },
                        leadingContent = { Icon(Icons.Filled.Person, null) },
                        modifier = Modifier.clickable { onCommand(OpenContactAction(ContactRef(other.owner, other.id))) },
                    )
                }
            }
        }
    }

    /**
     * Organization falls back to usergroup only when it is null, not when it is blank. Blank parts
     * and parts equal to the label are dropped, the rest are joined with " · ", and nothing left
     * gives null. For example, title "Dr." with an organization equal to the label gives "Dr.".
     */
    private fun subtitle(entity: Entity): String? =
        listOfNotNull(entity.title, entity.organization ?: entity.usergroup).filter { it.isNotBlank() && it != entity.label }.joinToString(" · ").ifEmpty { null }
}

/** A contact's detail as the rows of CommonUtils.buildContactItems take it. */
object ContactDetailRows {
    /** Contact infos: the contact's own ("contact"), and those through a related contact ("relation", named in the label). */
    fun records(detail: ContactDetail): List<ContactRecord> = detail.infos.map { info ->
        val type = detail.types[info.contactType]
        // The label of the related contact the info comes through, or null when that contact is
        // not among related; a null drops out of the label join.
        val via = info.entity2?.let { id -> detail.related.firstOrNull { it.id == id }?.label }
        // For example, type name "Phone" through a related contact labelled "Reception" gives
        // "Phone · Reception". An unknown type gives scheme "" and a label of just the via part.
        ContactRecord(if (info.entity2 == null) "contact" else "relation", type?.uriSchema ?: "", info.info, listOfNotNull(type?.name, via).joinToString(" · "))
    }

    /** Addresses: the type's name and the address in one line. */
    fun relations(detail: ContactDetail): List<RelationRecord> = detail.addresses.map { a ->
        RelationRecord(detail.types[a.contactType]?.name ?: "", listOf(a.additional, a.street, "${a.zipcode} ${a.city}".trim(), a.country).filter { it.isNotBlank() }.joinToString(", "))
    }
}

// The null state's pieces (SwitchLambda kind 0): the background in the theme's colour.

/** The colour scheme's values the code reads (Material 3's ColorScheme). */
class ThemeValues(@JvmField val backgroundColor: Long)

object ContactsTheme {
    @JvmField val background: Modifier = Modifier.fillMaxSize()
}

object Modifiers {
    /**
     * Color(ULong) takes the packed value as it is, so a ThemeValues.backgroundColor restores
     * exactly the scheme's colour, colour space included.
     */
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
}

object BaseSlotContext {
    @JvmStatic @Composable fun show(modifier: Modifier) = Box(modifier)
}

// AnimatedContent's pieces under the code's names.

/** The content scope handed to SwitchLambda kind 0. */
class ColumnScope(@JvmField val scope: AnimatedContentScope)

/** The transition scope handed to DatabaseQueryTask 9: b() the initial state, c() the target. */
class TransitionScope(private val scope: AnimatedContentTransitionScope<*>) {
    fun initialState(): Any? = scope.initialState
    fun c(): Any? = scope.targetState
}

/** A ContentTransform; the mask marks defaulted arguments (4 zIndex: the target is drawn on top, else below). */
class NoResult(enter: EnterTransition, exit: ExitTransition, mask: Int) {
    /**
     * SizeTransform() animates the container's size between old and new content. For example, mask
     * 4 leaves the target zIndex at 0, while mask 0 sets -1.
     */
    @JvmField val transform = ContentTransform(enter, exit, if (mask and 4 != 0) 0f else -1f, SizeTransform())
}

/** Horizontal slide offsets: 22 a full width from the right, 23 a third from the left. */
class DurationSpec(private val kind: Int) : (Int) -> Int {
    /**
     * For width 900, kind 22 gives 900 and any other kind gives -300. Integer division rounds
     * toward zero, so width 100 gives -33.
     */
    override fun invoke(width: Int) = if (kind == 22) width else -width / 3
}

/** Slides and fades; a mask marks defaulted arguments (1 animation spec, 2 offset). */
object TransitionFactory {
    @JvmStatic fun primaryEnter(offset: DurationSpec): EnterTransition = slideInHorizontally(initialOffsetX = offset)
    /**
     * Bit 2 or a null offset takes the library default, which slides out to the left by half the
     * width.
     */
    @JvmStatic fun primaryExit(offset: DurationSpec?, mask: Int): ExitTransition =
        if (mask and 2 != 0 || offset == null) slideOutHorizontally() else slideOutHorizontally(targetOffsetX = offset)
    @JvmStatic fun secondaryEnter(spec: Any?, mask: Int): EnterTransition = fadeIn()
    @JvmStatic fun secondaryExit(spec: Any?, mask: Int): ExitTransition = fadeOut()
}

/** AnimatedContent's default transform: fade and scale in after the old content faded out. */
object EnterDefaults {
    /**
     * Both run for 220 ms after a 90 ms delay, so they begin as ExitDefaults' 90 ms fade-out ends;
     * the scale starts at 92 %.
     */
    @JvmField val value: EnterTransition = fadeIn(tween(220, delayMillis = 90)) + scaleIn(tween(220, delayMillis = 90), initialScale = 0.92f)
}

object ExitDefaults {
    @JvmField val value: ExitTransition = fadeOut(tween(90))
}
