/*
 * Builds one shared Ktor client on an OkHttp engine that pins certificates for the collector host
 * pattern. Failed requests are retried with no count limit and stop only when the time budget set
 * on the request runs out. Each failure also updates ConnectionStateHolder, so pinning and
 * connection errors become visible outside the request. Request attributes can override the retry
 * interval and the delay between attempts.
 */
package com.dalvitro.mobile_sdk.api_data

import com.dalvitro.mobile_sdk.configurations.RequestAttribute
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpSend
import io.ktor.util.AttributeKey
import java.io.IOException
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

object HttpClientFactory {
    val httpClient: HttpClient = run {
        val okHttpClient = OkHttpClient.Builder()
            .certificatePinner(
                CertificatePinner.Builder()
                    .add(
                        "*.collector.example", "sha256/V5L96iSCz0XLFgvKi7YVo6M4SIkOP9zSkDjZ0EoU6b8="
                    )
                    .build()
            )
            .build()

        HttpClient(OkHttp) {
            configureRetry()
            configureSend()
            configureEngine(okHttpClient)
        }
    }

    private fun HttpClientConfig<*>.configureRetry() {
        this.install(HttpRequestRetry) {
            retryOnException(
                maxRetries = Int.MAX_VALUE
            )
            // Both count limits are set to Int.MAX_VALUE, so the time check below is what ends
            // retrying.
            maxRetries = Int.MAX_VALUE
            retryOnExceptionIf { request, throwable ->
                if (throwable is SSLPeerUnverifiedException) {
                    // SSLPeerUnverifiedException is itself an IOException, so it has to be tested
                    // first to be recorded as a pinning error rather than a connection error.
                    ConnectionStateHolder.update(CollectorCommunicationState.PINNING_ERROR)
                } else if (throwable is IOException) {
                    ConnectionStateHolder.update(
                        CollectorCommunicationState.CONNECTION_ERROR
                    )
                }

                val requestStartTime =
                    request.attributes.getOrNull(AttributeKey<Long>(RequestAttribute.REQUEST_START_TIME.value()))

                // A request without a start time attribute always gets true here and retries
                // indefinitely. For example, with a start at 0 and the default interval of 300000
                // ms, a failure at 300000 ms stops retrying.
                requestStartTime?.let {
                    val retryInterval =
                        request.attributes.getOrNull(AttributeKey<Long>(RequestAttribute.REQUEST_RETRY_INTERVAL.value()))
                            ?: 5 * 60 * 1000L

                    if ((System.currentTimeMillis() - it) >= retryInterval) {
                        return@retryOnExceptionIf false
                    }
                }

                true
            }
            delayMillis {
                request.attributes.getOrNull(AttributeKey<Long>(RequestAttribute.REQUEST_RETRY_DELAY.value()))
                    ?: (5 * 1000L) // 5 seconds.
            }

        }
    }

    private fun HttpClientConfig<*>.configureSend() {
        this.install(HttpSend) {
            // The send limit is lifted so it cannot end the unlimited retries.
            maxSendCount = Int.MAX_VALUE
        }
    }

    private fun HttpClientConfig<OkHttpConfig>.configureEngine(okHttpClient: OkHttpClient) {
        this.engine {
            preconfigured = okHttpClient
        }
    }
}
