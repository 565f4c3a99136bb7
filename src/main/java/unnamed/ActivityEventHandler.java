/*
 * Turns single-argument callbacks into work, picking the behaviour from an integer type fixed at
 * construction. Type 0 handles focus changes for a key input node. Type 1 carries out contact item
 * commands. Types 2 to 9 read one JSON object each into a model record. Type 10 notifies
 * observers, 11 reports errors and 12 starts a paste job, while every other type handles a
 * hardware key event for a text field. Each branch casts both the argument and the bound receiver
 * to the types it expects, so a handler built with one type must only ever be given that branch's
 * argument. Any throwable, checked or not, leaves invoke unchanged.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.util.JsonReader;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import de.draviro.android.ui.contact.ContactsActivity;
import de.draviro.android.ui.main.MainActivity;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

/**
 * The first seven constructor arguments go unchanged to BoundFunctionReference, which supplies the
 * boundReceiver that several branches cast and use; only type is kept here.
 */
public final class ActivityEventHandler extends BoundFunctionReference implements Condition {
    /**
     * Selects the branch of invoke; 0 to 12 have their own cases and any other value falls to the
     * key event branch.
     */
    public final int type;

    public ActivityEventHandler(int arity, Object receiver, Class kclass, String name, String sig, int flags, int owner, int type) {
        super(arity, receiver, kclass, name, sig, flags, owner);
        this.type = type;
    }

