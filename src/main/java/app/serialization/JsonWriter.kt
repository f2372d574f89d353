/*
 * Bundles many unrelated roles into one class: each constructor fixes a type code and fills the
 * shared data and count fields for one role. Methods cast data to the type their role expects, so
 * an instance built for one role throws ClassCastException when used through another role's
 * casting methods. One role is a growing char buffer that writeChar, writeQuoted and write fill
 * and toString returns. Another turns objects into maps and lists by reflection, using data as the
 * set of objects on the current path and count as that set's size limit. Other roles read
 * length-prefixed integers, hash word windows into Base64, compress bitmaps, load codec lists
 * lazily and forward ad, task and pinger callbacks.
 */
package app.serialization

import accessibility.ViewCommand
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.Base64
import android.util.Base64OutputStream
import android.view.View
import banner.BannerAd
import bytes.ByteArrayResource
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.bidmachine.BidMachineNetwork
import com.appodeal.ads.j0_2
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.internal.ads.H4_2
import com.google.android.gms.internal.ads.I2_2
import com.google.android.gms.internal.ads.I4_2
import com.google.android.gms.internal.ads.Ir
import com.google.android.gms.internal.ads.It
import com.google.android.gms.internal.ads.Iw
import com.google.android.gms.internal.ads.Jr
import com.google.android.gms.internal.ads.Mx
import com.google.android.gms.internal.ads.Mz
import com.google.android.gms.internal.ads.Nf
import com.google.android.gms.internal.ads.Pk
import com.google.android.gms.internal.ads.Q4_2
import com.google.android.gms.internal.ads.U_2
import com.google.android.gms.internal.ads.W4_2
import com.google.android.gms.internal.ads.WF
import com.google.android.gms.internal.ads.Xw
import com.google.android.gms.internal.ads.Z3_2
import com.google.android.gms.internal.ads.Z4_2
import com.google.android.gms.internal.ads.h7_2
import com.google.android.gms.internal.ads.i7_2
import com.google.android.gms.internal.ads.jF
import com.google.android.gms.internal.ads.ly
import com.google.android.gms.internal.ads.ny
import com.google.android.gms.internal.ads.oN
import com.google.android.gms.internal.ads.s0_2
import com.google.android.gms.internal.ads.x4_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import conversion.ResourceConverter
import decode.DecodeOptions
import elements.Element
import errors.AdError
import extractor.VarintReader
import io.bidmachine.AdListener
import io.sentry.ILogger
import io.sentry.SentryLevel
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Modifier
import java.net.InetAddress
import java.net.URI
import java.util.Arrays
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import java.util.Objects
import java.util.PriorityQueue
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import json.JsonSink
import json.StringEscapes
import mediacodec.MediaCodecListCompat
import parsing.ByteBuffer
import payload.PayloadSender
import request.RequestBuilder
import request.RequestConfig
import request.RequestSource
import resource.ResourceHolder
import scaling.ScaleSpec

/**
 * Multi-purpose implementation: [type] selects the role of an instance and
 * what [data] and [count] hold for it.
 */
class JsonWriter : MediaCodecListCompat, JsonSink, AdListener<BannerAd>, s0_2, WF, Continuation<Mz, Boolean>, ViewCommand, ResourceConverter {
    /**
     * Role code, set once by every constructor. Of the methods here, only toString branches on it,
     * choosing between 7, 10 and the default; every other method trusts that data already has its
     * type.
     */
    val type: Int
    /**
     * Backing object of the current role. It is cast without checks at each use, so it must match
     * the constructor that set type.
     */
    var data: Any? = null
    /**
     * Its meaning depends on the role: the used length of the char buffer, the size limit of the
     * serializer's path set, the codec list kind, a banner size code, the compression quality, the
     * bytes consumed by the varint readers, or a value passed on to requests, events and senders.
     */
    var count: Int = 0

    /**
     * The Char argument only selects this overload; data stays null and count stays 0.
     */
    constructor(c: Char, type: Int) {
        this.type = type
    }

    /**
     * Stores all three values as given, without checking that data fits the role.
     */
    constructor(count: Int, type: Int, data: Any?) {
        this.type = type
        this.data = data
        this.count = count
    }

    /**
     * The Byte argument only selects this overload. Type 12 gets an empty list for add, removeLast
     * and getAt; 20 gets JPEG at quality 100 for convert; 21 gets a 256-slot array for addIfRoom;
     * 22 gets a ByteBuffer(8) for readVarint. Every other type, for example 5, falls through to
     * Jr(8), which readElementVarint reads.
     */
    constructor(type: Int, b: Byte) {
        this.type = type
        if (type != 12) {
            if (type == 20) {
                this.data = Bitmap.CompressFormat.JPEG
                this.count = 100
                return
            } else if (type == 21) {
                this.data = arrayOfNulls<Any>(256)
                return
            } else if (type != 22) {
                this.data = Jr(8)
                return
            } else {
                this.data = ByteBuffer(8)
                return
            }
        }
        this.data = ArrayList<Q4_2?>()
        this.count = 0
    }

