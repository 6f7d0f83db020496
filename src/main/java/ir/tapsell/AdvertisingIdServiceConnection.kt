package ir.tapsell

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue

/**
 * Hands the advertising id service's binder to the thread waiting on [queue].
 */
internal class AdvertisingIdServiceConnection : ServiceConnection {
    /**
     * With capacity 1, only the first binder is kept. offer drops any later one without blocking
     * the main thread.
     */
    val queue = LinkedBlockingQueue<IBinder>(1)

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        queue.offer(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) = Unit
}
