/*
 * Handles one state change of a phone call for the listener service. The first time a call id is
 * seen in any state other than 7, it may show a caller notification. Whenever the call has a phone
 * account that is stored in the database, it creates or advances that call's log entry. It reads
 * the service's database, pending-call set, telecom manager and update runnable, so these must be
 * set before it runs. Lookups and writes go through SharedFunctions.performBlocking and finish
 * before run returns, and each log write is followed by notifyCallLogChanged.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.util.Log;
import android.widget.RemoteViews;

import de.draviro.android.R;
import de.draviro.android.database.Database;
import de.draviro.android.phone.ListenerService;
import de.draviro.android.ui.contact.ContactsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * Immutable snapshot of one update. connectTime becomes the start time handed to updateDuration,
 * and incoming sets the direction of a newly created log entry.
 */
public final class CallStateUpdateTask implements Runnable {
    public final CallInfo call;
    public final ListenerService service;
    public final String phoneNumber;
    public final long connectTime;
    public final boolean incoming;

    public CallStateUpdateTask(CallInfo callInfo, ListenerService listenerService, String phoneNumber, long connectTime, boolean incoming) {
        this.call = callInfo;
        this.service = listenerService;
        this.phoneNumber = phoneNumber;
        this.connectTime = connectTime;
        this.incoming = incoming;
    }