    /**
     * Type 19 builds the serializer: an empty set of objects on the current path, with count as
     * its size limit. Any other type gets an h7_2 encoder for computeHashBase64, with count as the
     * priority queue's initial capacity.
     */
    constructor(count: Int, type: Int) {
        this.type = type
        if (type == 19) {
            this.data = HashSet<Any>()
            this.count = count
            return
        }
        this.data = h7_2()
        this.count = count
    }

    /**
     * Type 11 is the key holder that transformBlock reads as an IntArray; it must get exactly four
     * ints and keeps the caller's array itself, so later writes to it change the keys. A null
     * array for type 11 throws at the !! before the length check. Other types copy the array, so
     * later writes by the caller do not reach the stored copy, and fall back to jF.d when the
     * array is null.
     */
    constructor(count: Int, type: Int, iArr: IntArray?) {
        this.type = type
        if (type != 11) {
            this.count = count
            this.data = if (iArr != null) {
                val original = Arrays.copyOf(iArr, iArr.size)
                jF(original.size, original)
            } else {
                jF.d
            }
        } else {
            val length: Int = iArr!!.size
            if (length != 4) {
                throw IllegalArgumentException(
                    x4_2.a("") + length + x4_2.a("")
                )
            }
            this.count = count
            this.data = iArr
        }
    }

    /**
     * Type 1 holds a request source for createSnapshot, which passes count 2 to the RequestConfig.
     */
    constructor(d: RequestSource) {
        this.type = 1
        this.count = 2
        this.data = d
    }

    constructor(count: Int, d: ScaleSpec) {
        this.type = 0
        this.count = count
        this.data = d
    }

    /**
     * Type 15 serves zzb; requireNonNull makes a null pinger fail here and not later inside a
     * callback.
     */
    constructor(d: Xw, count: Int) {
        this.type = 15
        this.count = count
        Objects.requireNonNull(d)
        this.data = d
    }

    constructor(count: Int, d: Array<Element>) {
        this.type = 3
        this.count = count
        this.data = d
    }

    /**
     * Chooses REGULAR_CODECS only when all three flags are false; any true flag, as in (false,
     * true, false), selects ALL_CODECS. data stays null so the codec list is loaded on first use.
     */
    constructor(first: Boolean, second: Boolean, third: Boolean) {
        this.type = 4
        this.count = if (!first && !second && !third) MediaCodecList.REGULAR_CODECS else MediaCodecList.ALL_CODECS
    }

    /**
     * Loads the codec array once, on the first call to this method or getCodecCount, and reuses it
     * afterwards. An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        if (this.data == null) {
            this.data = MediaCodecList(count).codecInfos
        }
        return (this.data as Array<MediaCodecInfo>)[index]
    }

    /**
     * Returns true whatever the behavior does with count, so the command always counts as handled.
     */
    override fun perform(view: View): Boolean {
        (this.data as BottomSheetBehavior<*>).I(this.count)
        return true
    }

    /**
     * Grows the buffer before storing, so the slot at count exists; count then advances by one.
     */
    override fun writeChar(c: Char) {
        ensureCapacity(count, 1)
        (data as CharArray)[count++] = c
    }

