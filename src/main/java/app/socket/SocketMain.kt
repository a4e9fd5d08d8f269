/*
 * Keeps one socket.io connection to the server and turns its incoming events into EventBus posts.
 * The connection URL carries a token made by AES-encrypting a JSON profile of the user and
 * hex-encoding the bytes. getInstance creates the single instance, whose constructor builds the
 * URL, registers the listeners and connects. disconnect clears the shared initialized flag so the
 * next init event posts again, and emit sends only while connected.
 */
package app.socket

import android.content.Context
import app.constants.EventType
import app.crypto.AesCipher
import app.session.UserSession
import app.util.AppUtils
import com.zenbevio.freygo.Background.Events.EventBusPeer
import com.zenbevio.freygo.Background.Events.EventBusPost
import com.zenbevio.freygo.Background.Events.EventBusStream
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.net.URISyntaxException

class SocketMain (private val context: Context)
{
    private val cipher: AesCipher = AesCipher()
    private lateinit var socket: Socket

    /**
     * The kind picks which branch of call runs; the shared instances in the companion are the ones
     * the constructor registers.
     */
    class SocketListener private constructor(private val kind: Int) : Emitter.Listener
    {
        override
        fun call (vararg args: Any?) { when (kind)
        {
            0 ->
            {
                // The companion flag lets EVENT_INIT post once per connection, even if the server
                // repeats init, until disconnect clears it.
                if (!initialized)
                {
                    initialized = true

                    // post event
                    EventBus.getDefault().post(EventBusPost(EventType.EVENT_INIT.code))
                }
            }
            // The first argument must be a JSONObject holding an integer count.
            1 -> { AppUtils.onlineCount = (args.get(0) as JSONObject).getInt("count") }
            2 -> { EventBus.getDefault().post(EventBusStream(args.get(0) as JSONObject)) }
            3 -> { EventBus.getDefault().post(EventBusPeer(args.get(0) as JSONObject)) }
            else -> {}
        } }

        companion object
        {
            val initListener = SocketListener(0)
            val onlineCountListener = SocketListener(1)
            val requestChannelListener = SocketListener(2)
            val peerChannelListener = SocketListener(3)
            val disconnectListener = SocketListener(4)
        }
    }

    init
    {
        try
        {
            // create the socket instance
            val options = IO.Options()
            // forceNew gives this instance its own connection rather than reusing an existing
            // manager.
            options.forceNew = true
            options.reconnection = true
            socket = IO.socket(buildUrl(), options)
        }
        catch (e: URISyntaxException) { e.printStackTrace() }

        socket.on("init", SocketListener.initListener)
        socket.on("online_count_server2app", SocketListener.onlineCountListener)
        socket.on("request_channel_server2app", SocketListener.requestChannelListener)
        socket.on("peer_channel_server2app", SocketListener.peerChannelListener)
        // Posted sticky so subscribers that register later still receive the block event, then the
        // socket is disconnected.
        socket.on("block_channel_server2app", object: Emitter.Listener { override fun call(vararg args: Any?)
        {
            // post event
            EventBus.getDefault().postSticky(EventBusPost(EventType.EVENT_APP_BLOCK.code))

            // disconnect socket
            this@SocketMain.disconnect()
        } })
        socket.on("disconnect", SocketListener.disconnectListener)

        // start connect
        socket.connect()
    }

    fun buildUrl (): String
    {
        // format the data
        val json = JSONObject()
        UserSession.run {
            json.put("id", modelSystem.modId)
            json.put("fullname", modelSystem.modFullName)
            json.put("gender", modelSystem.modGender)
            json.put("country", modelSystem.modCountry)
            json.put("country_code", modelSystem.modCountryCode)
            json.put("coin", modelSystem.modCoin)
            json.put("report", modelSystem.modReport)
            json.put("isnew", modelSystem.modIsNew) }

        json.put("type", 0)
        json.put("version", context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        // A fresh random value on every call, so the encrypted token differs each time.
        json.put("rnd_number", AppUtils.randomInRange(1000000, 10000000))

        // encrypt with aes and hex-encode the result as the token
        val encrypted = cipher.encrypt(json.toString())!!
        val hex = CharArray(encrypted.size * 2)
        for (i in encrypted.indices)
        {
            // toInt sign-extends, but masking keeps just the nibble: byte 0xA3 becomes -93, whose
            // (value ushr 4) and 0xf is 10, giving 'a', and whose low nibble 3 gives '3'.
            val value = encrypted[i].toInt()
            hex[i * 2] = AesCipher.hexDigits[(value ushr 4) and 0xf]
            hex[i * 2 + 1] = AesCipher.hexDigits[value and 0xf]
        }

        return StringBuilder().append(AppUtils.serverUrl)
                .append("?token=").append(String(hex)).toString()
    }

    fun disconnect()
    {
        try
        {
            // Cleared even when not connected, so a later init event posts EVENT_INIT again.
            initialized = false
            if (socket.connected())
            {
                socket.disconnect()
                // Only these three handlers are removed; the online count, peer and disconnect
                // listeners stay on the socket.
                socket.off("init")
                socket.off("request_channel_server2app")
                socket.off("block_channel_server2app")
            }
        }
        catch (e: URISyntaxException) { e.printStackTrace() }
    }

    fun emit (eventId: String, json: JSONObject?)
    {
        // Events sent while disconnected are dropped, not queued.
        if (socket.connected())
            socket.emit(eventId, json)
    }

    companion object
    {
        private var instance: SocketMain? = null
        private var initialized = false

        // Synchronized so concurrent first calls create only one instance; the context passed on
        // later calls is ignored.
        @Synchronized
        fun getInstance (context: Context): SocketMain
        {
            if (instance == null)
                instance = SocketMain(context)

            return instance as SocketMain
        }
    }
}