    @Override
    public final void run() {
        Handler handler = ListenerService.mainHandler;
        CallInfo call = this.call;
        // Every state except 7 counts as active here. State 7 only clears the pending mark and
        // still falls through to the log update below.
        boolean activeCall = call.state != 7;
        ListenerService listenerService = service;
        Database database = listenerService.database;
        if (database == null) {
            AppUtils.throwUninitialized("database");
            throw null;
        }
        // The contact lookup for the notification runs only when the stored setting
        // phone_caller_info is exactly yes; any other value, null included, skips it.
        boolean shouldShowCallerInfo = AppUtils.areEqual(database.customerDao().getValue("phone_caller_info"), "yes");
        Set pendingCalls = listenerService.pendingCalls;
        String callId = call.id;
        String phoneNumber2 = this.phoneNumber;
        if (!activeCall) {
            pendingCalls.remove(callId);
        } else {
            callId.getClass();
            // Set.add returns false for an id that is already pending, so the notification is
            // built at most once per call id until state 7 removes it. An empty number also skips
            // it.
            if (pendingCalls.add(callId) && phoneNumber2.length() > 0) {
                List matchingContacts = EmptyList.INSTANCE;
                if (shouldShowCallerInfo) {
                    try {
                        Database db = listenerService.database;
                        if (db == null) {
                            AppUtils.throwUninitialized("database");
                            throw null;
                        }
                        matchingContacts = ContactQueries.findByPhoneNumber(db, phoneNumber2);
                    } catch (Exception e) {
                        if (listenerService.debuggable) {
                            Log.d("ListenerService", "could not query phone number", e);
                        }
                    }
                }
                if (!matchingContacts.isEmpty()) {
                    ContactInfo contactInfo = (ContactInfo) ListUtils.first(matchingContacts);
                    ArrayList contactIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matchingContacts));
                    Iterator it = matchingContacts.iterator();
                    while (it.hasNext()) {
                        contactIds.add(Long.valueOf(((ContactInfo) it.next()).id));
                    }
                    ArrayList displayNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matchingContacts));
                    Iterator it2 = matchingContacts.iterator();
                    while (it2.hasNext()) {
                        displayNames.add(((ContactInfo) it2.next()).displayName);
                    }
                    // The TreeSet drops duplicate names and sorts them, so matches named Bob,
                    // Alice, Bob are shown as Alice, Bob.
                    TreeSet sortedNames = new TreeSet<>();
                    ListUtils.toCollection(displayNames, sortedNames);
                    String names = ListUtils.joinToString(sortedNames, ", ", null, null, null, 62);
                    long _id = contactInfo.id;
                    int flags = ContactsActivity.DEFAULT_FLAGS;
                    // Tapping the notification opens the contacts screen for the first match only,
                    // addressed by a contact: URI that holds its id.
                    Intent data = new Intent(listenerService, ContactsActivity.class)
                            .setData(Uri.fromParts("contact", String.valueOf(_id), null));
                    data.getClass();
                    PendingIntent activity = PendingIntent.getActivity(
                            listenerService,
                            2,
                            data,
                            PendingIntent.FLAG_IMMUTABLE);
                    activity.getClass();
                    Database database2 = listenerService.database;
                    if (database2 == null) {
                        AppUtils.throwUninitialized("database");
                        throw null;
                    }
                    String domain = database2.customerDao().getValue("domain");
                    NotificationData notificationData = new NotificationData();
                    notificationData.text = names;
                    notificationData.contentIntent = activity;
                    listenerService.showNotification(call, notificationData);
                    // Without a stored domain the notification stays as built. With a domain, a
                    // coroutine on the service scope receives every matched contact id together
                    // with the call.
                    if (domain != null) {
                        CoroutineBuilders.launch(listenerService.scope, null, null,
                                new ServiceCoroutine(listenerService, domain, contactIds, call, null, 11), 3);
                    }
                } else {
                    // With no match, the text NameParser extracts from the number is shown in a
                    // custom layout. A null result shows no notification at all.
                    String callerName = (String) NameParser.parse(phoneNumber2).text;
                    if (callerName != null) {
                        RemoteViews expandedRemoteViews = new RemoteViews(listenerService.getPackageName(), R.layout.notification_caller);
                        expandedRemoteViews.setTextViewText(R.id.caller_text, callerName);
                        NotificationData notificationData2 = new NotificationData();
                        notificationData2.views = expandedRemoteViews;
                        listenerService.showNotification(call, notificationData2);
                    }
                }
            }
        }
        PhoneAccountHandle accountHandle = call.phoneAccountHandle;
        if (accountHandle != null) {
            Database database3 = listenerService.database;
            if (database3 == null) {
                AppUtils.throwUninitialized("database");
                throw null;
            }
            PhoneAccountDao phoneAccountDao = database3.phoneAccountDao();
            String id = accountHandle.getId();
            id.getClass();
            ComponentName componentName = accountHandle.getComponentName();
            componentName.getClass();
            phoneAccountDao.getClass();
            // The call is logged only if its account handle's id and component match a stored
            // account entry; otherwise nothing below runs.
            PhoneAccountEntry accountEntry = (PhoneAccountEntry) SharedFunctions.performBlocking(
                    phoneAccountDao.database, true, false,
                    new PhoneAccountQuery(id, phoneAccountDao, componentName, 1));
            if (accountEntry != null) {
                Database database4 = listenerService.database;
                if (database4 == null) {
                    AppUtils.throwUninitialized("database");
                    throw null;
                }
                CallLogDao callLogDao = database4.callLogDao();
                String callId2 = call.id;
                callId2.getClass();
                callLogDao.getClass();
                // An existing entry keyed by the call id means an earlier update already logged
                // this call.
                CallLogEntry existingEntry = (CallLogEntry) SharedFunctions.performBlocking(
                        callLogDao.database, true, false, new KeyedQuery(callId2, 10));
                long connectTime = this.connectTime;
                long startTime;
                CallLogEntry entry;
                if (existingEntry == null) {
                    PhoneAccount phoneAccount;
                    // A result other than 0 from checkSelfPermission means READ_PHONE_STATE is not
                    // granted. In that case the account's own address is not read, and the own
                    // number ends up empty.
                    if (Permissions.checkSelfPermission(listenerService.getApplication(), "android.permission.READ_PHONE_STATE") != 0) {
                        phoneAccount = null;
                    } else {
                        TelecomManager telecomManager = listenerService.telecomManager;
                        if (telecomManager == null) {
                            AppUtils.throwUninitialized("telecomManager");
                            throw null;
                        }
                        phoneAccount = telecomManager.getPhoneAccount(accountHandle);
                    }
                    Uri address;
                    String accountAddress;
                    if (phoneAccount == null || (address = phoneAccount.getAddress()) == null || (accountAddress = address.toString()) == null) {
                        accountAddress = "";
                    }
                    Uri uri;
                    String ownNumber;
                    // Only a tel: address yields a number, taken from its scheme-specific part, so
                    // tel:5551234 gives 5551234. Any other scheme, a null parse or a missing
                    // account gives an empty string.
                    if (StringUtils.startsWith(accountAddress, "tel:", false) && (uri = Uri.parse(accountAddress)) != null) {
                        ownNumber = uri.getSchemeSpecificPart();
                    } else {
                        ownNumber = null;
                    }
                    if (ownNumber == null) {
                        ownNumber = "";
                    }
                    boolean incoming;
                    // The direction decides the columns. Incoming calls get type ring, go from the
                    // caller to the own number and start in state ringing. Outgoing calls get type
                    // call, go from the own number to the caller and start in state dialing.
                    entry = new CallLogEntry(Objects.requireNonNull(call.id), (incoming = this.incoming) ? "ring" : "call",
                            incoming ? phoneNumber2 : ownNumber, incoming ? ownNumber : phoneNumber2, startTime = connectTime, 0L, 0L,
                            incoming ? "ringing" : "dialing", false, accountEntry.accountId);
                    ServiceRunnable updateRunnable = listenerService.updateRunnable;
                    if (listenerService.debuggable) {
                        Log.d("ListenerService", "scheduleUpdate()");
                    }
                    Handler mainHandler = ListenerService.mainHandler;
                    // removeCallbacks runs before posting, so at most one post of the update
                    // runnable is pending. Each newly logged call pushes that post back to 180000
                    // ms (three minutes) away.
                    mainHandler.removeCallbacks(updateRunnable);
                    mainHandler.postDelayed(updateRunnable, 180000L);
                } else {
                    startTime = connectTime;
                    entry = existingEntry;
                }
                String entryState = entry.state;
                // A disconnected entry is final, and no later update changes or rewrites it. A new
                // entry is never disconnected, so it is always inserted.
                if (!AppUtils.areEqual(entryState, "disconnected")) {
                    // State 4 moves any state other than connected, hold included, to connected.
                    // State 3 moves connected to hold. State 10 or 7 turns ringing or dialing into
                    // unanswered, and connected or hold into disconnected. Each transition first
                    // passes the entry and start time through updateDuration, and any other
                    // combination leaves the entry unchanged.
                    if (call.state == 4 && !AppUtils.areEqual(entryState, "connected")) {
                        entry = CallLogEntry.copy(ListenerService.updateDuration(entry, startTime), 0L, 0L, "connected", false, 895);
                    } else if (call.state == 3 && AppUtils.areEqual(entryState, "connected")) {
                        entry = CallLogEntry.copy(ListenerService.updateDuration(entry, startTime), 0L, 0L, "hold", false, 895);
                    } else {
                        int callState = call.state;
                        if (callState == 10 || callState == 7) {
                            if (!AppUtils.areEqual(entryState, "ringing") && !AppUtils.areEqual(entryState, "dialing")) {
                                if (AppUtils.areEqual(entryState, "connected") || AppUtils.areEqual(entryState, "hold")) {
                                    entry = CallLogEntry.copy(ListenerService.updateDuration(entry, startTime), 0L, 0L, "disconnected", false, 895);
                                }
                            } else {
                                entry = CallLogEntry.copy(ListenerService.updateDuration(entry, startTime), 0L, 0L, "unanswered", false, 895);
                            }
                        }
                    }
                    // New entries are inserted and changed ones updated. An entry equal to the
                    // stored one causes no write and no change notification.
                    if (existingEntry == null) {
                        Database database5 = listenerService.database;
                        if (database5 == null) {
                            AppUtils.throwUninitialized("database");
                            throw null;
                        }
                        CallLogDao callLogDao2 = database5.callLogDao();
                        CallLogEntry newEntry = CallLogEntry.copy(entry, 0L, 0L, null, false, 767);
                        callLogDao2.getClass();
                        SharedFunctions.performBlocking(callLogDao2.database, false, true, new CallLogWrite(callLogDao2, newEntry, 0));
                        listenerService.notifyCallLogChanged();
                    } else if (!entry.equals(existingEntry)) {
                        Database database5 = listenerService.database;
                        if (database5 == null) {
                            AppUtils.throwUninitialized("database");
                            throw null;
                        }
                        database5.callLogDao().update(CallLogEntry.copy(entry, 0L, 0L, null, false, 767));
                        listenerService.notifyCallLogChanged();
                    }
                }
            }
        }
    }
}