    /**
     * Reserves room for the text plus two quote marks, copies the text right after the opening
     * quote, then scans for the first character whose code lies inside the marker table and has a
     * nonzero marker. For "ab" written at count 0 the buffer gets the opening quote at 0, a and b
     * at 1 and 2, the closing quote at 3, and count becomes 4.
     */
    override fun writeQuoted(string: String) {
        val quotedLength: Int = string.length + 2
        ensureCapacity(count, quotedLength)
        val chars = data as CharArray
        val start = count
        val contentStart = start + 1
        chars[start] = '\"'
        val length: Int = string.length
        string.toCharArray(chars, contentStart, 0, length)
        var index = contentStart
        val contentEnd = length + contentStart
        while (true) {
            if (index >= contentEnd) {
                break
            } else if (chars[index].code < StringEscapes.escapeMarkers.size &&
                StringEscapes.escapeMarkers[chars[index].code] != 0.toByte()
            ) {
                break
            } else {
                index++
            }
        }
        // no character needs escaping
        if (index == contentEnd) {
            // Fast path: the raw copy already is the final output, so only the closing quote is
            // added.
            chars[contentEnd] = '\"'
            count = contentEnd + 1
            return
        }
        // escape from the first marked character on
        val textLength = string.length
        // Maps the buffer position of the first marked character back to its position in the text:
        // with contentStart 1 and the mark at buffer index 3, textIndex is 2. Characters before it
        // keep their raw copy; from here on the text is rewritten in place over that copy, and the
        // output can grow past the reserved length.
        var textIndex = index - contentStart
        while (textIndex < textLength) {
            // Each step may write two chars for one input char, so room is checked again on every
            // pass.
            ensureCapacity(index, 2)
            val charAt = string[textIndex]
            // Characters beyond the table's range get marker 0 and are copied unchanged.
            val marker = if (charAt.code < StringEscapes.escapeMarkers.size) {
                StringEscapes.escapeMarkers[charAt.code]
            } else {
                0.toByte()
            }
            if (marker.toInt() != 0) {
                // Marker 1 takes the replacement text from escapeStrings; any other nonzero marker
                // is written as a backslash followed by the marker value read as a char.
                if (marker.toInt() == 1) {
                    val escaped = StringEscapes.escapeStrings[charAt.code]!!
                    ensureCapacity(index, escaped.length)
                    val target = data as CharArray
                    escaped.toCharArray(target, index, 0, escaped.length)
                    index += escaped.length
                    count = index
                } else {
                    val target = data as CharArray
                    target[index] = '\\'
                    target[index + 1] = marker.toInt().toChar()
                    index += 2
                    count = index
                }
            } else {
                val target = data as CharArray
                target[index] = charAt
                // Plain characters advance index only; count catches up when an escape is written
                // and at the final closing quote.
                index++
            }
            textIndex++
        }
        // The closing quote needs one more slot after the last escaped or copied character.
        ensureCapacity(index, 1)
        (data as CharArray)[index] = '\"'
        count = index + 1
    }

    /**
     * Only the feature name is checked; mimeType is not used.
     */
    override fun isFeatureSupported(s: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureSupported(s)
    }

    /**
     * Writes the decimal text of the number, so -42 becomes the three chars "-42".
     */
    override fun writeLong(j: Long) {
        write(j.toString())
    }

    override fun write(text: String) {
        val length: Int = text.length
        // An empty string returns before the buffer is touched.
        if (length == 0) {
            return
        }
        ensureCapacity(count, length)
        val chars = data as CharArray
        text.toCharArray(chars, count, 0, text.length)
        count += length
    }

    override fun isFeatureRequired(s: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureRequired(s)
    }

    override fun getCodecCount(): Int {
        if (this.data == null) {
            this.data = MediaCodecList(count).codecInfos
        }
        return (this.data as Array<MediaCodecInfo>).size
    }

    /**
     * Each call builds a new builder from a fresh map of the source, with count (2 from the
     * RequestSource constructor) as its config value.
     */
    fun createSnapshot(): RequestBuilder {
        val map = (data as RequestSource).toMap()
        val requestConfig = RequestConfig(count)
        val builder = RequestBuilder(map)
        builder.config = requestConfig
        return builder
    }

    /**
     * Grows when the buffer is not strictly larger than the need, so at least one spare slot
     * always remains. The new length is the larger of twice currentSize and the need: with size
     * 16, currentSize 10 and extraSize 7, the need is 17 and the new length is 20. New slots are
     * zero chars; only the first count chars hold text.
     */
    fun ensureCapacity(currentSize: Int, extraSize: Int) {
        val requiredSize = currentSize + extraSize
        val dataArray = data as CharArray
        if (dataArray.size <= requiredSize) {
            val newCapacity = currentSize * 2
            val newLength = if (requiredSize < newCapacity) newCapacity else requiredSize
            data = dataArray.copyOf(newLength)
        }
    }

    /**
     * Keys become strings through toString, so a null key becomes "null" and keys whose strings
     * are equal overwrite each other. Null values are stored as null without going through
     * serializeValue.
     */
    fun serializeMap(map: Map<*, *>, iLogger: ILogger): HashMap<String, Any?> {
        val serializedMap = HashMap<String, Any?>()

        for (key in map.keys) {
            val value = map[key]
            if (value != null) {
                serializedMap[key.toString()] = serializeValue(iLogger, value)
            } else {
                serializedMap[key.toString()] = null
            }
        }

        return serializedMap
    }

    /**
     * The number of leading zero bits in the first byte gives how many more bytes follow, and the
     * first set bit is cleared from the value. For bytes 0x40 0x05, the mask stops at 64, so one
     * extra byte is read: 0x40 with bit 64 cleared is 0, and (0 shl 8) + 5 gives 5, with count
     * growing by 2. A first byte of 0 returns Long.MIN_VALUE and leaves count unchanged.
     */
    fun readVarint(input: VarintReader): Long {
        val byteBuffer = data as ByteBuffer
        val bytes = byteBuffer.data
        input.readFully(bytes, 0, 1, false)
        val first = bytes[0].toInt() and 255
        if (first != 0) {
            var extraBytes = 0
            var mask = 128
            while ((first and mask) == 0) {
                mask = mask shr 1
                extraBytes++
            }
            var value = first and mask.inv()
            input.readFully(byteBuffer.data, 1, extraBytes, false)
            for (i in 0 until extraBytes) {
                value = (value shl 8) + (byteBuffer.data[i + 1].toInt() and 255)
            }
            this.count += (extraBytes + 1)
            return value.toLong()
        } else {
            return Long.MIN_VALUE
        }
    }

