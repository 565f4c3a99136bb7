package de.draviro.android.phone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.telecom.TelecomManager
import android.util.Log
import unnamed.DialerBinder
import unnamed.DialerStateBound
import unnamed.ce2
import unnamed.kq1
import unnamed.ug0

/**
 * The app's side of the dialer integration: watches the default dialer through [DialerBinder], hands
 * the bound dialer's service a listener, and passes the calls it reports (type, call) to [sink] on [handler].
 */
class DialerCallFeed(private val context: Context, private val handler: Handler, private val sink: (Int, Bundle) -> Unit) {
    @JvmField val binder = DialerBinder(context, handler)

    // The listener handed to the dialer bound last; reports through an older one are ignored.
    @Volatile private var listener: Listener? = null

    // The dialer reports each call as a transaction: code EVENT_BASE + type, data a Bundle.
    private inner class Listener : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            val type = code - EVENT_BASE
            if (type !in EVENT_ADDED..EVENT_CHANGED) return super.onTransact(code, data, reply, flags)
            val call = data.readBundle(javaClass.classLoader) ?: Bundle()
            if (this === listener) handler.post { sink(type, call) }
            return true
        }
    }

    // DialerBinder's own receiver drops the old binding; this one binds the new default dialer.
    private val changeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binder.disconnectFromDialer()
            connect()
        }
    }

    fun start() {
        binder.startWatchingDefaultDialer()
        context.registerReceiver(changeReceiver, IntentFilter(TelecomManager.ACTION_DEFAULT_DIALER_CHANGED))
        connect()
    }

    fun stop() {
        context.unregisterReceiver(changeReceiver)
        binder.stopWatchingDefaultDialer()
        listener = null
    }

    private fun connect(): Unit = binder.connectToDialer(ug0 { result ->
        when {
            result is DialerStateBound -> register(result.service)
            // A binding dropped while it was being made (dialer change): try the default dialer again.
            // Codes 0/1/2 wait for the next change (after stop, the retry answers code 0 and ends).
            result is kq1 && result.exception is DeadObjectException -> connect()
            result is kq1 -> Log.i(TAG, "no dialer: ${result.exception.message}")
        }
        ce2.a
    })

    private fun register(service: IBinder) {
        val data = Parcel.obtain()
        try {
            data.writeStrongBinder(Listener().also { listener = it })
            service.transact(REGISTER, data, null, IBinder.FLAG_ONEWAY)
        } catch (e: RemoteException) {
            Log.w(TAG, "dialer gone before registration", e)
        } finally {
            data.recycle()
        }
    }

    companion object {
        private const val TAG = "DialerCallFeed"
        const val REGISTER = IBinder.FIRST_CALL_TRANSACTION
        const val EVENT_BASE = REGISTER + 1
        const val EVENT_ADDED = 0
        const val EVENT_REMOVED = 1
        const val EVENT_CHANGED = 2
    }
}
