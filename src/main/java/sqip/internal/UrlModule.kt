package sqip.internal

import dagger.Module
import dagger.Provides
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The verification server's base URL, read from the system property BASE_URL_PROPERTY.
 */
@Module
internal object UrlModule {
    const val BASE_URL_PROPERTY = "sqip.verifybuyer.baseUrl"

    @Provides
    fun baseUrl(): HttpUrl {
        val baseUrl = checkNotNull(System.getProperty(BASE_URL_PROPERTY)) {
            "Set the system property $BASE_URL_PROPERTY to the verification server's base URL"
        }
        return baseUrl.toHttpUrl()
    }
}