    /**
     * When the array is full, the object is dropped silently: with the 256-slot array from type
     * 21, the 257th call stores nothing and count stays 256.
     */
    fun addIfRoom(obj: Any?) {
        val i = this.count
        val array = this.data as Array<Any?>
        if (i < array.size) {
            array[i] = obj
            this.count = i + 1
        }
    }

    /**
     * Returns scalars, strings and booleans as they are and turns chars, locales, URIs, addresses,
     * UUIDs, currencies and enums into strings. Atomic values are unwrapped, and Calendar is
     * handed to a helper. Arrays, collections, maps and other objects recurse through the data set
     * of objects on the current path.
     */
    fun serializeValue(iLogger: ILogger, obj: Any?): Any? {
        var result: Any? = null
        if (obj == null) {
            return null
        }
        if (obj is Char) {
            return obj.toString()
        }
        if (obj is Number) {
            return obj
        }
        if (obj is Boolean) {
            return obj
        }
        if (obj is String) {
            return obj
        }
        if (obj is Locale) {
            return obj.toString()
        }
        if (obj is AtomicIntegerArray) {
            val length = obj.length()
            val list = ArrayList<Any?>(length)
            for (i in 0 until length) {
                list.add(obj.get(i))
            }
            return list
        }
        if (obj is AtomicBoolean) {
            return obj.get()
        }
        if (obj is URI) {
            return obj.toString()
        }
        if (obj is InetAddress) {
            return obj.toString()
        }
        if (obj is UUID) {
            return obj.toString()
        }
        if (obj is Currency) {
            return obj.toString()
        }
        if (obj is Calendar) {
            return io.sentry.util.b_2.a(obj)
        }
        if (obj.javaClass.isEnum) {
            return obj.toString()
        }
        // The set is found by equals and hashCode, so an equal but distinct object already on the
        // path also counts as a cycle.
        val visiting = data as HashSet<Any>
        if (visiting.contains(obj)) {
            iLogger.log(SentryLevel.INFO, "Cyclic reference detected. Calling toString() on object.")
            return obj.toString()
        }
        visiting.add(obj)
        // Since each object leaves the set in the finally block, the set size is the current
        // nesting depth. With count 3, the fourth nested object is removed again and returned as
        // its toString.
        if (visiting.size > count) {
            visiting.remove(obj)
            iLogger.log(SentryLevel.INFO, "Max depth exceeded. Calling toString() on object.")
            return obj.toString()
        }
        try {
            if (obj.javaClass.isArray) {
                val items = obj as Array<Any?>
                val list = ArrayList<Any?>()
                for (item in items) {
                    list.add(serializeValue(iLogger, item))
                }
                result = list
            } else if (obj is Collection<*>) {
                val list = ArrayList<Any?>()
                for (item in obj) {
                    list.add(serializeValue(iLogger, item))
                }
                result = list
            } else if (obj is Map<*, *>) {
                result = serializeMap(obj, iLogger)
            } else {
                // An object with no serializable fields becomes its toString, not an empty map.
                val fields = serializeFields(iLogger, obj)
                result = if (fields.isEmpty()) obj.toString() else fields
            }
        } catch (e: Exception) {
            // A throwing sub-path is logged and leaves result null, so the parent stores null for
            // this value.
            iLogger.log(SentryLevel.INFO, "Not serializing object due to throwing sub-path.", e)
        } finally {
            // Removing on every exit keeps siblings that share a child from being seen as cycles.
            visiting.remove(obj)
        }
        return result
    }

    override fun onAdClicked(ad: BannerAd) {
        (data as UnifiedBannerCallback).onAdClicked()
    }

    override fun onAdExpired(ad: BannerAd) {
        (data as UnifiedBannerCallback).onAdExpired()
    }

    /**
     * Impressions are ignored; no callback is made.
     */
    override fun onAdImpression(ad: BannerAd) {
    }

    /**
     * Logs the error through printError before reporting the mapped error, so the log comes first.
     */
    override fun onAdLoadFailed(ad: BannerAd, error: AdError) {
        val unifiedBannerCallback: UnifiedAdCallback = data as UnifiedBannerCallback
        BidMachineNetwork.printError(unifiedBannerCallback, error)
        unifiedBannerCallback.onAdLoadFailed(
            BidMachineNetwork.mapBidMachineError(error)
        )
    }

