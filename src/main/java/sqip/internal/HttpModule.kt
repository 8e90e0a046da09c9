/*
 * Provides one shared OkHttp client, Moshi instance and Retrofit instance; Retrofit joins the base
 * URL, the client, the JSON converter and the main-thread executor from the other modules, and the
 * verification services are built from it.
 */
package sqip.internal

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
internal object HttpModule {
    /**
     * A single client serves every call made through this component, so its connections are
     * shared.
     */
    @Provides
    @Singleton
    fun okHttpClient(): OkHttpClient = OkHttpClient()

    /**
     * Models with a checked-in adapter use it; the others are read by reflection.
     */
    @Provides
    @Singleton
    fun moshi(): Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Service paths such as verifications/create resolve against baseUrl, which Retrofit requires
     * to end with a slash.
     */
    @Provides
    @Singleton
    fun retrofit(
        baseUrl: HttpUrl,
        okHttpClient: OkHttpClient,
        moshi: Moshi,
        callbackExecutor: Executor
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .callbackExecutor(callbackExecutor)
        .build()
}
