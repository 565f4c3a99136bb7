/*
 * A four-argument function whose behaviour and captured object depend on kind. Kind 0 renders the
 * contacts screen for a ContactsActivity, choosing the screen by the type of the UI state. Kind 1
 * resolves a Typeface through a TypefaceLoader's font loader. Any other kind acts as an SQLite
 * cursor factory that binds stored values onto the query before creating the cursor. The casts of
 * captured and of the four arguments must match the kind, or a ClassCastException follows.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Typeface;

import de.draviro.android.ui.contact.ContactsActivity;

import java.util.Objects;

import kotlin.Unit;

public final class SwitchLambda implements QuadFunction {
    /**
     * Selects the branch in transform4. It is never checked against captured, so the two must be
     * set together.
     */
    public final int kind;
    public final Object captured;

    public SwitchLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object transform4(Object first, Object second, Object third, Object fourth) {
        switch (kind) {
            case 0: {
                ContactsActivity activity = (ContactsActivity) captured;
                ColumnScope columnScope = (ColumnScope) first;
                ContactsUiState uiState = (ContactsUiState) second;
                Composer composer = (Composer) third;
                ((Integer) fourth).intValue();
                int flags = ContactsActivity.DEFAULT_FLAGS;
                // getClass only forces a NullPointerException when the column scope is null; its
                // value is otherwise unused.
                columnScope.getClass();
                boolean isContactList = uiState instanceof ContactListState;
                Object empty = ComposerSentinels.EMPTY;
                if (isContactList) {
                    // Each state type opens its own group with a distinct key. Switching the state
                    // type therefore replaces the group's content instead of reusing the previous
                    // screen's remembered values.
                    composer.startGroup(991874554);
                    ContactListState contactListState = (ContactListState) uiState;
                    // The request cache and view model are read from the activity on every
                    // composition; only the callbacks built from them are remembered.
                    RequestCache requestCache = activity.getViewModel().requestCache;
                    EntityStore viewModel = activity.getViewModel();
                    // Each remembered callback is rebuilt only when its receiver has changed or
                    // the slot still holds the empty sentinel on first composition. Otherwise the
                    // stored instance is reused, which keeps the callback stable across
                    // recompositions.
                    boolean changed = composer.changed(viewModel);
                    // rememberedValue reads the next slot of the current group, so these remember
                    // blocks must run in the same order on every pass.
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == empty) {
                        MethodRef0 reference = new MethodRef0(0, viewModel, EntityStore.class, "syncContactList", "syncContactList()V", 0, 0, 1);
                        composer.updateRememberedValue(reference);
                        rememberedValue = reference;
                    }
                    ValueSupplier syncContactList = (ValueSupplier) rememberedValue;
                    boolean changed2 = composer.changed(activity);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == empty) {
                        MethodRef0 reference = new MethodRef0(0, activity, ContactsActivity.class, "launchAbout", "launchAbout()V", 0, 0, 2);
                        composer.updateRememberedValue(reference);
                        rememberedValue2 = reference;
                    }
                    // The list screen gets the request cache plus callbacks for syncContactList
                    // and launchAbout.
                    ContactsScreens.showContactList(contactListState, requestCache, syncContactList, (ValueSupplier) rememberedValue2, composer, 0);
                    composer.endGroup(false);
                } else if (uiState instanceof ContactDetailState) {
                    composer.startGroup(991885645);
                    ContactDetailState contactDetailState = (ContactDetailState) uiState;
                    RequestCache requestCache2 = activity.getViewModel().requestCache;
                    // The detail screen also receives the contact id from the state and a third
                    // callback, an IndexedAction with index 8 bound to the activity.
                    String str = contactDetailState.contactId;
                    EntityStore viewModel2 = activity.getViewModel();
                    boolean changed4 = composer.changed(viewModel2);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changed4 || rememberedValue4 == empty) {
                        MethodRef0 reference = new MethodRef0(0, viewModel2, EntityStore.class, "syncContactList", "syncContactList()V", 0, 0, 3);
                        composer.updateRememberedValue(reference);
                        rememberedValue4 = reference;
                    }
                    ValueSupplier syncContactList3 = (ValueSupplier) rememberedValue4;
                    boolean changed5 = composer.changed(activity);
                    Object rememberedValue5 = composer.rememberedValue();
                    if (changed5 || rememberedValue5 == empty) {
                        MethodRef0 reference = new MethodRef0(0, activity, ContactsActivity.class, "launchAbout", "launchAbout()V", 0, 0, 4);
                        composer.updateRememberedValue(reference);
                        rememberedValue5 = reference;
                    }
                    ValueSupplier launchAbout4 = (ValueSupplier) rememberedValue5;
                    boolean changed6 = composer.changed(activity);
                    Object rememberedValue6 = composer.rememberedValue();
                    if (changed6 || rememberedValue6 == empty) {
                        rememberedValue6 = new IndexedAction(8, activity);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    SharedFunctions.showContactDetail(contactDetailState, requestCache2, str, syncContactList3, launchAbout4, (ValueSupplier) rememberedValue6, composer, 0);
                    composer.endGroup(false);
                } else if (uiState instanceof ContactItemState) {
                    composer.startGroup(991901030);
                    ContactItemState contactItemState = (ContactItemState) uiState;
                    boolean changed7 = composer.changed(activity);
                    Object rememberedValue7 = composer.rememberedValue();
                    if (changed7 || rememberedValue7 == empty) {
                        // The item screen receives only a one-argument callback that forwards a
                        // ContactItemCommand to executeContactItemCommand on the activity.
                        ActivityEventHandler executeContactItemCommand = new ActivityEventHandler(1, activity, ContactsActivity.class, "executeContactItemCommand", "executeContactItemCommand(Lde/draviro/android/ui/contact/ContactItemCommand;)V", 0, 0, 1);
                        composer.updateRememberedValue(executeContactItemCommand);
                        rememberedValue7 = executeContactItemCommand;
                    }
                    ContactsScreens.showContactItem(contactItemState, (UnaryFunction) rememberedValue7, composer, 0);
                    composer.endGroup(false);
                } else {
                    // A non-null state of an unhandled type opens and closes an empty group,
                    // reports, and returns null instead of Unit.INSTANCE.
                    if (uiState != null) {
                        composer.startGroup(991872927);
                        composer.endGroup(false);
                        ErrorReporter.report();
                        return null;
                    }
                    // A null state shows a full background placeholder, using the theme's
                    // background colour read from LOCAL_THEME.
                    composer.startGroup(991907315);
                    ThemeValues themeValues = (ThemeValues) composer.consume(Defaults.LOCAL_THEME);
                    BaseSlotContext.show(Modifiers.background(ContactsTheme.background, themeValues.backgroundColor, AppUtils.backgroundShape), composer, 0);
                    composer.endGroup(false);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                TypefaceLoader typefaceLoader = (TypefaceLoader) captured;
                FontFamily fontFamily = (FontFamily) first;
                FontWeight fontWeight = (FontWeight) second;
                FontStyle fontStyle = (FontStyle) third;
                // Font synthesis arrives wrapped and is unwrapped to its int value for the loader.
                int fontSynthesis = ((FontSynthesis) fourth).value;
                FontLoaderImpl fontLoaderImpl = (FontLoaderImpl) typefaceLoader.fontLoader;
                ImmutableTypefaceResult result = fontLoaderImpl.load(fontFamily, fontWeight, fontStyle.value, fontSynthesis);
                // The immutable result's value is cast straight to Typeface. A null value throws
                // NullPointerException at getClass.
                if (result instanceof ImmutableTypefaceResult) {
                    Object obj = result.value;
                    obj.getClass();
                    return (Typeface) obj;
                }
                // Otherwise the result is pushed onto the loader's cache chain: the new record
                // links to the previous head and becomes the head.
                CachedTypefaceResult cachedTypefaceResult = new CachedTypefaceResult(result, typefaceLoader.cache);
                typefaceLoader.cache = cachedTypefaceResult;
                Object obj2 = cachedTypefaceResult.value;
                obj2.getClass();
                return (Typeface) obj2;
            }
            default: {
                IsolatedRunner isolatedRunner = (IsolatedRunner) captured;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) first;
                SQLiteCursorDriver sQLiteCursorDriver = (SQLiteCursorDriver) second;
                String str2 = (String) third;
                SQLiteQuery sQLiteQuery = (SQLiteQuery) fourth;
                // requireNonNull rejects a null query before any binding starts.
                StatementBinder sQLiteBinder = new SQLiteBinder(Objects.requireNonNull(sQLiteQuery));
                ResultColumns resultColumns = (ResultColumns) isolatedRunner.columns;
                // SQLite parameters are numbered from 1, so slot 0 of the arrays is skipped. With
                // types of length 3, indices 1 and 2 are bound.
                for (int i3 = 1; i3 < resultColumns.types.length; i3++) {
                    // The type code picks the array and the bind call: 1 long, 2 double, 3 string,
                    // 4 blob, 5 null. Any other code leaves that parameter unbound.
                    switch (resultColumns.types[i3]) {
                        case 1:
                            long j = resultColumns.longs[i3];
                            sQLiteBinder.bindLong(i3, j);
                            break;
                        case 2:
                            double d = resultColumns.doubles[i3];
                            sQLiteBinder.bindDouble(d, i3);
                            break;
                        case 3:
                            // String and blob values must be non-null, because getClass throws
                            // NullPointerException before a null is bound.
                            String str3 = resultColumns.strings[i3];
                            str3.getClass();
                            sQLiteBinder.bindString(str3, i3);
                            break;
                        case 4:
                            byte[] bArr = resultColumns.blobs[i3];
                            bArr.getClass();
                            sQLiteBinder.bindBlob(i3, bArr);
                            break;
                        case 5:
                            sQLiteBinder.bindNull(i3);
                            break;
                    }
                }
                // The cursor is built from the driver, the edit table name and the now-bound
                // query.
                return new SQLiteCursor(sQLiteCursorDriver, str2, sQLiteQuery);
            }
        }
    }
}