    /**
     * Reports revenue before the load. Size code 1 gives height 50, 2 gives 250 and 3 gives 90.
     * Any other count throws before onAdLoaded, so no load is reported.
     */
    override fun onAdLoaded(ad: BannerAd) {
        val networkAdAuctionResult: ImpressionLevelData =
            com.appodeal.ads.adapters.bidmachine.e_2.b(
                ad.auctionResult
            )

        val unifiedBannerCallback = data as UnifiedBannerCallback
        unifiedBannerCallback.onAdRevenueReceived(networkAdAuctionResult)

        val adHeight = when (count) {
            1 -> 50
            2 -> 250
            3 -> 90
            else -> throw NullPointerException()
        }
        unifiedBannerCallback.onAdLoaded(ad, adHeight, networkAdAuctionResult)
    }

    /**
     * Passes the network's message and code unchanged inside the show error.
     */
    override fun onAdShowFailed(ad: BannerAd, error: AdError) {
        val unifiedBannerCallback: UnifiedAdCallback = data as UnifiedBannerCallback
        BidMachineNetwork.printError(unifiedBannerCallback, error)
        unifiedBannerCallback.onAdShowFailed(
            ShowError.NetworkShowError.ErrorOnCallback(error.message, error.code)
        )
    }

    /**
     * Reads only the fields declared by the object's own class, not inherited ones, and skips
     * transient and static fields. Each value recurses through serializeValue with the same path
     * set, so cycles through fields are caught.
     */
    fun serializeFields(iLogger: ILogger, obj: Any): HashMap<String, Any?> {
        val fields = obj.javaClass.declaredFields

        val serializedFields = HashMap<String, Any?>()
        for (field in fields) {
            val modifiers = field.modifiers
            if (!Modifier.isTransient(modifiers) && !Modifier.isStatic(modifiers)) {
                val name = field.name
                try {
                    field.isAccessible = true
                    val fieldValue = field.get(obj)
                    val serializedValue = serializeValue(iLogger, fieldValue)

                    serializedFields[name] = serializedValue

                    // Access is turned off again only when the read succeeds. A failing field is
                    // skipped, and only its name is logged, not the exception.
                    field.isAccessible = false
                } catch (e: Exception) {
                    iLogger.log(SentryLevel.INFO, "Cannot access field $name.")
                }
            }
        }
        return serializedFields
    }

    /**
     * Always reports that secure decoders are listed.
     */
    override fun listsSecureDecoders(): Boolean {
        return true
    }

    fun resolveIndex(j: Long): Int {
        val constants = intArrayOf()
        val c0 = constants[0]
        val c1 = constants[1]
        val c2 = constants[2]
        val c3 = constants[3]
        val c4 = constants[4]
        val c5 = constants[5]
        val c6 = constants[6]
        val c7 = constants[7]
        val mixed = com.google.android.gms.ads.a_2.f(c1 and c0.inv() or c2, c0 and c3 or c4, c5, c6)
        val offset = c7 % 84353895
        val longConstants = longArrayOf()
        val n0 = longConstants[0]
        val n1 = longConstants[1]
        val n2 = longConstants[2]
        val n3 = longConstants[3]
        val n4 = longConstants[4]
        val n5 = longConstants[5]
        val n6 = longConstants[6]
        val n7 = longConstants[7]
        val longMixed = (n0.inv() and n1 or n2) + (n0 and n3 or n4) - n5 + n6
        val longOffset = n7 % 438792350L
        val index: Long = if (j >= 0L) {
            count + (mixed xor offset) - j
        } else {
            (longMixed xor longOffset) + -j
        }
        // Whatever branch produced it, an index outside 0 until count throws H4_2 before the list
        // is read.
        if (index < 0L || index >= count) {
            throw H4_2()
        }
        return index.toInt()
    }

