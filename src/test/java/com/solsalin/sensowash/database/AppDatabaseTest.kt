package com.solsalin.sensowash.database

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @Test
    fun aliasNameIsStoredAndReplacedPerDevice() {
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).aliasNameDao()
        var names: List<String> = emptyList()
        // Room refuses queries on the main thread, which is the test's thread here.
        thread {
            dao.insertOrUpdate("AA:BB", "Guest toilet")
            dao.insertOrUpdate("AA:BB", "Upstairs")
            dao.insertOrUpdate("CC:DD", "Downstairs")
            names = dao.fetchAll("AA:BB").map { it.aliasName } + dao.fetch("CC:DD")!!.aliasName
        }.join()
        assertEquals(listOf("Upstairs", "Downstairs"), names)
    }
}
