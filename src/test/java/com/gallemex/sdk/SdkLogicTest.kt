package com.gallemex.sdk

import android.database.MatrixCursor
import com.gallemex.sdk.actions.HoverAction
import com.gallemex.sdk.parsers.HoverParser
import com.gallemex.sdk.parsers.ParserExecutor
import com.gallemex.sdk.parsers.RegexGroups
import com.gallemex.sdk.sims.SimInfo
import com.gallemex.sdk.sms.MessageLog
import com.gallemex.sdk.transactions.Transaction
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.GroupPattern
import java.io.File

/** The rules the SDK's jobs rest on: regex groups, parsers, SIM matching, the actions' required params. */
@RunWith(RobolectricTestRunner::class)
class SdkLogicTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun namedGroupsBecomeParsedVariables() {
        val json = RegexGroups.groupsToJson("Paid USD 12.50 to 0771234567. Ref AB1",
            "Paid USD (?<amount>[0-9.]+) to (?<recipientNumber>\\d+)\\. Ref \\w+(?<tail>x)?")
        // tail took no part in the match.
        assertEquals("{\"amount\":\"12.50\",\"recipientNumber\":\"0771234567\"}", json.toString())
        assertEquals(0, RegexGroups.groupsToJson("no digits", "(?<amount>\\d+)").length())
        val m = GroupPattern.compile("(?<mcc>\\d{3})(\\d+)").matcher("64804")
        assertTrue(m.find())
        assertEquals("04", m.group(2))
        assertThrows(IllegalArgumentException::class.java) { m.namedGroup("mnc") }
    }

    @Test
    fun parserLogsAMissAndTakesAMatchUpToTheHiddenDatabase() {
        val t = Transaction().apply {
            actionId = "5e1c0a7b"; reqTimestamp = System.currentTimeMillis(); input_extras = JSONObject().put("amount", "12.50")
            logMessages = JSONArray(); matchedParsers = JSONArray(); smsHits = JSONArray()
        }
        val reply = MessageLog("Payment of USD 12.50 successful")
        val miss = HoverParser("(?i)failed", "failed", "rejected", null, "5e1c0a7b")
        assertFalse(ParserExecutor(t, reply, listOf(miss), app).execute())
        assertEquals("Failed match with parser -1", t.logMessages.getString(0))
        val hit = ParserExecutor(t, reply, listOf(HoverParser("(?<amount>[0-9.]+) successful", "succeeded", "completed", null, "5e1c0a7b")), app)
        assertFalse(hit.execute())
        assertEquals("Confirmed match, notifying.", t.logMessages.getString(t.logMessages.length() - 1))
        assertNull(hit.matchedParser)
    }

    @Test
    fun simMatchesAnHniByMccMncOrImsiPrefix() {
        val sim = SimInfo().apply { mcc = "648"; mnc = "04"; imsi = "648041234567890" }
        assertEquals("64804", sim.getInterpretedHni(JSONArray(listOf("64801", "64804"))))
        assertNull(sim.getInterpretedHni(JSONArray(listOf("64801", "64803"))))
        sim.mnc = ""
        assertEquals("64804", sim.getInterpretedHni(JSONArray(listOf("64804"))))
    }

    @Test
    fun servedActionsRequireTheExtrasTheAppSends() {
        val served = JSONArray(File("stubs/server/sdk-actions.json").readText())
        val cursor = MatrixCursor(arrayOf("server_id", "name", "network_name", "transport_type", "root_code", "hni_list", "custom_steps"))
        for (i in 0 until served.length()) served.getJSONObject(i).run {
            cursor.addRow(arrayOf(getString("id"), getString("name"), getString("network_name"), getString("transport_type"),
                getString("root_code"), getJSONArray("hni_list").toString(), getJSONArray("custom_steps").toString()))
        }
        val actions = generateSequence { if (cursor.moveToNext()) HoverAction.fromCursor(cursor) else null }.associateBy { it.id }
        val zipit = actions.getValue("a7e05c52")
        assertEquals(listOf("accountChoice", "transactionReference", "amount", "asterix"), zipit.requiredParams)
        assertTrue(zipit.requiresPin(app))
        assertEquals(emptyList<String>(), actions.getValue("6b10e007").requiredParams)
        assertFalse(actions.getValue("6b10e007").requiresPin(app))
        assertTrue(HoverAction.isSanePin("1234"))
        assertFalse(HoverAction.isSanePin("12a4"))
    }
}