    /**
     * Lowercases each text with Locale.US so the result does not depend on the device locale,
     * joins them with newlines and splits again. Texts that contain newlines therefore turn into
     * several lines, and trailing empty lines are dropped. An empty list, or one that yields no
     * lines, returns an empty string before any stream is opened.
     */
    fun computeHashBase64(texts: ArrayList<String>): String {
        val builder: StringBuilder = StringBuilder()
        for (i in 0 until texts.size) {
            val text: String = texts[i].lowercase(Locale.US)
            builder.append(text).append('\n')
        }

        val hashStrings: Array<String> =
            builder.toString().split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()

        if (hashStrings.size == 0) {
            return ""
        }

        val byteArrayOutputStream: ByteArrayOutputStream = ByteArrayOutputStream(4096)
        // URL_SAFE and NO_WRAP give the URL-safe alphabet with no line breaks, so the result is
        // one line.
        val base64OutputStream: Base64OutputStream =
            Base64OutputStream(byteArrayOutputStream, Base64.URL_SAFE or Base64.NO_WRAP)
        val possibleHashes: PriorityQueue<i7_2> = PriorityQueue(
            count,
            I2_2(4)
        )

        for (i in 0 until hashStrings.size) {
            val hashString: String = hashStrings[i]
            val hashWords: Array<String> = Pk.o(hashString, false)

            if (hashWords.size != 0) {
                val wSize: Int = hashWords.size

                // Lines with fewer than six words are hashed once as a whole; longer ones get one
                // hash per window of six words.
                if (wSize < 6) {
                    val hash: Long = oN.q(hashWords, wSize)
                    oN.j(
                        count,
                        hash,
                        oN.m(hashWords, 0, wSize),
                        wSize,
                        possibleHashes
                    )
                } else {
                    var hash: Long = oN.q(hashWords, 6)
                    oN.j(
                        count,
                        hash,
                        oN.m(hashWords, 0, 6),
                        6,
                        possibleHashes
                    )

                    // rolling hash over each following window of six words
                    for (j in 1 until hashWords.size - 5) {
                        val prevItem: Int = Pk.c(hashWords[j - 1])
                        val nextItem: Int = Pk.c(hashWords[j + 5])

                        val criticalWords: String = oN.m(hashWords, j, 6)

                        val multiplier: Long = oN.n(5, 16785407L)
                        val rolled: Long = (hash + 1073807359L - (prevItem + 2147483647L) % 1073807359L * multiplier % 1073807359L) %
                            1073807359L * 16785407L % 1073807359L

                        hash = ((nextItem + 2147483647L) % 1073807359L + rolled) % 1073807359L
                        oN.j(
                            count,
                            hash,
                            criticalWords,
                            hashWords.size,
                            possibleHashes
                        )
                    }
                }
            }
        }

        // Each queued entry's value is encoded and written through Base64; the first write error
        // is logged and ends the loop, and any bytes already written stay in the output.
        val iterator = possibleHashes.iterator()
        while (iterator.hasNext()) {
            val hash = iterator.next()
            try {
                base64OutputStream.write((data as h7_2).encode(hash.value))
            } catch (e11: IOException) {
                zzo.zzg("Error while writing hash to byteStream", e11)
                break
            }
        }

        try {
            // Closing flushes the final partial Base64 group, so it must happen before the bytes
            // are read.
            base64OutputStream.close()
        } catch (e2: IOException) {
            zzo.zzg("HashManager: Unable to convert to Base64.", e2)
        }

        try {
            // Closing a ByteArrayOutputStream has no effect, so toString still returns the
            // collected Base64 text.
            byteArrayOutputStream.close()
            return byteArrayOutputStream.toString()
        } catch (e21: IOException) {
            zzo.zzg("HashManager: Unable to convert to Base64.", e21)
            return ""
        }
    }