    /**
     * Only one branch runs per call and each returns at once. The callback branches return Unit,
     * the JSON branches return the parsed record, case 1 returns null for an unknown command, and
     * the key event branch returns a Boolean.
     */
    @Override
    public final Object invoke(Object it) {
        try {
            // Shared return value for the branches that only cause side effects.
            Unit unit = Unit.INSTANCE;
            switch (this.type) {
                case 0: {
                    // The argument is the new focus state; gaining focus only calls onFocused,
                    // while losing it first releases every key still held.
                    boolean focused = (Boolean) it;
                    BaseKeyInput baseKeyInput = (BaseKeyInput) this.boundReceiver;
                    HashSlotSet pressedKeys = baseKeyInput.pressedKeys;
                    if (focused) {
                        baseKeyInput.onFocused();
                    } else {
                        // Pressed keys are replayed only when an interaction source exists, but
                        // the set is cleared and onUnfocused is called in either case.
                        if (baseKeyInput.interactionSource != null) {
                            Object[] elements = pressedKeys.elements;
                            long[] metadata = pressedKeys.metadata;
                            // With fewer than two metadata words lastGroup is negative and the
                            // scan is skipped entirely.
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                // Walks the metadata groups and visits every occupied slot
                                while (true) {
                                    long slots = metadata[group];
                                    // A group that fails this test on its metadata word is not
                                    // scanned slot by slot, but the loop still goes on to the next
                                    // group below.
                                    if (((((~slots) << 7) & slots) & (-9187201950435737472L)) != -9187201950435737472L) {
                                        // Yields 8 for every group before lastGroup and 7 for
                                        // lastGroup itself; with lastGroup = 2, group 0 gives
                                        // ~(-2) = 1, 1 >>> 31 = 0, so 8, while group 2 gives ~0 =
                                        // -1, >>> 31 = 1, so 7.
                                        int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            // The low byte of slots describes the current slot,
                                            // and only a byte below 128 marks it as holding an
                                            // element.
                                            if ((slots & 255) < 128) {
                                                // Each group covers eight elements, so slot 3 of
                                                // group 2 reads elements[19]; one coroutine is
                                                // launched per held key.
                                                KeyPress press = (KeyPress) elements[(group << 3) + slot];
                                                CoroutineBuilders.launch(baseKeyInput.getCoroutineScope(), null, null, new NodeCoroutineBlock(baseKeyInput, press, null, 0), 3);
                                            }
                                            // Moves the next slot's byte into the low position for
                                            // the following test.
                                            slots >>= 8;
                                        }
                                        // Only the last group has a slot count other than 8, so
                                        // this ends the scan after it.
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        }
                        // Clearing has to come after the scan, because the scan reads elements
                        // from this same set.
                        pressedKeys.clear();
                        baseKeyInput.onUnfocused();
                    }
                    return unit;
                }
                case 1: {
                    // Dispatches on the concrete command class; each known command does its work
                    // and returns Unit.
                    de.draviro.android.ui.contact.ContactItemCommand action = (de.draviro.android.ui.contact.ContactItemCommand) it;
                    ContactsActivity contactsActivity = (ContactsActivity) this.boundReceiver;
                    int defaultFlags = ContactsActivity.DEFAULT_FLAGS;
                    // Puts the command's label and text on the system clipboard as plain text.
                    if (action instanceof CopyAction) {
                        CopyAction copyAction = (CopyAction) action;
                        ClipData newPlainText = ClipData.newPlainText(copyAction.label, copyAction.text);
                        Object systemService = contactsActivity.getSystemService(ClipboardManager.class);
                        ((ClipboardManager) systemService).setPrimaryClip(newPlainText);
                    } else if (action instanceof ViewAction) {
                        // Both VIEW and SENDTO go through startIntentSafely with the command's
                        // URI, so the activity decides how a start that finds no handler is dealt
                        // with.
                        contactsActivity.startIntentSafely(new Intent("android.intent.action.VIEW", ((ViewAction) action).uri));
                    } else if (action instanceof SendToAction) {
                        contactsActivity.startIntentSafely(new Intent("android.intent.action.SENDTO", ((SendToAction) action).uri));
                    } else if (action instanceof TextAction) {
                        // The call log view model is created lazily on first use, and the text is
                        // handed to a job in its coroutine scope.
                        CallLogViewModel viewModel = (CallLogViewModel) contactsActivity.callLogViewModelLazy.getValue();
                        String text = ((TextAction) action).text;
                        CoroutineBuilders.launch(ViewModelScope.of(viewModel), null, null, new ViewModelCoroutineBlock(viewModel, text, null, 8), 3);
                    } else if (action instanceof OpenContactAction) {
                        ContactRef contact = ((OpenContactAction) action).contact;
                        Number customerId = contact.customerId;
                        long contactId = contact.contactId;
                        // The route carries only the contact id; the customer id travels as its
                        // own extra.
                        ContactRoute route = new ContactRoute(contactId, null);
                        Intent intent = new Intent(contactsActivity, MainActivity.class);
                        // The customerId extra is left out when there is no customer, so the
                        // receiver has to cope with it being absent.
                        if (customerId != null) {
                            intent.putExtra("customerId", customerId.longValue());
                        }
                        intent.putExtra("route", route);
                        contactsActivity.startActivity(intent.addFlags(134742016));
                    } else {
                        // A command of any other class ends here, and null is returned instead of
                        // Unit.
                        Failures.unreachable();
                        return null;
                    }
                    return unit;
                }
                case 2: {
                    // Reads one object with fields id and name, both required; keys may come in
                    // any order, and a repeated key keeps its last value.
                    JsonReader jsonReader = (JsonReader) it;
                    jsonReader.beginObject();
                    Long id = null;
                    String name = null;
                    while (jsonReader.hasNext()) {
                        String key = jsonReader.nextName();
                        // Key matching uses an equality helper, which lets a null name fall
                        // through to skipValue.
                        if (SharedFunctions.areEqual(key, "id")) {
                            id = jsonReader.nextLong();
                        } else if (SharedFunctions.areEqual(key, "name")) {
                            name = jsonReader.nextString();
                        } else {
                            // An unknown key's value must still be consumed, or the next nextName
                            // would fail on an unread value.
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    // A missing id or name fails here with NullPointerException once the whole
                    // object has been read.
                    Objects.requireNonNull(id);
                    long idValue = id.longValue();
                    Objects.requireNonNull(name);
                    return new IdName(idValue, name);
                }
                case 3: {
                    // Reads an id, a name and an optional uri_schema into a ContactType.
                    JsonReader jsonReader = (JsonReader) it;
                    jsonReader.beginObject();
                    Long id = null;
                    String name = null;
                    String uriSchema = null;
                    while (jsonReader.hasNext()) {
                        String key = jsonReader.nextName();
                        // A switch on a null String would throw, so a null key is routed straight
                        // to skipValue.
                        if (key != null) {
                            switch (key) {
                                case "id": {
                                    id = jsonReader.nextLong();
                                    continue;
                                }
                                case "name": {
                                    name = jsonReader.nextString();
                                    continue;
                                }
                                case "uri_schema": {
                                    // uri_schema may be missing or a JSON null, and in both cases
                                    // it stays null in the result.
                                    uriSchema = JsonReaders.nextStringOrNull(jsonReader);
                                    continue;
                                }
                            }
                        }
                        // Reached only for keys that no case handled, since every matched case
                        // continues the loop before this line.
                        jsonReader.skipValue();
                    }
                    jsonReader.endObject();
                    // Only id and name are required; uriSchema is passed on even when null.
                    Objects.requireNonNull(id);
                    long idValue = id.longValue();
                    Objects.requireNonNull(name);
                    return new ContactType(idValue, name, uriSchema);
                }
                case 4: {
                    // Reads id, name, owner and weight, all four required, into a WeightedItem.
                    JsonReader jsonReader = (JsonReader) it;
                    jsonReader.beginObject();
                    Long id = null;
                    Long weight = null;
                    Long owner = null;
                    String name = null;
                    while (jsonReader.hasNext()) {
                        String key = jsonReader.nextName();
                        if (key != null) {
                            switch (key) {
                                case "id": {
                                    id = jsonReader.nextLong();
                                    continue;
                                }
                                case "name": {
                                    name = jsonReader.nextString();
                                    continue;
                                }
                                case "owner": {
                                    owner = jsonReader.nextLong();
                                    continue;
                                }
                                case "weight": {
                                    weight = jsonReader.nextLong();
                                    continue;
                                }
                            }
                        }
                        jsonReader.skipValue();
                    }
                    jsonReader.endObject();
                    // A missing field fails here on the first null, checked in the order id, name,
                    // weight, owner.
                    Objects.requireNonNull(id);
                    long idValue = id.longValue();
                    Objects.requireNonNull(name);
                    Objects.requireNonNull(weight);
                    long weightValue = weight.longValue();
                    Objects.requireNonNull(owner);
                    long ownerValue = owner.longValue();
                    return new WeightedItem(idValue, weightValue, ownerValue, name);
                }
                case 5: {
                    // Reads a contact entity; id and type are required and the other fields may be
                    // missing.
                    JsonReader jsonReader = (JsonReader) it;
                    jsonReader.beginObject();
                    Long id = null;
                    String typeVal = null;
                    String firstVal = null;
                    String nameVal = null;
                    String lastVal = null;
                    Long owner = null;
                    Long group = null;
                    LocalDate birthDate = null;
                    Long salutation = null;
                    String title = null;
                    while (jsonReader.hasNext()) {
                        String key = jsonReader.nextName();
                        if (key != null) {
                            switch (key) {
                                case "lastname":
                                    lastVal = jsonReader.nextString();
                                    continue;
                                case "salutation":
                                    // salutation, birthdate, group and owner accept a JSON null;
                                    // the string fields here use nextString and so need a real
                                    // string when present.
                                    salutation = JsonReaders.nextLongOrNull(jsonReader);
                                    continue;
                                case "birthdate": {
                                    String dateText = JsonReaders.nextStringOrNull(jsonReader);
                                    // The date text has to be in ISO form such as 1990-04-12; any
                                    // other text makes LocalDate.parse throw.
                                    birthDate = dateText != null ? LocalDate.parse(dateText) : null;
                                    continue;
                                }
                                case "id":
                                    id = jsonReader.nextLong();
                                    continue;
                                case "name":
                                    nameVal = jsonReader.nextString();
                                    continue;
                                case "type":
                                    typeVal = jsonReader.nextString();
                                    continue;
                                case "group":
                                    group = JsonReaders.nextLongOrNull(jsonReader);
                                    continue;
                                case "owner":
                                    owner = JsonReaders.nextLongOrNull(jsonReader);
                                    continue;
                                case "title":
                                    title = jsonReader.nextString();
                                    continue;
                                case "firstname":
                                    firstVal = jsonReader.nextString();
                                    continue;
                            }
                        }
                        jsonReader.skipValue();
                    }
                    jsonReader.endObject();
                    // type must be present before the switch below, which would throw on a null
                    // String.
                    Objects.requireNonNull(id);
                    long idValue = id.longValue();
                    Objects.requireNonNull(typeVal);
                    String displayName;
                    // Builds the display name from the type: persons from first and last name,
                    // organizations and user groups from name, and any other type gets none.
                    switch (typeVal) {
                        case "person":
                            // Both parts must be present; an empty part is dropped, so "Jan" and
                            // "" give "Jan", and "Jan" and "Berg" give "Jan Berg".
                            if (firstVal != null && lastVal != null) {
                                if (firstVal.length() == 0) {
                                    displayName = lastVal;
                                } else if (lastVal.length() == 0) {
                                    displayName = firstVal;
                                } else {
                                    displayName = firstVal + " " + lastVal;
                                }
                            } else {
                                displayName = null;
                            }
                            break;
                        // Both group types use the plain name field as their display name.
                        case "usergroup":
                        case "organization":
                            displayName = nameVal;
                            break;
                        // An unknown type still produces an Entity, labelled by its id.
                        default:
                            displayName = null;
                            break;
                    }
                    // Falls back to the id when no name can be built
                    String label = displayName == null ? id.toString() : displayName;
                    // name is copied into the organization or the user group slot according to the
                    // type, and the other slot stays null.
                    String organization = typeVal.equals("organization") ? nameVal : null;
                    String userGroup = typeVal.equals("usergroup") ? nameVal : null;
                    return new Entity(idValue, owner, group, typeVal, label, firstVal, lastVal, birthDate, salutation, title, organization, userGroup);
                }
                case 6: {
                    // Same fields and rules as case 4, but it builds a WeightedEntry.
                    JsonReader jsonReader = (JsonReader) it;
                    jsonReader.beginObject();
                    Long id = null;
                    Long weight = null;
                    Long owner = null;
                    String name = null;
                    while (jsonReader.hasNext()) {
                        String key = jsonReader.nextName();
                        if (key != null) {
                            switch (key) {
                                case "id": {
                                    id = jsonReader.nextLong();
                                    continue;
                                }
                                case "name": {
                                    name = jsonReader.nextString();
                                    continue;
                                }
                                case "weight": {
                                    weight = jsonReader.nextLong();
                                    continue;
                                }
                                case "owner": {
                                    owner = jsonReader.nextLong();
                                    continue;
                                }
                            }
                        }
                        jsonReader.skipValue();
                    }
                    jsonReader.endObject();
                    Objects.requireNonNull(id);
                    long idValue = id.longValue();
                    Objects.requireNonNull(name);
                    Objects.requireNonNull(weight);
                    long weightValue = weight.longValue();
                    Objects.requireNonNull(owner);
                    long ownerValue = owner.longValue();
                    return new WeightedEntry(idValue, weightValue, ownerValue, name);
                }
                case 7: {
                    // Reads an address; entity2 is optional and every other field is required.
                    JsonReader jsonReader = (JsonReader) it;
                    jsonReader.beginObject();
                    Long id = null;
                    Long entity1 = null;
                    Long contactType = null;
                    Long entity2 = null;
                    String additional = null;
                    String street = null;
                    String city = null;
                    String country = null;
                    String zipcode = null;
                    while (jsonReader.hasNext()) {
                        String key = jsonReader.nextName();
                        if (key != null) {
                            switch (key) {
                                case "contact_type": {
                                    contactType = jsonReader.nextLong();
                                    continue;
                                }
                                case "zipcode": {
                                    zipcode = jsonReader.nextString();
                                    continue;
                                }
                                case "country": {
                                    country = jsonReader.nextString();
                                    continue;
                                }
                                case "id": {
                                    id = jsonReader.nextLong();
                                    continue;
                                }
                                case "entity1": {
                                    entity1 = jsonReader.nextLong();
                                    continue;
                                }
                                case "entity2": {
                                    // entity2 alone may be missing or a JSON null, and it is
                                    // passed on as a nullable Long.
                                    entity2 = JsonReaders.nextLongOrNull(jsonReader);
                                    continue;
                                }
                                case "street": {
                                    street = jsonReader.nextString();
                                    continue;
                                }
                                case "city": {
                                    city = jsonReader.nextString();
                                    continue;
                                }
                                case "additional":
                                    additional = jsonReader.nextString();
                                    continue;
                            }
                        }
                        jsonReader.skipValue();
                    }
                    jsonReader.endObject();
                    Objects.requireNonNull(id);
                    long idValue = id.longValue();
                    Objects.requireNonNull(entity1);
                    long entity1Value = entity1.longValue();
                    Objects.requireNonNull(contactType);
                    long contactTypeValue = contactType.longValue();
                    // additional counts as required too, so an address without it fails even
                    // though street, city, country and zipcode are present.
                    Objects.requireNonNull(additional);
                    Objects.requireNonNull(street);
                    Objects.requireNonNull(city);
                    Objects.requireNonNull(country);
                    Objects.requireNonNull(zipcode);
                    return new Address(idValue, entity1Value, entity2, contactTypeValue, additional, street, city, country, zipcode);
                }
                case 8: {
                    // Reads contact info with required id, entity1, contact_type, type and info,
                    // plus an optional entity2.
                    JsonReader jsonReader = (JsonReader) it;
                    jsonReader.beginObject();
                    Long id = null;
                    Long contactType = null;
                    Long entity1 = null;
                    Long entity2 = null;
                    String typeVal = null;
                    String info = null;
                    while (jsonReader.hasNext()) {
                        String key = jsonReader.nextName();
                        if (key != null) {
                            switch (key) {
                                case "contact_type": {
                                    contactType = jsonReader.nextLong();
                                    continue;
                                }
                                case "info": {
                                    info = jsonReader.nextString();
                                    continue;
                                }
                                case "entity1": {
                                    entity1 = jsonReader.nextLong();
                                    continue;
                                }
                                case "entity2": {
                                    entity2 = JsonReaders.nextLongOrNull(jsonReader);
                                    continue;
                                }
                                case "id": {
                                    id = jsonReader.nextLong();
                                    continue;
                                }
                                case "type": {
                                    typeVal = jsonReader.nextString();
                                    continue;
                                }
                            }
                        }
                        jsonReader.skipValue();
                    }
                    jsonReader.endObject();
                    Objects.requireNonNull(id);
                    long idValue = id.longValue();
                    Objects.requireNonNull(entity1);
                    long entity1Value = entity1.longValue();
                    Objects.requireNonNull(contactType);
                    long contactTypeValue = contactType.longValue();
                    Objects.requireNonNull(typeVal);
                    Objects.requireNonNull(info);
                    return new ContactInfo(idValue, entity1Value, entity2, contactTypeValue, typeVal, info);
                }
                case 9: {
                    // Reads a relation between two entities; unlike cases 7 and 8, entity2 is
                    // required here.
                    JsonReader jsonReader = (JsonReader) it;
                    jsonReader.beginObject();
                    Long id = null;
                    Long entity1 = null;
                    Long entity2 = null;
                    while (jsonReader.hasNext()) {
                        String key = jsonReader.nextName();
                        if (key != null) {
                            switch (key) {
                                case "id": {
                                    id = jsonReader.nextLong();
                                    continue;
                                }
                                case "entity1": {
                                    entity1 = jsonReader.nextLong();
                                    continue;
                                }
                                case "entity2": {
                                    // Read with nextLong, so a JSON null for entity2 throws.
                                    entity2 = jsonReader.nextLong();
                                    continue;
                                }
                            }
                        }
                        jsonReader.skipValue();
                    }
                    jsonReader.endObject();
                    Objects.requireNonNull(id);
                    long idValue = id.longValue();
                    Objects.requireNonNull(entity1);
                    long entity1Value = entity1.longValue();
                    Objects.requireNonNull(entity2);
                    long entity2Value = entity2.longValue();
                    return new Relation(idValue, entity1Value, entity2Value);
                }
                case 10: {
                    // The argument is a set of table ids to pass to every registered observer.
                    Owner owner = (Owner) this.boundReceiver;
                    ReentrantLock reentrantLock = owner.lock;
                    reentrantLock.lock();
                    Iterable snapshot;
                    try {
                        // The observers are copied while the lock is held, and the lock is
                        // released before any callback runs.
                        snapshot = CollectionUtils.toList((Iterable) owner.observers.values());
                    } finally {
                        reentrantLock.unlock();
                    }
                    // Notifying from the copy means an observer can register or unregister during
                    // notifyByTableIds without changing the list being iterated.
                    Iterator iterator = snapshot.iterator();
                    while (iterator.hasNext()) {
                        ((Observer) iterator.next()).notifyByTableIds((Set) it);
                    }
                    return unit;
                }
                case 11: {
                    // Passes the throwable on to the bound ErrorReceiver.
                    Throwable th = (Throwable) it;
                    ((ErrorReceiver) this.boundReceiver).report(th);
                    return unit;
                }
                case 12: {
                    // Starts a DomainSetter job in the view model's scope with the pasted text.
                    String pasteInput = (String) it;
                    ClipboardViewModel clipboardViewModel = (ClipboardViewModel) this.boundReceiver;
                    CoroutineBuilders.launch(ViewModelScope.of(clipboardViewModel), null, null, new DomainSetter(clipboardViewModel, pasteInput, null), 3);
                    return unit;
                }
                default: {
                    // Handles one hardware key event and returns whether the text field consumed
                    // it.
                    KeyEvent event = ((KeyEventWrapper) it).nativeEvent;
                    KeyInputProcessor processor = (KeyInputProcessor) this.boundReceiver;
                    SelectionState selectionState = processor.selectionState;
                    boolean editable = processor.editable;
                    CommitTextCommand commitCommand;
                    // Only key-down events with a printable character become typed text; anything
                    // else moves on to the key command lookup.
                    if (event.getAction() == 0 && !Character.isISOControl(event.getUnicodeChar())) {
                        DeadKeyCombiner deadKeys = processor.deadKeys;
                        int unicodeChar = event.getUnicodeChar();
                        Integer codePoint;
                        // A set top bit marks a dead key such as an accent, so nothing is typed
                        // yet and the accent, without that bit, waits for the next key.
                        if ((0x80000000 & unicodeChar) != 0) {
                            // A dead key: remember it for the next character
                            deadKeys.pendingDeadChar = unicodeChar & 0x7fffffff;
                            codePoint = null;
                        } else {
                            Integer pendingDeadChar = deadKeys.pendingDeadChar;
                            if (pendingDeadChar != null) {
                                deadKeys.pendingDeadChar = null;
                                // Combines the stored accent with this character, and getDeadChar
                                // gives 0 when no combined character exists.
                                int deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar, unicodeChar);
                                codePoint = deadChar;
                                if (deadChar == 0) {
                                    codePoint = null;
                                }
                                if (codePoint == null) {
                                    // With no combination the accent is dropped and the plain
                                    // character is typed.
                                    codePoint = unicodeChar;
                                }
                            } else {
                                codePoint = unicodeChar;
                            }
                        }
                        if (codePoint != null) {
                            int intValue = codePoint;
                            // Building from the code point keeps characters outside the basic
                            // plane intact, since they need two chars.
                            String text = new StringBuilder().appendCodePoint(intValue).toString();
                            commitCommand = new CommitTextCommand(text, 1);
                        } else {
                            commitCommand = null;
                        }
                    } else {
                        commitCommand = null;
                    }
                    boolean handled;
                    if (commitCommand != null) {
                        // A read-only field does not take the typed text and reports the event as
                        // unhandled, so it can pass on to others.
                        if (editable) {
                            processor.applyCommands(ListUtils.listOf(commitCommand));
                            // The cached horizontal position is cleared after typing, so later
                            // vertical caret movement measures from the new caret.
                            selectionState.cachedX = null;
                            handled = true;
                        } else {
                            handled = false;
                        }
                    } else if (KeyEvents.getType(event) == 2) {
                        KeyCommand keyCommand = processor.keyMapping.map(event);
                        // Commands that only move the caret or selection run on read-only fields
                        // too; text edits need an editable field.
                        if (keyCommand != null && (!keyCommand.editsText || editable)) {
                            MutableFlag consumed = new MutableFlag();
                            // Starts as consumed; the command action can clear it to let the event
                            // go on to others.
                            consumed.value = true;
                            KeyCommandAction commandAction = new KeyCommandAction(keyCommand, processor, consumed, 13);
                            TextValue value = processor.value;
                            OffsetMapper offsetMapping = processor.offsetMapping;
                            LayoutResultHolder layoutResult = processor.layoutHolder.getLayoutResult();
                            // The command works on a copy of the current text, selection and
                            // layout, which is compared with the original afterwards.
                            PreparedSelection preparedSelection = new PreparedSelection(value, offsetMapping, layoutResult, selectionState);
                            commandAction.invoke(preparedSelection);
                            // onValueChange fires only when the command changed the selection or
                            // the text, so plain no-op commands report nothing.
                            boolean sameSelection = TextRanges.rangesEqual(preparedSelection.selection, value.selection);
                            AnnotatedText text = preparedSelection.text;
                            if (!sameSelection || !SharedFunctions.areEqual(text, value.text)) {
                                processor.onValueChange.invoke(TextValue.copy(value, text, preparedSelection.selection, 4));
                            }
                            UndoTracker undoManager = processor.undoManager;
                            if (undoManager != null) {
                                // Whatever the command did, the next undo snapshot is forced to be
                                // recorded.
                                undoManager.forceNextSnapshot = true;
                            }
                            handled = consumed.value;
                        } else {
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions, such as those from JsonReader, without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those of JsonReader) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
