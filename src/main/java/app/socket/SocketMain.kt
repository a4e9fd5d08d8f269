package app.socket

import android.content.Context
import app.constants.EventType
import app.crypto.AesCipher
import app.session.UserSession
import app.util.AppUtils
import c.d.a.b.a.a_2
import c.d.a.e.a.b
import c.d.a.e.a.l
import c.d.a.e.a.n
import c.d.a.e.a.p
import c.d.a.e.a.q
import com.zenbevio.freygo.Background.Events.EventBusPeer
import com.zenbevio.freygo.Background.Events.EventBusPost
import com.zenbevio.freygo.Background.Events.EventBusStream

class SocketMain (private val context: Context)
{
    private val cipher: AesCipher = AesCipher()
    private lateinit var socket: l

    class SocketListener private constructor(private val kind: Int) : a_2
    {
        override
        fun a (os: Array<Any?>) = when (kind)
        {
            0 ->
            {
                if (!initialized)
                {
                    initialized = true

                    // post event
                    h.a.a.c_2.b().f(EventBusPost(EventType.EVENT_INIT.code))
                }
            }
            1 -> { AppUtils.pollCount = (os.get(0) as h.b.c_2).d("count") }
            2 -> { h.a.a.c_2.b().f(EventBusStream(os.get(0) as h.b.c_2)) }
            3 -> { h.a.a.c_2.b().f(EventBusPeer(os.get(0) as h.b.c_2)) }
            else -> {}
        }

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
            val options = b.a()
            options.o = true
            options.n = true
            socket = b.a(buildUrl(), options)
        }
        catch (e: q) { e.printStackTrace() }

        socket.c("init", SocketListener.initListener)
        socket.c("online_count_server2app", SocketListener.onlineCountListener)
        socket.c("request_channel_server2app", SocketListener.requestChannelListener)
        socket.c("peer_channel_server2app", SocketListener.peerChannelListener)
        socket.c("block_channel_server2app", object: a_2 { override fun a(os: Array<Any?>)
        {
            // post event
            h.a.a.c_2.b().i(EventBusPost(EventType.EVENT_APP_BLOCK.code))

            // disconnect socket
            this@SocketMain.disconnect()
        } })
        socket.c("disconnect", SocketListener.disconnectListener)

        // start connect
        c.d.a.f.a.a(n(socket))
    }

    fun buildUrl (): String
    {
        // format the data
        val json = h.b.c_2()
        UserSession.run {
            json.w("id", model.modId)
            json.y("fullname", model.modFullName)
            json.y("gender", model.modGender)
            json.y("country", model.modCountry)
            json.y("country_code", model.modCountryCode)
            json.y("coin", model.modCoin)
            json.y("report", model.modReport)
            json.y("isnew", model.modIsNew) }

        json.w("type", 0)
        json.y("version", context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        json.w("rnd_number", AppUtils.randomInRange(1000000, 10000000))

        // encrypt with aes and hex-encode the result as the token
        val encrypted = cipher.encrypt(json.toString())!!
        val hex = CharArray(encrypted.size * 2)
        for (i in encrypted.indices)
        {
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
            initialized = false
            if (socket.d)
            {
                c.d.a.f.a.a(p(socket))
                socket.a_4.remove("init")
                socket.a_4.remove("request_channel_server2app")
                socket.a_4.remove("block_channel_server2app")
            }
        }
        catch (e: q) { e.printStackTrace() }
    }

    fun emit (eventId: String, json: h.b.c_2?)
    {
        if (socket.d)
            socket.a(eventId, json)
    }

    companion object
    {
        private var instance: SocketMain? = null
        private var initialized = false

        @Synchronized
        fun getInstance (context: Context): SocketMain
        {
            if (instance == null)
                instance = SocketMain(context)

            return instance as SocketMain
        }
    }
}
