/*
 * Tests the HTTP layer in two ways. The sign-up test runs AuthRequest against a ChatServer and
 * checks the consumer and JWT it yields. The status-code test drives HttpClient through send
 * against a MockWebServer holding a queue of canned answers. Both wait on a CountDownLatch because
 * results arrive through callbacks. trustTheStandIn runs before each test so the trust setting is
 * in place whichever test first builds the shared OkHttp client.
 */
package com.evdedex.infra.network

import androidx.test.core.app.ApplicationProvider
import com.evdedex.infra.TaskCallback
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.callbacks.AuthCallback
import com.evdedex.infra.model.Consumer
import com.evdedex.infra.model.errors.FailureResult
import com.evdedex.infra.network.http.HttpClient
import com.evdedex.infra.network.http.HttpErrorUtils
import com.evdedex.infra.network.http.HttpException
import com.evdedex.infra.network.http.request.GetRequest
import com.evdedex.infra.network.http.requests.AuthRequest
import com.evdedex.infra.otel.TraceType
import com.google.firebase.FirebaseApp
import com.nimbusds.jwt.JWTParser
import com.squareup.picasso.Picasso
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.chat.ChatServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The SDK's HTTP layer: the IDP sign-up that AuthRequest turns into a consumer, and HttpClient's rules on answers. */
@RunWith(RobolectricTestRunner::class)
class HttpClientTest {

    /** Before anything builds the SDK's shared OkHttp client, whichever test runs first. */
    @Before
    fun trustTheStandIn() = ChatServer.Tls.trustInJvm()

    @After
    fun tearDown() {
        stopKoin()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun signUpAtTheIdpGivesTheConsumerNamedInItsJwt() {
        // The server is stopped in finally, so a failed assertion does not leave it running.
        val server = ChatServer().start()
        try {
            val done = CountDownLatch(1)
            var consumer: Consumer? = null
            var failure: FailureResult? = null
            AuthRequest(ApplicationProvider.getApplicationContext(), "brand-1", server.host(), LPAuthenticationParams(),
                "5.20.2", null, null, null, false, object : AuthCallback {
                    override fun onSuccess(consumer0: Consumer) { consumer = consumer0; done.countDown() }
                    override fun onUpdate(oldConsumer: Consumer, newConsumer: Consumer) = Unit
                    override fun onError(failureResult: FailureResult) { failure = failureResult; done.countDown() }
                }).authenticate()

            // Ten seconds is the limit; a false result means neither callback ran.
            assertTrue(done.await(10, TimeUnit.SECONDS))
            assertNull(failure)
            val jwt = consumer!!.lpToken!!
            // The consumer id must be the subject claim of the JWT the server issued.
            assertEquals(JWTParser.parse(jwt).jwtClaimsSet.subject, consumer!!.consumerId)
            // The server must have recorded exactly one consumer, and it must be this one.
            assertEquals(listOf(consumer!!.consumerId), server.store().consumerIds())
        } finally {
            server.stop()
        }
    }

    @Test
    fun errorCodesFailUnlessListedAndAnExpiredTokenIsRecognised() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(500).setBody("boom"))
            server.enqueue(MockResponse().setResponseCode(409).setBody("taken"))
            server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":"0005"}"""))

            // With no accepted codes, the 500 reaches onError as an HttpException.
            val plain = send(server.url("/a").toString(), null)
            assertEquals(500, (plain as HttpException).statusCode)
            assertEquals("boom", plain.responseBody)
            // The timeout header is the interceptor's: it never reaches the server.
            val recorded = server.takeRequest()
            assertNull(recorded.getHeader("LP-timeout"))
            assertEquals("ANDROID", recorded.getHeader("User-Agent"))

            // Listing "409" as accepted turns that status into a success, and the body goes to
            // onSuccess.
            assertEquals("taken", send(server.url("/b").toString(), listOf("409")))

            val expired = send(server.url("/c").toString(), null)
            // The test requires that isTokenExpired recognises this 401 answer with its JSON body.
            assertTrue(HttpErrorUtils.isTokenExpired(expired as Throwable))
        }
    }

    /** Sends a GET through HttpClient; the body on success, the exception on failure. */
    private fun send(url: String, acceptedCodes: List<String>?): Any? {
        val done = CountDownLatch(1)
        var outcome: Any? = null
        val request = GetRequest(url, TraceType.HTTP_REQUEST)
        // null adds no accepted status codes beyond the defaults.
        request.setResponseCodes(acceptedCodes)
        request.setCallback(object : TaskCallback<String, Exception> {
            override fun onSuccess(value: String) { outcome = value; done.countDown() }
            override fun onError(error: Exception) { outcome = error; done.countDown() }
        })
        // execute returns before the answer arrives. One of the callbacks stores the outcome and
        // releases the latch, which is awaited for up to ten seconds.
        HttpClient.execute(request)
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return outcome
    }
}
