/*
 * Runs the SDK's infra database layer on Robolectric's SQLite. setUp initialises InfraComponents
 * for brand-1 before any table is touched. tearDown closes the helper and drops DatabaseManager's
 * instance, so each test works on a newly opened database. Rows are written in two ways: directly
 * through a TableAccessor's table, to set up the dialogs and messages the DAOs join against, or
 * through the DAOs' async commands. run drives those commands to completion by idling the main
 * looper. Coverage includes table creation, FilesDao's joins and ordering,
 * OfflineMessagesRepositoryImpl over the messages and dialogs tables, insertOrUpdate, and
 * applyBatch's single transaction.
 */
package com.evdedex.infra.database

import android.content.ContentValues
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evdedex.infra.InfraComponents
import com.evdedex.infra.database.tables.FilesTable
import com.evdedex.infra.database.transaction_helper.BatchOperation
import com.evdedex.infra.database.transaction_helper.InsertTransaction
import com.evdedex.infra.database.transaction_helper.UpdateOperation
import com.evdedex.infra.database.transaction_helper.UpsertOperation
import com.evdedex.messaging.model.FileDetails
import com.evdedex.messaging.model.FilesDao
import com.evdedex.messaging.model.MessagingChatMessage.MessageState
import com.evdedex.messaging.model.MessagingChatMessage.MessageType
import com.evdedex.messaging.offline.OfflineMessagesRepositoryImpl
import com.evdedex.infra.managers.PrefsManager
import com.evdedex.api.response.types.ConversationState
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK's infra database (DatabaseManager, its tables, DatabaseTable and the DAOs) on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner::class)
class InfraDatabaseTest {

    @Before
    fun setUp() {
        InfraComponents.instance.init(ApplicationProvider.getApplicationContext(), "brand-1")
    }