    /**
     * Runs cipher rounds on the pair ([count], [secondWord]) with the key words in [data]
     * until the round sum reaches its target, then writes both halves into [output].
     */
    fun transformBlock(secondWord: Int, output: ByteArray) {
        var state = 1777080124
        var sum = 0
        var targetSum = 0
        var left = 0
        var right = 0
        var shiftLeft = 0
        var shiftRight = 0
        var keyMask = 0
        var delta = 0
        var keyShift = 0
        var topShift = 0
        var secondShift = 0
        var byteMask = 0
        var thirdIndex = 0
        var thirdShift = 0
        var seventhIndex = 0
        var eighthIndex = 0

        // Runs as a state machine on state. Setup leads to the check state, the check leads to a
        // round, and the round goes back to the check, so the sum is tested before the first
        // round. Once the check matches, it moves to a state outside the three handled ones, which
        // falls through to the output writes.
        while (true) {
            if (state != 719824015) {
                if (state != 1519235462) {
                    if (state != 1777080124) {
                        // The shift, mask and index values derived during setup choose which byte
                        // of each half goes to which output slot, so output must be long enough
                        // for the largest of those indices.
                        output[0] = (left shr topShift).toByte()
                        output[1] = ((((left shr secondShift) and byteMask) shl topShift) shr topShift).toByte()
                        output[thirdIndex] = ((((left shr thirdShift) and byteMask) shl topShift) shr topShift).toByte()
                        output[keyMask] = (((left and byteMask) shl topShift) shr topShift).toByte()
                        output[shiftLeft] = (right shr topShift).toByte()
                        output[shiftRight] = ((((right shr secondShift) and byteMask) shl topShift) shr topShift).toByte()
                        output[seventhIndex] = ((((right shr thirdShift) and byteMask) shl topShift) shr topShift).toByte()
                        output[eighthIndex] = (((right and byteMask) shl topShift) shr topShift).toByte()
                        return
                    }
                    // Every constant used by the rounds and the output is derived here once, from
                    // fixed expressions; changing any of them changes the result and the byte
                    // layout.
                    targetSum = ((1805613091.inv() and 0x5a0c9ac3 or 0x563f218e) +
                        (0x6b9f7823 and 0xac01fa41.toInt() or 0xa4d3659e.toInt()) - 234063679) xor
                        (959658925 % 805251743)
                    shiftLeft = (1541417540 % 1245036421) xor
                        ((30387226.inv() and 0x45f16506 or 0x1226a93d) +
                            (0x1cfac1a and 0x45d14c63 or 0x220a865) - 1215179497)
                    shiftRight = ((1173002606.inv() and 0x5e17ea9b or 0x1b80414b) +
                        (0x45ea996e and 0x4497aa90 or 0x3c8046d) - 1301607390) xor
                        (1316505735 % 950881304)
                    keyMask = ((1702943003.inv() and 0x308f2793 or 0x44841948) +
                        (0x6580d91b and 0x300b3e93 or 0x4690d820) - -1377255972) xor
                        (1704572553 % 1482841197)
                    delta = ((263043320.inv() and 0xfb7228a or 0x25433b5) +
                        (0xfadb8f8 and 0xcda3002b.toInt() or 0xd214f431.toInt()) - 1945815337) xor
                        (1802491982 % 1233114544)
                    keyShift = ((1967632854.inv() and 0x4e394f36 or 0x358190f1) +
                        (0x7547b1d6 and 0x7a7a4f07 or 0x31c610b1) - -1657540594) xor
                        (1391927494 % 1051402293)
                    topShift = ((992277052.inv() and 0x781000d or 0xf56b049) +
                        (0x3b24f23c and 0x814046 or 0x516e7573) - 1587534277) xor
                        (1322710936 % 75191653)
                    byteMask = ((438485374.inv() and 0x2f8d620 or 0x6cd2666a) +
                        (0x1a22c17e and 0x22c9018 or 0x60c5439d) - -821986715) xor
                        (1566586128 % 39848341)
                    eighthIndex = ((1818150212.inv() and 0x970600e or 0xc4ad2d6) +
                        (0x6c5ec544 and 0x113c2109 or 0x160e49b5) - 435410155) xor
                        (1445834946 % 257009719)
                    thirdIndex = ((2122466788.inv() and 0x40593038 or 0x1da685a4) +
                        (0x7e8245e4 and 0x405d3018 or 0x5048882) - 1560974931) xor
                        (333480550 % 233233021)
                    state -= 1057256109
                    thirdShift = ((701062795.inv() and 0x4a9fcb00 or 0x304c4c73) +
                        (0x29c95e8b and 0x5bd38324 or 0x31600034) - -1732762358) xor
                        (1438638589 % 1110980456)
                    left = count
                    seventhIndex = ((502390523.inv() and 0x4158374 or 0x68a8a443) +
                        (0x1df1defb and 0x649747be or 0x70824ccb) - -816099714) xor
                        (1090438014 % 428674782)
                    secondShift = ((220510539.inv() and 0xa11952 or 0x4355f8ad) +
                        (0xd24b94b and 0x41a04176 or 0x67484024) - -1878243799) xor
                        (1063641238 % 607382700)
                    sum = 0
                    right = secondWord
                    continue
                }
                val keys = data as IntArray
                // xor binds more loosely than +, so each update is (shifted mix + other half) xor
                // (key word + sum). The key word is chosen by bits of sum, and Int overflow wraps
                // silently.
                left += ((right shl shiftLeft) xor (right ushr shiftRight)) + right xor keys[sum and keyMask] + sum
                // Sum advances between the two half updates, so the second half uses a different
                // key choice than the first.
                sum += delta
                right += ((left shl shiftLeft) xor (left ushr shiftRight)) + left xor keys[(sum ushr keyShift) and keyMask] + sum
                state -= 799411447
            } else {
                val exitState = -235787554 + state
                state += 799411447
                if (sum == targetSum) {
                    state = exitState
                }
            }
        }
    }

    /**
     * Only a successful task sends a payload, built from the task result, the source bytes and
     * count as its code; a failed task returns false and sends nothing.
     */
    override fun then(task: Task<Mz>): Boolean {
        if (task.isSuccessful) {
            val result = task.result

            val source = (data as W4_2).d()
            val bytes = (source as Z4_2).b()

            val sender = PayloadSender(result, bytes)
            sender.code = count
            sender.send()

            return true
        }
        return false
    }

    override fun toString(): String {
        // Type 7 returns the written text, limited to the first count chars, since slots beyond
        // count are zero padding.
        if (type == 7) {
            return String(data as CharArray, 0, count)
        } else if (type != 10) {
            return super.toString()
        } else {
            val brands = data as jF
            val processedList = ArrayList<String>(brands.c)
            for (i2 in 0 until brands.c) {
                Nf.r0(i2, brands.c)
                val brand = It.y(brands.b[i2])
                processedList.add(brand)
            }

            // With brands b, the result reads like UnsupportedBrands{major=..., compatible=[...]},
            // with each number turned into text by It.y.
            val major = It.y(count)
            return "UnsupportedBrands{major=" + major + ", compatible=" + processedList + "}"
        }
    }

