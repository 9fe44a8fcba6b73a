/*
 * One lazily created instance keeps the id-to-time map in memory and mirrors each addition into a
 * private SharedPreferences file, one string entry per id. The map is filled from that file on
 * first access. Both public methods synchronize on the instance, so a load and an addition never
 * interleave.
 */
package zixun.digu.ke.utils

import android.content.Context

/**
 * The news ids the user has opened, kept across starts, so lists can show those items as read.
 */
class ReadRecordCache private constructor() {
    private var records: MutableMap<String, String>? = null

    /**
     * Id to the time it was first read (milliseconds, as text). Loaded from storage on first use.
     */
    @Synchronized
    fun getRecords(context: Context): MutableMap<String, String> {
        var map = records
        if (map == null) {
            map = HashMap()
            for ((id, time) in prefs(context).all) {
                // Entries stored with any other type are skipped.
                if (time is String) map[id] = time
            }
            records = map
        }
        return map
    }

    /**
     * Records the id unless it is already there.
     * @return true when the id was added, false when it was already recorded or is empty
     */
    @Synchronized
    fun addRecordIfAbsent(context: Context, newsId: String?): Boolean {
        if (newsId.isNullOrEmpty()) return false
        val map = getRecords(context)
        if (map.containsKey(newsId)) return false
        val time = System.currentTimeMillis().toString()
        map[newsId] = time
        // apply writes in the background; the in-memory map already holds the id, so a second call
        // returns false at once.
        prefs(context).edit().putString(newsId, time).apply()
        return true
    }

    private fun prefs(context: Context) =
            context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS_NAME = "read_records"

        val instance: ReadRecordCache by lazy { ReadRecordCache() }
    }
}