    @After
    fun tearDown() {
        // The helper is closed and the instance field nulled, so a later getInstance cannot hand
        // back this closed database.
        DatabaseManager.getInstance().helper.close()
        DatabaseManager.instance = null
        stopKoin()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * Builds an anonymous TableAccessor for the given name and returns its table. This gives tests
     * raw insert, query, update and batch access.
     */
    private fun table(name: String) = object : TableAccessor(name) {}.table

    /**
     * The result is read only after the main looper is idled, because the onResult callback may be
     * delivered through it. If the callback has not run by then, null is returned.
     */
    private fun <T> run(command: DataBaseCommand<T>): T? {
        var result: T? = null
        command.onResult { result = it }.execute()
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    /**
     * Only the type and localUrl vary between files. A null localUrl stands for a file with no
     * local copy, which the count and eviction queries leave out.
     */
    private fun file(type: String, localUrl: String?) =
        FileDetails("preview-$type", type, localUrl, "swift/$type", 0).apply { loadStatus = FilesTable.LoadStatus.COMPLETED }

    @Test
    fun databaseManagerCreatesTablesAndFilesDaoStoresAndReadsRows() {
        val db = DatabaseManager.getInstance().helper.readableDatabase
        // Reads every table name from sqlite_master. The sequence ends at the first failed
        // moveToNext, and use closes the cursor.
        val names = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }
        assertTrue(names.containsAll(listOf("messages", "files", "dialogs", "conversations", "users", "brands")))

        val dao = FilesDao()
        // 7 is stored as relatedMessageRowId as it is; no messages row 7 is needed for this lookup
        // by file row id.
        val rowId = run(dao.insertFileAsync(7, file("jpg", "/cache/a.jpg")))!!
        val stored = run(dao.getFileAsync(rowId))!!
        assertEquals("/cache/a.jpg", stored.localUrl)
        assertEquals("jpg", stored.fileType)
        assertEquals(7L, stored.relatedMessageRowId.toLong())
        assertEquals(FilesTable.LoadStatus.COMPLETED, stored.loadStatus)

        // After the update the old path finds nothing, which shows the row was changed in place
        // and not duplicated.
        run(dao.updateLocalUrlAsync(rowId, "/cache/b.jpg"))
        // getFileByLocalUrl is synchronous, so it is called directly instead of through run. It
        // returns null for an unknown path.
        assertEquals(rowId, dao.getFileByLocalUrl("/cache/b.jpg").fileRowId)
        assertNull(dao.getFileByLocalUrl("/cache/a.jpg"))
    }

    @Test
    fun filesDaoCountsAndPicksOldestFilesOfOneTargetThroughJoins() {
        // Files reach a target only through their message's dialogId and that dialog's target_id.
        // d1 belongs to brand-1 and d2 does not.
        table("dialogs").insert(ContentValues().apply { put("dialog_id", "d1"); put("target_id", "brand-1") })
        table("dialogs").insert(ContentValues().apply { put("dialog_id", "d2"); put("target_id", "other") })
        val dao = FilesDao()
        fun addFile(dialog: String, type: String, localUrl: String?) {
            // The eventId is built from localUrl and dialog so that each of the five message rows
            // gets a different one.
            val messageRow = table("messages").insert(ContentValues().apply { put("dialogId", dialog); put("eventId", "e-$localUrl-$dialog") })
            run(dao.insertFileAsync(messageRow, file(type, localUrl)))
            Thread.sleep(2) // distinct localUrlTimestamps: eviction goes oldest first
        }
        addFile("d1", "jpg", "/old.jpg")
        addFile("d1", "pdf", "/mid.pdf")
        addFile("d1", "jpg", "/new.jpg")
        addFile("d1", "jpg", null)          // no local copy: not counted
        addFile("d2", "jpg", "/other.jpg")  // another target's dialog: not counted

        // Three of the four d1 files have a localUrl. /other.jpg is in d2, so the join leaves it
        // out.
        assertEquals(3, run(dao.countFilesAsync("brand-1", null)))
        // The jpg filter keeps /old.jpg and /new.jpg and drops /mid.pdf.
        assertEquals(2, run(dao.countFilesAsync("brand-1", listOf("jpg"))))
        // With a limit of 2, the two oldest files come back oldest first: /old.jpg, then /mid.pdf.
        // /new.jpg would be third.
        assertEquals(listOf("/old.jpg", "/mid.pdf"), run(dao.getOldestLocalPathsAsync("brand-1", 2, null)))
        // A limit above the number of matches returns every match, here the two jpg paths in age
        // order.
        assertEquals(listOf("/old.jpg", "/new.jpg"), run(dao.getOldestLocalPathsAsync("brand-1", 5, listOf("jpg"))))
    }


    @Test
    fun offlineRepositoryFindsMovesAndDropsOfflineMessagesThroughTheMessagesTable() {
        // The enum columns (dialog state, message type and status) are written as ordinals.
        table("dialogs").insert(ContentValues().apply {
            put("dialog_id", "OFFLINE_DIALOG"); put("brand_id", "brand-1"); put("state", ConversationState.OPEN.ordinal)
        })
        fun message(eventId: String, time: Long, sequence: Int, type: MessageType) = table("messages").insert(ContentValues().apply {
            put("eventId", eventId); put("dialogId", "OFFLINE_DIALOG"); put("timeStamp", time); put("serverSequence", sequence)
            put("type", type.ordinal); put("status", MessageState.OFFLINE.ordinal)
        })
        message("e1", 1000, 0, MessageType.CONSUMER)
        message("e2", 2000, 0, MessageType.CONSUMER)
        message("KEY_WELCOME_DIALOG_ID-wm", 9223372036854775805, -4, MessageType.BRAND) // the brand's welcome message
        val timeRanges = mutableListOf<Pair<Long, Long>>()
        val deleted = mutableListOf<String>()
        // Both lambdas return null. The listener records every deleted event id and every time
        // range the repository reports.
        val repository = OfflineMessagesRepositoryImpl(PrefsManager.getInstance(), { null }, { null },
            object : OfflineMessagesRepositoryImpl.OfflineMessagesListener {
                override fun onEventDeleted(eventId: String) { deleted += eventId }
                override fun onDialogTimeRange(minTimeStamp: Long, maxTimeStamp: Long) { timeRanges += minTimeStamp to maxTimeStamp }
            })

        // brand-2 has no dialog row, so no offline messages are found for it.
        assertTrue(repository.areOfflineMessagesExists("brand-1"))
        assertFalse(repository.areOfflineMessagesExists("brand-2"))
        // e1 is in the set passed in, and the welcome row is not among the pending messages, so
        // only e2 is returned.
        assertEquals(listOf("e2"), repository.getPendingMessages("brand-1", setOf("e1")).map { it.messagingChatMessage.eventId })

        repository.deleteWelcomeMessage()
        // This runs after deleteWelcomeMessage, so the reported range spans only e1 and e2, from
        // 1000 to 2000. The dialog id passed in has no rows of its own.
        repository.deleteOfflineMessagesForDialog("d-real")
        // Only the welcome message reaches onEventDeleted. e1 and e2 are removed without a
        // per-event callback.
        assertEquals(listOf("KEY_WELCOME_DIALOG_ID-wm"), deleted)
        assertEquals(listOf(1000L to 2000L), timeRanges)
        assertFalse(repository.areOfflineMessagesExists("brand-1"))
    }

    @Test
    fun insertOrUpdateUpdatesAMatchingRowAndInsertsOtherwise() {
        val users = table("users")
        // The first ContentValues is the full row to insert. The second is what gets applied to
        // rows matching originatorId = u1.
        val first = users.insertOrUpdate(
            ContentValues().apply { put("originatorId", "u1"); put("nickname", "Ann") },
            ContentValues().apply { put("nickname", "Ann") }, "originatorId = ?", arrayOf("u1")
        )
        // A first call finds no match, so it inserts and returns the new row id.
        assertTrue(first > 0)
        val second = users.insertOrUpdate(
            ContentValues().apply { put("originatorId", "u1"); put("nickname", "Anna") },
            ContentValues().apply { put("nickname", "Anna") }, "originatorId = ?", arrayOf("u1")
        )
        // -1 signals that a matching row was updated and nothing was inserted.
        assertEquals(-1L, second)
        users.query(arrayOf("nickname"), null, null, null, null, null).use { c ->
            assertEquals(1, c.count)
            assertEquals("Anna", c.getString(0))
        }
    }

    @Test
    fun applyBatchRunsInsertUpdateAndUpsertInOneTransactionAndRollsBackOnFailure() {
        val dialogs = table("dialogs")
        // The operations run in list order: d1 is inserted with state 0, then updated to state 1,
        // and then the upsert runs for d2.
        val insert = InsertTransaction(ContentValues().apply { put("dialog_id", "d1"); put("state", 0) })
        // Because no d2 row exists, the upsert inserts its first ContentValues. The state 2 values
        // only apply on a match, so d2 reads back as 0.
        val upsert = UpsertOperation(
            ContentValues().apply { put("dialog_id", "d2") }, ContentValues().apply { put("state", 2) },
            "dialog_id = ?", arrayOf("d2")
        )
        dialogs.applyBatch(listOf<BatchOperation>(insert, UpdateOperation(ContentValues().apply { put("state", 1) }, "dialog_id = ?", arrayOf("d1")), upsert))
        // insertedId is filled in by applyBatch for operations that inserted.
        assertTrue(insert.insertedId > 0)
        assertTrue(upsert.insertedId > 0)
        // Sorting by dialog_id makes the order d1, d2.
        dialogs.query(arrayOf("dialog_id", "state"), null, null, null, null, "dialog_id").use { c ->
            assertEquals(listOf("d1" to 1, "d2" to 0), List(c.count) { i -> c.moveToPosition(i); c.getString(0) to c.getInt(1) })
        }

        // The update names a column that does not exist, so SQLite fails it after d3's insert has
        // run.
        val failing = listOf<BatchOperation>(
            InsertTransaction(ContentValues().apply { put("dialog_id", "d3") }),
            UpdateOperation(ContentValues().apply { put("no_such_column", 1) }, null, null)
        )
        assertTrue(runCatching { dialogs.applyBatch(failing) }.isFailure)
        // Still two rows: the failure rolled back d3's insert along with the rest of the batch.
        dialogs.rawQuery("SELECT COUNT(*) FROM dialogs").use { c -> c.moveToFirst(); assertEquals(2, c.getInt(0)) }
    }
}