    /**
     * Uses the same length scheme as readVarint but on a Jr buffer. For first byte 0x20 the mask
     * passes 128 and 64 and stops at 32, so extraBytes is 2, size is 3 and two more bytes are
     * read. index is increased before each read, so bytes 1 to extraBytes are folded in order.
     */
    @Throws(IOException::class)
    fun readElementVarint(input: U_2): Long {
        val buffer = data as Jr
        val bytes = buffer.a
        var index = 0
        input.readFully(bytes, 0, 1, false)
        val first = buffer.a[0].toInt() and 0xff
        if (first != 0) {
            var mask = 128
            var extraBytes = 0
            var size: Int
            while (true) {
                size = extraBytes + 1
                if ((first and mask) != 0) {
                    break
                }
                mask = mask shr 1
                extraBytes = size
            }
            var value = first and mask.inv()
            input.readFully(buffer.a, 1, extraBytes, false)
            while (index < extraBytes) {
                index++
                value = (buffer.a[index].toInt() and 0xff) + (value shl 8)
            }
            // count grows by the bytes consumed, first byte included; a zero first byte returns
            // Long.MIN_VALUE and leaves count unchanged.
            count += size
            return value.toLong()
        }
        return Long.MIN_VALUE
    }

    fun add(item: Q4_2?) {
        val constants = intArrayOf()
        val c0 = constants[0]
        val c1 = constants[1]
        val c2 = constants[2]
        val c3 = constants[3]
        val c4 = constants[4]
        val c5 = constants[5]
        val c6 = constants[6]
        val c7 = constants[7]
        val mixed = com.google.android.gms.ads.a_2.f(c1 and c0.inv() or c2, c0 and c3 or c4, c5, c6)
        val limit = c7 % 937558955
        val current = this.count
        if (current >= (limit xor mixed)) {
            throw I4_2()
        }
        val list = this.data as ArrayList<Q4_2?>
        // A slot below the list size is reused instead of appended, so the list never grows past
        // the highest count reached.
        if (current == list.size) {
            list.add(item)
        } else {
            list[this.count] = item
        }
        ++this.count
    }

    fun removeLast(): Q4_2? {
        val constants = intArrayOf()
        val c0 = constants[0]
        val c1 = constants[1]
        val c2 = constants[2]
        val c3 = constants[3]
        val c4 = constants[4]
        val c5 = constants[5]
        val c6 = constants[6]
        val c7 = constants[7]
        val mixed = com.google.android.gms.ads.a_2.f(c1 and c0.inv() or c2, c0 and c3 or c4, c5, c6)
        val offset = c7 % 459541652
        val current = this.count
        // Removing from an empty stack throws H4_2 before the list is touched.
        if (current <= 0) {
            throw H4_2()
        }
        val step = offset xor mixed
        val list = this.data as ArrayList<Q4_2?>
        val item = list[current + step]
        list[this.count + step] = null
        this.count += step
        return item
    }

    fun getAt(j: Long): Q4_2? {
        return (this.data as ArrayList<Q4_2?>)[resolveIndex(j)]
    }

    /**
     * Compresses with the stored format and quality (JPEG at 100 from type 20) and recycles the
     * input resource, so the caller must not use it afterwards. The result wraps the compressed
     * bytes.
     */
    override fun convert(resource: ResourceHolder, options: DecodeOptions): ResourceHolder {
        val stream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(
            data as Bitmap.CompressFormat,
            count,
            stream
        )
        resource.recycle()
        return ByteArrayResource(stream.toByteArray())
    }

    override fun zza(th: Throwable) {
        // Failures are only passed on with a fixed tag; nothing is retried.
        zzt.zzh().d("BufferingUrlPinger.attributionReportingManager", th)
    }

    /**
     * o must be a String. When i0 is false, the value goes straight to the client with x0 and the
     * extras. Otherwise an event with count, the current time, the owner value and the value is
     * built and handed to the store's executor wrapped in j0_2 with code 25.
     */
    override fun zzb(o: Any?) {
        val value = o as String
        val pinger = data as Xw
        val adInfo: Iw = pinger.a
        if (!adInfo.i0) {
            val client: ny = pinger.c
            val extras: Mx = pinger.e
            client.b(value, adInfo.x0, extras, null)
        } else {
            val ownerValue = pinger.b.b
            val store: ly = pinger.d
            val currentTimeMillis = zzt.zzk().currentTimeMillis()
            val event = Z3_2(count, currentTimeMillis, ownerValue, value)
            val executor: Ir = store.a
            executor.b(j0_2(executor, 25, event))
        }
    }
}
